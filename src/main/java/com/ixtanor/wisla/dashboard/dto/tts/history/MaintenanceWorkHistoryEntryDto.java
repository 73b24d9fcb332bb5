/*
 * Holds one history entry about a maintenance work: its number, its description and whether it is
 * finished, on top of what the base history entry holds.
 */
package com.ixtanor.wisla.dashboard.dto.tts.history;

public class MaintenanceWorkHistoryEntryDto extends AbstractHistoryEntryDto {

    private Long maintenanceWorkNumber;
    private String maintenanceWorkDescription;
    /**
     * A primitive, so an entry whose flag was never set reads as not finished rather than null.
     */
    private boolean finished;

    public Long getMaintenanceWorkNumber() {
        return maintenanceWorkNumber;
    }

    public void setMaintenanceWorkNumber(Long maintenanceWorkNumber) {
        this.maintenanceWorkNumber = maintenanceWorkNumber;
    }

    public String getMaintenanceWorkDescription() {
        return maintenanceWorkDescription;
    }

    public void setMaintenanceWorkDescription(String maintenanceWorkDescription) {
        this.maintenanceWorkDescription = maintenanceWorkDescription;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

}
