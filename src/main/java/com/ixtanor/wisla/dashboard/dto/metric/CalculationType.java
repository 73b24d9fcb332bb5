/*
 * Lists three metric calculation kinds, held in the type field of SimpleMetricDto.
 */
package com.ixtanor.wisla.dashboard.dto.metric;

public enum CalculationType {
    NATIVE,
    BUILT_IN,
    CALCULATED
}
