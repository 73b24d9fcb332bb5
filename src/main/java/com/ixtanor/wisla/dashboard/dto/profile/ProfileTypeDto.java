/*
 * Serializable type with no fields of its own.
 */
package com.ixtanor.wisla.dashboard.dto.profile;

import java.io.Serializable;

public class ProfileTypeDto implements Serializable {

    private static final long serialVersionUID = 1L;
}
