package com.ixtanor.wisla.dashboard.dto.contract;

/**
 * List of Contract Types.
 *
 */
public enum ContractTypeEnum {

    /**
     * Service Level Agreement
     */
    SLA,

    /**
     * Operational Level Agreement
     */
    OLA,

    /**
     * Underpinning contract
     */
    UC
}
