/*
 * Holds one history entry about a profile's service status. To the base entry it adds the profile,
 * its status and status threshold, its type, and the metric involved with that metric's threshold
 * and value. It only stores values through getters and setters, with no checks and no derived
 * values.
 */
package com.ixtanor.wisla.dashboard.dto.tts.history;

import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusEnum;

public class ProfileStatusHistoryEntryDto extends AbstractHistoryEntryDto {

    /**
     * Profile Id.
     */
    private Long profileId;
    /**
     * Service status for the profile.
     */
    private ServiceStatusEnum profileStatus;
    /**
     * Profile threshold.
     */
    private Long statusThreshold;
    /**
     * Id of metric.
     */
    private Long metricId;
    /**
     * Profile type.
     */
    private String profileType;
    /**
     * Metric threshold.
     */
    private Double metricThreshold;
    /**
     * Metric value.
     */
    private Double metricValue;

    public Long getProfileId() {
        return profileId;
    }

    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    /**
     * Nothing here derives the status from the metric value and threshold, so each is only what
     * the caller set, and is null if never set.
     */
    public ServiceStatusEnum getProfileStatus() {
        return profileStatus;
    }

    public void setProfileStatus(ServiceStatusEnum profileStatus) {
        this.profileStatus = profileStatus;
    }

    public Long getStatusThreshold() {
        return statusThreshold;
    }

    public void setStatusThreshold(Long statusThreshold) {
        this.statusThreshold = statusThreshold;
    }

    public Long getMetricId() {
        return metricId;
    }

    public void setMetricId(Long metricId) {
        this.metricId = metricId;
    }

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    /**
     * A boxed Double, so a threshold that was never set comes back as null rather than zero, and
     * callers that unbox it must check for null first.
     */
    public Double getMetricThreshold() {
        return metricThreshold;
    }

    public void setMetricThreshold(Double metricThreshold) {
        this.metricThreshold = metricThreshold;
    }

    public Double getMetricValue() {
        return metricValue;
    }

    public void setMetricValue(Double metricValue) {
        this.metricValue = metricValue;
    }

}
