/*
 * Wrapper for a list of contracts. size has no setter, and setContracts does not change it.
 */
package com.ixtanor.wisla.dashboard.dto.contract;

import java.util.List;

public class ContractBaseDtoList {
    private int size;
    private List<ContractBaseDto> contracts;

    public int getSize() {
        return size;
    }

    public List<ContractBaseDto> getContracts() {
        return contracts;
    }

    public void setContracts(List<ContractBaseDto> contracts) {
        this.contracts = contracts;
    }
}
