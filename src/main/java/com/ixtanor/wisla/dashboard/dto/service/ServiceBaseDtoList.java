/*
 * Mutable wrapper around one list of service base objects. The getter returns the stored list
 * itself.
 */
package com.ixtanor.wisla.dashboard.dto.service;

import java.util.List;

public class ServiceBaseDtoList {
    private List<ServiceBaseDto> serviceBaseDtos;

    public List<ServiceBaseDto> getServiceBaseDtos() {
        return serviceBaseDtos;
    }

    public void setServiceBaseDtos(List<ServiceBaseDto> serviceBaseDtos) {
        this.serviceBaseDtos = serviceBaseDtos;
    }
}
