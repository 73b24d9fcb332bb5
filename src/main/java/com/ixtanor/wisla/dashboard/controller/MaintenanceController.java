/*
 * Maintenance work search, per-channel listing with an optional page, and lookup of one work item,
 * all reported through callbacks.
 */
package com.ixtanor.wisla.dashboard.controller;

import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceListDto;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceWorkDto;

import java.math.BigInteger;

public interface MaintenanceController extends SearchController<MaintenanceListDto> {

    void getMaintenanceListByChannel(Callback<MaintenanceListDto> callback, Long channelId);
    void getMaintenanceListByChannel(Callback<MaintenanceListDto> callback, Long channelId, int offset, int limit);
    /**
     * Maintenance ids are BigInteger, while channel ids are Long.
     */
    void getMaintenanceById(Callback<MaintenanceWorkDto> callback, BigInteger id);


}
