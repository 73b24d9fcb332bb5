/*
 * Serializable type with no fields of its own.
 */
package com.ixtanor.wisla.dashboard.dto.core;

import java.io.Serializable;

public class CustomFieldNameDto implements Serializable {

    private static final long serialVersionUID = 1L;
}
