/*
 * Serializable holder of a compliance status, value and start date, with getters only.
 */
package com.ixtanor.wisla.dashboard.dto.contract;

import com.ixtanor.wisla.dashboard.dto.report.SlaComplianceStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * SLA compliance of a contract for the month that starts at startDate.
 */
public class ContractSlaComplianceStatusDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private SlaComplianceStatus complianceStatus;
    /**
     * A boxed Double, so an absent value is null rather than zero.
     */
    private Double complianceValue;
    private Date startDate;

    public SlaComplianceStatus getComplianceStatus() {
        return complianceStatus;
    }

    public Double getComplianceValue() {
        return complianceValue;
    }

    public Date getStartDate() {
        return startDate;
    }
}
