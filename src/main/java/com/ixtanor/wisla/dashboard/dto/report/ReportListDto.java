/*
 * Mutable wrapper around one list of report versions. The getter returns what the setter stored.
 */
package com.ixtanor.wisla.dashboard.dto.report;

import java.util.List;

public class ReportListDto {
    private List<ReportVersionBaseDto> reports;

    public List<ReportVersionBaseDto> getReports() {
        return reports;
    }

    public void setReports(List<ReportVersionBaseDto> reports) {
        this.reports = reports;
    }
}
