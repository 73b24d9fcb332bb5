/*
 * Pairs one detailed trouble ticket with simple metrics keyed by a Long id, as a single
 * Serializable value.
 */
package com.ixtanor.wisla.dashboard.dto.tts;

import com.ixtanor.wisla.dashboard.dto.metric.SimpleMetricDto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TroubleTicketWithSimpleMetricsDto implements Serializable {

    private static final long serialVersionUID = -2727414681417428436L;
    private TroubleTicketDto troubleTicket;
    /**
     * Starts as an empty map so callers can put metrics without a null check. The setter replaces
     * the map reference and may set it to null.
     */
    private Map<Long, SimpleMetricDto> metrics = new HashMap<>();

    public TroubleTicketWithSimpleMetricsDto() {
    }

    public TroubleTicketDto getTroubleTicket() {
        return troubleTicket;
    }

    public void setTroubleTicket(TroubleTicketDto troubleTicket) {
        this.troubleTicket = troubleTicket;
    }

    public Map<Long, SimpleMetricDto> getMetrics() {
        return metrics;
    }

    public void setMetrics(Map<Long, SimpleMetricDto> metrics) {
        this.metrics = metrics;
    }
}
