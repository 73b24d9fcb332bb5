/*
 * Serializable type with no fields of its own.
 */
package com.ixtanor.wisla.dashboard.dto.report;

import java.io.Serializable;

public class ManualExceptionDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
