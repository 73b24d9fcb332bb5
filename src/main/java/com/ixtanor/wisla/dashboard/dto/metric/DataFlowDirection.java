package com.ixtanor.wisla.dashboard.dto.metric;

/**
 * Marks whether a value belongs to the tx series or the rx series.
 */
public enum DataFlowDirection {
    TX,
    RX
}
