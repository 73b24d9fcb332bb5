package com.ixtanor.wisla.dashboard.dto.contract;

/**
 * ordinal() and natural ordering follow this declaration order, so reordering or inserting
 * constants changes both.
 */
public enum  ContractStatusEnum {
    /**
     * A new contract has been just created.
     */
    CREATED,
    /**
     * A contract is valid.
     */
    VALID,
    /**
     * A contract is temporarily stopped.
     */
    STOPPED,
    /**
     * A contract has been agreed.
     */
    AGREED,
    /**
     * A contract has been requested to be changed.
     */
    CHANGED,
    /**
     * A contract is under testing.
     */
    TESTING,
    /**
     * A contract is archived.
     */
    ARCHIVED
}
