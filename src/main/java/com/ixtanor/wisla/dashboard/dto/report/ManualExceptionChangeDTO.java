/*
 * Carries one change request against a manual exception: the exception data, the login of the user
 * behind it, and the kind of edit. ReportDto uses it for pending changes and ReportVersionDto for
 * version changes.
 */
package com.ixtanor.wisla.dashboard.dto.report;

import com.ixtanor.wisla.dashboard.dto.core.PropertyEditAction;

public class ManualExceptionChangeDTO {
    /**
     * Boxed, so it is null until set.
     */
    private Long id;
    private ManualExceptionDTO manualException;
    private String userLogin;
    private PropertyEditAction action;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ManualExceptionDTO getManualException() {
        return manualException;
    }

    public void setManualException(ManualExceptionDTO manualException) {
        this.manualException = manualException;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }

    public PropertyEditAction getAction() {
        return action;
    }

    public void setAction(PropertyEditAction action) {
        this.action = action;
    }
}
