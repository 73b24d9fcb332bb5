/*
 * Lists the two contractor states, ACTIVE and ARCHIVED, with no extra data.
 */
package com.ixtanor.wisla.dashboard.dto.party;

/**
 * Contractor status
 */
public enum ContractorStatusEnum {
    ACTIVE,
    ARCHIVED
}
