/*
 * A report metric that groups other metrics under a function string, with the inherited threshold.
 */
package com.ixtanor.wisla.dashboard.dto.metric;

import java.util.List;

public class SummaryMetricDto extends AbstractReportMetricDto {

    private static final long serialVersionUID = 3281068605392435095L;

    /**
     * Elements are typed as AbstractMetricDto, so they may themselves be summary or objective
     * metrics.
     */
    private List<AbstractMetricDto> metrics;
    /**
     * Kept as free text; nothing here checks its value.
     */
    private String function;

    public SummaryMetricDto(String name, String description) {
        super(name, description);
    }

    public SummaryMetricDto() {
    }

    public List<AbstractMetricDto> getMetrics() {
        return metrics;
    }

    public void setMetrics(List<AbstractMetricDto> metrics) {
        this.metrics = metrics;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }
}
