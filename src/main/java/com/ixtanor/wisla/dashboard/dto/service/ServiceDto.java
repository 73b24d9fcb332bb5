/*
 * Full service record that adds a class of service object and a list of profile objects to the
 * base service fields.
 */
package com.ixtanor.wisla.dashboard.dto.service;

import com.ixtanor.wisla.dashboard.dto.profile.ProfileBaseDto;
import com.ixtanor.wisla.dashboard.dto.quality_policy.ClassOfServiceBaseDto;

import java.util.ArrayList;
import java.util.List;

public class ServiceDto extends ServiceBaseDto {
    private static final long serialVersionUID = 287760664814334157L;

    private ClassOfServiceBaseDto classOfService;

    /**
     * Starts empty, not null. The getter returns this same list, so adding to it changes the
     * record.
     */
    private List<ProfileBaseDto> profiles = new ArrayList<>();

    public ServiceDto() {
    }

    public ClassOfServiceBaseDto getClassOfService() {
        return classOfService;
    }

    public void setClassOfService(ClassOfServiceBaseDto classOfService) {
        this.classOfService = classOfService;
    }

    public List<ProfileBaseDto> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<ProfileBaseDto> profiles) {
        this.profiles = profiles;
    }
}
