/*
 * Adds an optional numeric threshold to AbstractMetricDto; the objective and summary metric types
 * extend it.
 */
package com.ixtanor.wisla.dashboard.dto.metric;

public class AbstractReportMetricDto extends AbstractMetricDto {

    private static final long serialVersionUID = 5113555915290052487L;
    /**
     * Boxed, so null means no threshold was set.
     */
    private Double threshold;

    public AbstractReportMetricDto(String name, String description) {
        super(name, description);
    }

    public AbstractReportMetricDto() {
    }

    public Double getThreshold() {
        return threshold;
    }

    public void setThreshold(Double threshold) {
        this.threshold = threshold;
    }
}
