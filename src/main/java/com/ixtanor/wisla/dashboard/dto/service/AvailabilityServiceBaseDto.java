/*
 * Extends the base service record with one sap id and sap name, both nullable object fields that
 * stay null until their setters run.
 */
package com.ixtanor.wisla.dashboard.dto.service;

public class AvailabilityServiceBaseDto extends ServiceBaseDto {
    public AvailabilityServiceBaseDto() {
    }

    private static final long serialVersionUID = -2366637475435268417L;

    private Long sapId;

    private String sapName;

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
}
