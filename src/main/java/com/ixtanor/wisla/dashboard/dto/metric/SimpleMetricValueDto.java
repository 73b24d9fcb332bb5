/*
 * One timestamped metric reading, identified by metric id and data direction, with a nullable
 * value.
 */
package com.ixtanor.wisla.dashboard.dto.metric;

import java.io.Serializable;
import java.util.Date;

public class SimpleMetricValueDto implements Serializable {
    private static final long serialVersionUID = 4996227883638290579L;
    /**
     * Primitive, so 0 when built with the no-argument constructor and never set.
     */
    private long metricId;
    private Date time;
    /**
     * Boxed, so a reading may carry no value; toString then prints value=null.
     */
    private Double value;
    private DataFlowDirection direction;

    public SimpleMetricValueDto() {
    }

    /**
     * The argument order is metricId, direction, time, value, which differs from the field order.
     */
    public SimpleMetricValueDto(long metricId, DataFlowDirection direction, Date time, Double value) {
        this.metricId = metricId;
        this.direction = direction;
        this.time = time;
        this.value = value;
    }

    public long getMetricId() {
        return metricId;
    }

    public void setMetricId(long metricId) {
        this.metricId = metricId;
    }

    public DataFlowDirection getDirection() {
        return direction;
    }

    public void setDirection(DataFlowDirection direction) {
        this.direction = direction;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints all four fields, e.g. SimpleMetricValueDto{metricId=7, time=<Date.toString()>,
        // value=1.5, direction=TX}.
        return "SimpleMetricValueDto{" +
                "metricId=" + metricId +
                ", time=" + time +
                ", value=" + value +
                ", direction=" + direction +
                '}';
    }
}
