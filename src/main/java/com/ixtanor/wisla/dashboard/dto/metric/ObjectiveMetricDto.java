/*
 * Describes an objective built on one simple metric, holding a Joda-Time Period, a comparison
 * operator and a data direction, plus the inherited threshold.
 */
package com.ixtanor.wisla.dashboard.dto.metric;

import com.ixtanor.wisla.dashboard.dto.enums.ConditionalFunctionEnum;

import org.joda.time.Period;

public class ObjectiveMetricDto extends AbstractReportMetricDto {

    private static final long serialVersionUID = 1862686102387270817L;

    /**
     * A Joda-Time Period is field based, so a one-month period keeps months rather than a fixed
     * millisecond count.
     */
    private Period period;
    /**
     * ConditionalFunctionEnum.invert can turn this operator into its negation, e.g. MORE into
     * LESS_OR_EQUAL.
     */
    private ConditionalFunctionEnum conditionalFunction;
    private SimpleMetricDto simpleMetric;
    /**
     * TX or RX; null when unset.
     */
    private DataFlowDirection direction;

    public ObjectiveMetricDto(String name, String description) {
        super(name, description);
    }

    /**
     * Leaves the fields declared here null.
     */
    public ObjectiveMetricDto() {
    }

    public SimpleMetricDto getSimpleMetric() {
        return simpleMetric;
    }

    public void setSimpleMetric(SimpleMetricDto simpleMetric) {
        this.simpleMetric = simpleMetric;
    }

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public ConditionalFunctionEnum getConditionalFunction() {
        return conditionalFunction;
    }

    public void setConditionalFunction(ConditionalFunctionEnum conditionalFunction) {
        this.conditionalFunction = conditionalFunction;
    }

    public DataFlowDirection getDirection() {
        return direction;
    }

    public void setDirection(DataFlowDirection direction) {
        this.direction = direction;
    }
}
