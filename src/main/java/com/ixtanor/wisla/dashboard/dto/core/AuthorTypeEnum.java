package com.ixtanor.wisla.dashboard.dto.core;

/**
 * List of Version Author types.
 *
 */
public enum  AuthorTypeEnum {

    /**
     * System is performing some automatic operation.
     */
    SYSTEM,

    /**
     * The operation is caused by some external system.
     */
    EXTERNAL_SYSTEM,

    /**
     * A user has performed the operation.
     */
    USER
}
