package com.ixtanor.wisla.dashboard.dto.service;

import java.io.Serializable;

/**
 * Serializable type with no fields of its own.
 */
public class ServiceTypeDto implements Serializable {

    private static final long serialVersionUID = 1L;
}
