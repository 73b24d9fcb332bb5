/*
 * Contract queries. Listing and paged search come from SearchController, plus lookups by channel,
 * contract id, report and contractor. Each result goes to the given callback instead of being
 * returned.
 */
package com.ixtanor.wisla.dashboard.controller;

import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDto;
import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDtoList;

import java.math.BigInteger;

public interface ContractController extends SearchController<ContractBaseDtoList> {

    void getContractByChannel(Callback<ContractBaseDtoList> callback, Long channelId);

    void getContractById(Callback<ContractBaseDto> callback, Long contractId);

    void getContractByReport(Callback<ContractBaseDto> callback, BigInteger reportId);

    void getContractsByContractor(Callback<ContractBaseDtoList> callback, Long contractorId);
    /**
     * Paged variant that takes an offset and a page-size limit.
     */
    void getContractsByContractor(Callback<ContractBaseDtoList> callback, Long contractorId, int offset, int limit);

}
