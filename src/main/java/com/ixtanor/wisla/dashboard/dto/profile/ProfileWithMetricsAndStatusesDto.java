/*
 * Two read-only lists: status entries and chart value sets. Unlike the entity objects, it is not
 * Serializable.
 */
package com.ixtanor.wisla.dashboard.dto.profile;

import com.ixtanor.wisla.dashboard.dto.metric.ChartValuesDto;

import java.util.List;

/**
 * A profile's status history and its metrics' chart values.
 */
public class ProfileWithMetricsAndStatusesDto {
    private List<ServiceStatusShort> statuses;
    private List<ChartValuesDto> metrics;

    public List<ServiceStatusShort> getStatuses() {
        return statuses;
    }

    public List<ChartValuesDto> getMetrics() {
        return metrics;
    }
}
