/*
 * Bundles a metric with its transmit and receive value lists and optional red and yellow
 * thresholds.
 */
package com.ixtanor.wisla.dashboard.dto.metric;

import java.io.Serializable;
import java.util.List;

public class MetricExtendedValuesDto implements Serializable {
    private static final long serialVersionUID = 4041812274297283805L;
    /**
     * Compared by UUID only, through SimpleMetricDto.equals.
     */
    private SimpleMetricDto metric;
    /**
     * Each SimpleMetricValueDto also carries its own direction and metricId; nothing checks that
     * they match the list or the metric they sit in.
     */
    private List<SimpleMetricValueDto> txValues;
    private List<SimpleMetricValueDto> rxValues;
    /**
     * Boxed, so either threshold may be null when not set.
     */
    private Double thresholdRed;
    private Double thresholdYellow;

    public SimpleMetricDto getMetric() {
        return metric;
    }

    public void setMetric(SimpleMetricDto metric) {
        this.metric = metric;
    }

    public List<SimpleMetricValueDto> getTxValues() {
        return txValues;
    }

    public void setTxValues(List<SimpleMetricValueDto> txValues) {
        this.txValues = txValues;
    }

    public List<SimpleMetricValueDto> getRxValues() {
        return rxValues;
    }

    public void setRxValues(List<SimpleMetricValueDto> rxValues) {
        this.rxValues = rxValues;
    }

    public Double getThresholdRed() {
        return thresholdRed;
    }

    public void setThresholdRed(Double thresholdRed) {
        this.thresholdRed = thresholdRed;
    }

    public Double getThresholdYellow() {
        return thresholdYellow;
    }

    public void setThresholdYellow(Double thresholdYellow) {
        this.thresholdYellow = thresholdYellow;
    }
}
