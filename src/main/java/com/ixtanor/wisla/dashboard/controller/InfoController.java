/*
 * Builds EntityInfoList display data from an already loaded DTO of each kind: trouble ticket with
 * metrics, report, contract, party, maintenance work, channel service, and plain trouble ticket.
 * Results are delivered through the callback rather than returned.
 */
package com.ixtanor.wisla.dashboard.controller;

import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDto;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceWorkDto;
import com.ixtanor.wisla.dashboard.dto.party.PartyDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportBaseDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketWithSimpleMetricsDto;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.info.EntityInfoList;

public interface InfoController {

    void createInfoByPassport(final TroubleTicketWithSimpleMetricsDto passport, Callback<EntityInfoList> callbackOnDataRead);

    void createInfoByReport(final ReportBaseDto reportDto, Callback<EntityInfoList> callbackOnDataRead);

    void createInfoByContract(final ContractBaseDto contractBaseDto, Callback<EntityInfoList> callbackOnDataRead);

    void createInfoByContractor(final PartyDto partyDto, Callback<EntityInfoList> callbackOnDataRead);

    void createInfoByMaintenance(final MaintenanceWorkDto maintenanceWorkDto, Callback<EntityInfoList> callbackOnDataRead);


    void createInfoByChannel(final ServiceDto serviceDto, Callback<EntityInfoList> callbackOnDataRead);

    /**
     * Unlike the other builders, this one also takes an OnEntityClickListener keyed by Long, named
     * for channel clicks.
     */
    void createInfoByPassportChannel(final TroubleTicketDto ticket, Callback<EntityInfoList> callbackOnDataRead, OnEntityClickListener<Long> onChannelClickListener);

}
