/*
 * Channel service search, paged services of a contract, and lookups by ticket, channel id, report
 * and maintenance work, each delivered through the callback.
 */
package com.ixtanor.wisla.dashboard.controller;

import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDtoList;
import com.ixtanor.wisla.dashboard.dto.service.ServiceDto;

public interface ServiceController extends SearchController<ServiceBaseDtoList> {

    void getServicesByContract(Callback<ServiceBaseDtoList> callback, Long contractId, int offset, int limit);

    void getServiceByPassport(Callback<ServiceBaseDto> callback, Long passportId);

    void getChannelById(Callback<ServiceDto> callback, Long channelId);

    void getServicesByReport(Callback<ServiceBaseDtoList> callback, Long reportId);

    void getServicesByMaintenance(Callback<ServiceBaseDtoList> callback, Long maintenanceId);

}
