/*
 * Full service record for a single sap: adds the sap id, name, location and coordinates to
 * everything ServiceDto carries, including class of service and profiles.
 */
package com.ixtanor.wisla.dashboard.dto.service;

public class AvailabilityServiceDto extends ServiceDto {

    private static final long serialVersionUID = -4465667883438445099L;

    private Long sapId;
    private String sapName;
    private String sapLocation;
    /**
     * Coordinates are kept as a plain string, and nothing here parses or checks their format.
     */
    private String sapCoordinates;


    public Long getSapId() {
        return sapId;
    }

    public void setSapId(Long sapId) {
        this.sapId = sapId;
    }

    public String getSapName() {
        return sapName;
    }

    public void setSapName(String sapName) {
        this.sapName = sapName;
    }

    public String getSapLocation() {
        return sapLocation;
    }

    public void setSapLocation(String sapLocation) {
        this.sapLocation = sapLocation;
    }

    public String getSapCoordinates() {
        return sapCoordinates;
    }

    public void setSapCoordinates(String sapCoordinates) {
        this.sapCoordinates = sapCoordinates;
    }
}
