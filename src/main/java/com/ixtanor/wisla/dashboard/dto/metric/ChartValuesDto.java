/*
 * Holds the chart data of one metric for a host: the transmit and receive series with their
 * timestamps, the red and yellow line data, the value bounds, the time window, and the unit and
 * axis settings. Every field is set and read through plain accessors with no checks.
 */
package com.ixtanor.wisla.dashboard.dto.metric;

import com.ixtanor.wisla.dashboard.dto.core.LocalizedString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChartValuesDto implements Serializable {

    private static final long serialVersionUID = 4687531494174353685L;
    private Long metricId;
    private String hostIdentifier;
    private LocalizedString metricName;
    /**
     * Boxed bounds, null when not supplied.
     */
    private Double minValue;
    private Double maxValue;
    /**
     * The three series start as empty lists, so the getters return non-null until a setter passes
     * null. Nothing here keeps rx, tx and timestamps the same length, so code that pairs them by
     * index must check.
     */
    private List<Double> rx = new ArrayList<Double>();
    private List<Double> tx = new ArrayList<Double>();
    private List<Long> timestamps = new ArrayList<Long>();
    /**
     * Each inner list is a row of strings; this class sets no shape or format for them.
     */
    private List<List<String>> redLine = new ArrayList<List<String>>();
    private List<List<String>> yellowLine = new ArrayList<List<String>>();
    /**
     * Primitive, so 0 when never set.
     */
    private int channelLoadExponent;
    /**
     * Java serialization writes an enum constant by name only, so the scale held on this
     * PhysicalUnit is not carried across; the receiving side sees whatever scale its own constant
     * has.
     */
    private PhysicalUnit physicalUnit;
    private Long startStamp;
    private Long endStamp;
    /**
     * Defaults to false, so the axis is not logarithmic unless this is set.
     */
    private boolean logscale = false;

    public Long getMetricId() {
        return metricId;
    }

    public void setMetricId(Long metricId) {
        this.metricId = metricId;
    }

    public String getHostIdentifier() {
        return hostIdentifier;
    }

    public void setHostIdentifier(String hostIdentifier) {
        this.hostIdentifier = hostIdentifier;
    }

    public LocalizedString getMetricName() {
        return metricName;
    }

    public void setMetricName(LocalizedString metricName) {
        this.metricName = metricName;
    }

    public Double getMinValue() {
        return minValue;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public Double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public List<Double> getRx() {
        return rx;
    }

    public void setRx(List<Double> rx) {
        this.rx = rx;
    }

    public List<Double> getTx() {
        return tx;
    }

    public void setTx(List<Double> tx) {
        this.tx = tx;
    }

    public List<Long> getTimestamps() {
        return timestamps;
    }

    public void setTimestamps(List<Long> timestamps) {
        this.timestamps = timestamps;
    }

    public List<List<String>> getRedLine() {
        return redLine;
    }

    public void setRedLine(List<List<String>> redLine) {
        this.redLine = redLine;
    }

    public List<List<String>> getYellowLine() {
        return yellowLine;
    }

    public void setYellowLine(List<List<String>> yellowLine) {
        this.yellowLine = yellowLine;
    }

    public PhysicalUnit getPhysicalUnit() {
        return physicalUnit;
    }

    public void setPhysicalUnit(PhysicalUnit physicalUnit) {
        this.physicalUnit = physicalUnit;
    }

    public int getChannelLoadExponent() {
        return channelLoadExponent;
    }

    public void setChannelLoadExponent(int channelLoadExponent) {
        this.channelLoadExponent = channelLoadExponent;
    }

    public Long getStartStamp() {
        return startStamp;
    }

    public void setStartStamp(Long startStamp) {
        this.startStamp = startStamp;
    }

    public Long getEndStamp() {
        return endStamp;
    }

    public void setEndStamp(Long endStamp) {
        this.endStamp = endStamp;
    }

    public boolean isLogscale() {
        return logscale;
    }

    public void setLogscale(boolean logscale) {
        this.logscale = logscale;
    }
}
