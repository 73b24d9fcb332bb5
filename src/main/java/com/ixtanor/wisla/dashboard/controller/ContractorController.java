/*
 * Contractor search, plus a lookup of one contractor by id whose party is delivered through the
 * callback.
 */
package com.ixtanor.wisla.dashboard.controller;

import com.ixtanor.wisla.dashboard.dto.party.PartyDto;
import com.ixtanor.wisla.dashboard.dto.party.PartyListDto;

public interface ContractorController extends SearchController<PartyListDto> {

    void getContractorById(Callback<PartyDto> callback, Long contractorId);

}
