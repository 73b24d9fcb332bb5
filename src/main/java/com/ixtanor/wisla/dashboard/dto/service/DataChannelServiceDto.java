/*
 * Full record of a service linking two saps, built on ServiceDto so it also carries class of
 * service, profiles and the base service fields. Each end has its own id, name, location,
 * coordinates and description, stored in first and second fields that mirror each other one to
 * one. Every setter stores the value it gets as is and every getter returns it unchanged, so no
 * field depends on another.
 */
package com.ixtanor.wisla.dashboard.dto.service;

public class DataChannelServiceDto extends ServiceDto {
    private static final long serialVersionUID = -4520115640311689059L;

    /**
     * The first and second ids are independent; nothing here stops both from naming the same sap,
     * or either from staying null.
     */
    private Long firstSapId;
    private String firstSapName;
    private Long secondSapId;
    private String secondSapName;

    private String firstSapLocation;
    private String secondSapLocation;

    /**
     * Coordinates for each end are plain strings with no parsing or format check here.
     */
    private String firstSapCoordinates;
    private String secondSapCoordinates;

    /**
     * Descriptions exist only on this full form, not on the base two-sap record.
     */
    private String firstSapDescription;
    private String secondSapDescription;

    public Long getFirstSapId() {
        return firstSapId;
    }

    public void setFirstSapId(Long firstSapId) {
        this.firstSapId = firstSapId;
    }

    public String getFirstSapName() {
        return firstSapName;
    }

    public void setFirstSapName(String firstSapName) {
        this.firstSapName = firstSapName;
    }

    public Long getSecondSapId() {
        return secondSapId;
    }

    public void setSecondSapId(Long secondSapId) {
        this.secondSapId = secondSapId;
    }

    public String getSecondSapName() {
        return secondSapName;
    }

    public void setSecondSapName(String secondSapName) {
        this.secondSapName = secondSapName;
    }

    public String getFirstSapLocation() {
        return firstSapLocation;
    }

    public void setFirstSapLocation(String firstSapLocation) {
        this.firstSapLocation = firstSapLocation;
    }

    public String getSecondSapLocation() {
        return secondSapLocation;
    }

    public void setSecondSapLocation(String secondSapLocation) {
        this.secondSapLocation = secondSapLocation;
    }

    public String getFirstSapCoordinates() {
        return firstSapCoordinates;
    }

    public void setFirstSapCoordinates(String firstSapCoordinates) {
        this.firstSapCoordinates = firstSapCoordinates;
    }

    public String getSecondSapCoordinates() {
        return secondSapCoordinates;
    }

    public void setSecondSapCoordinates(String secondSapCoordinates) {
        this.secondSapCoordinates = secondSapCoordinates;
    }

    public String getFirstSapDescription() {
        return firstSapDescription;
    }

    public void setFirstSapDescription(String firstSapDescription) {
        this.firstSapDescription = firstSapDescription;
    }

    public String getSecondSapDescription() {
        return secondSapDescription;
    }

    public void setSecondSapDescription(String secondSapDescription) {
        this.secondSapDescription = secondSapDescription;
    }
}
