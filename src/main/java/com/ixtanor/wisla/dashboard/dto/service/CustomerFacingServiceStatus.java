package com.ixtanor.wisla.dashboard.dto.service;

/**
 * Represents possible service status.
 */
public enum CustomerFacingServiceStatus {
    ACTIVE,
    /**
     * ServiceBaseDto gives every instance this value until a status is set.
     */
    NOT_IN_USAGE,
    ARCHIVED
}
