/*
 * Mutable pair of a Joda-Time Interval and a status, not Serializable.
 */
package com.ixtanor.wisla.dashboard.dto.report;

import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusEnum;

import org.joda.time.Interval;

/**
 * A span of time that a profile spent in one status.
 */
public class DeviationDto {
    /**
     * A Joda Interval holds a start and an end instant, and its end is never before its start.
     */
    private Interval interval;
    private ServiceStatusEnum status;

    public Interval getInterval() {
        return interval;
    }

    public void setInterval(Interval interval) {
        this.interval = interval;
    }

    public ServiceStatusEnum getStatus() {
        return status;
    }

    public void setStatus(ServiceStatusEnum status) {
        this.status = status;
    }
}
