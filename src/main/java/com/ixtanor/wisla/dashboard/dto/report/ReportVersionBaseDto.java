/*
 * Report version with a BigInteger id, its parent report, a status and a creation date, with
 * getters only. The dashboard shows it as it is, without fetching more.
 */
package com.ixtanor.wisla.dashboard.dto.report;

import com.ixtanor.wisla.dashboard.dto.core.ShardedEntityDto;

import java.util.Date;

/**
 * One version of a report.
 */
public class ReportVersionBaseDto extends ShardedEntityDto {

    private static final long serialVersionUID = 1L;

    private ReportBaseDto parentReport;
    private ReportVersionStatusEnum status;
    private Date creationDate;

    public ReportBaseDto getParentReport() {
        return parentReport;
    }

    public ReportVersionStatusEnum getStatus() {
        return status;
    }

    public Date getCreationDate() {
        return creationDate;
    }
}
