/*
 * Serializable metric name and description. The no-argument constructor leaves both null, and no
 * getters expose them.
 */
package com.ixtanor.wisla.dashboard.dto.metric;

import java.io.Serializable;

public class AbstractMetricDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;

    public AbstractMetricDto(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public AbstractMetricDto() {
    }
}
