/*
 * Mutable wrapper around one list of maintenance works. The getter returns the same list object
 * the setter stored.
 */
package com.ixtanor.wisla.dashboard.dto.maintenance;

import java.util.List;

public class MaintenanceListDto {
    private List<MaintenanceWorkDto> maintenanceWorkDtos;

    public List<MaintenanceWorkDto> getMaintenanceWorkDtos() {
        return maintenanceWorkDtos;
    }

    public void setMaintenanceWorkDtos(List<MaintenanceWorkDto> maintenanceWorkDtos) {
        this.maintenanceWorkDtos = maintenanceWorkDtos;
    }
}
