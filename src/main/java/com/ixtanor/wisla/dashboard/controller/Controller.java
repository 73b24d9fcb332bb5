/*
 * Entry point that hands out the per-domain controllers, and search controllers built from a text
 * constraint.
 */
package com.ixtanor.wisla.dashboard.controller;

import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDtoList;
import com.ixtanor.wisla.dashboard.dto.party.PartyListDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportListDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDtoList;

public interface Controller {

    /**
     * Intent extra key under which an error message is returned to the calling screen.
     */
    public static final String MESSAGE_EXTRA = "message";

    /**
     * Activity result code used when a screen finishes because of a request error. It differs from
     * the platform's RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    static final int RESULT_ERROR = 2;

    SearchController<ServiceBaseDtoList> getServiceSearchController(CharSequence constraint);

    SearchController<ContractBaseDtoList> getContractSearchController(CharSequence constraint);

    SearchController<PartyListDto> getContractorSearchController(CharSequence constraint);

    SearchController<ReportListDto> getReportSearchController(CharSequence constraint);

    ServiceController getServiceController();

    PassportController getPassportController();

    ContractController getContractController();

    ContractorController getContractorController();

    ReportController getReportController();

    ProfileController getProfileController();

    InfoController getInfoController();

    MaintenanceController getMaintenanceController();

}
