/*
 * Holds a list of deviation DTOs with a separate count. Nothing here derives the size from the
 * list, so callers must set each one.
 */
package com.ixtanor.wisla.dashboard.dto.report;

import java.util.List;

/**
 * Wrapper class for list of deviations
 */
public class DeviationListDto {
    private int size;
    private List<DeviationDto> slaDeviationDtos;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<DeviationDto> getSlaDeviationDtos() {
        return slaDeviationDtos;
    }

    public void setSlaDeviationDtos(List<DeviationDto> slaDeviationDtos) {
        this.slaDeviationDtos = slaDeviationDtos;
    }
}
