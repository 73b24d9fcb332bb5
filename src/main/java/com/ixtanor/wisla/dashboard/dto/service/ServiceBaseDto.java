/*
 * Common service record that the service records in this package build on: name, description,
 * type, class of service name, a profile list in string form, a customer facing status and a list
 * of per-service statuses. Subclasses add sap endpoint fields, or class of service and profile
 * objects, on top.
 */
package com.ixtanor.wisla.dashboard.dto.service;

import com.ixtanor.wisla.dashboard.dto.core.SimpleEntityDto;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusDto;

import java.util.ArrayList;
import java.util.List;

public class ServiceBaseDto extends SimpleEntityDto {

    private static final long serialVersionUID = -5691102936565632362L;

    private String name;

    private String description;

    private ServiceTypeDto type;

    private String profileListString;
    private String cosName;

    /**
     * A new record starts as NOT_IN_USAGE rather than null, but the setter accepts null and would
     * replace this default.
     */
    private CustomerFacingServiceStatus status = CustomerFacingServiceStatus.NOT_IN_USAGE;

    /**
     * Starts as an empty list so callers can add to it without a null check. The getter hands out
     * this same list, and the setter swaps the reference without copying.
     */
    private List<ServiceStatusDto> serviceStatuses = new ArrayList<>();


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ServiceTypeDto getType() {
        return type;
    }

    public void setType(ServiceTypeDto type) {
        this.type = type;
    }

    public String getProfileListString() {
        return profileListString;
    }

    public void setProfileListString(String profileListString) {
        this.profileListString = profileListString;
    }

    public CustomerFacingServiceStatus getStatus() {
        return status;
    }

    public void setStatus(CustomerFacingServiceStatus status) {
        this.status = status;
    }

    public List<ServiceStatusDto> getServiceStatuses() {
        return serviceStatuses;
    }

    public void setServiceStatuses(List<ServiceStatusDto> serviceStatuses) {
        this.serviceStatuses = serviceStatuses;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCosName() {
        return cosName;
    }

    public void setCosName(String cosName) {
        this.cosName = cosName;
    }
}
