/*
 * Contract summary with a Long id. It holds the name, type and validity span, the contractor's id
 * and name, the provider names, and the compliance status.
 */
package com.ixtanor.wisla.dashboard.dto.contract;

import com.ixtanor.wisla.dashboard.dto.core.SimpleEntityDto;

import java.util.Date;

public class ContractBaseDto extends SimpleEntityDto {

    private static final long serialVersionUID = 1L;

    private String name;
    private ContractTypeEnum type;
    private Date validFrom;
    private Date validUpTo;
    /**
     * The contractor's id travels with its name, so the contractor can be looked up without a
     * nested party object.
     */
    private Long contractorId;
    private String contractorName;
    private String serviceProviderName;
    private String slaProviderName;
    /**
     * Nested compliance record, with its own value and start date.
     */
    private ContractSlaComplianceStatusDto contractSlaComplianceStatusDto;

    public String getName() {
        return name;
    }

    public ContractTypeEnum getType() {
        return type;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public Date getValidUpTo() {
        return validUpTo;
    }

    public Long getContractorId() {
        return contractorId;
    }

    public String getContractorName() {
        return contractorName;
    }

    public String getServiceProviderName() {
        return serviceProviderName;
    }

    public String getSlaProviderName() {
        return slaProviderName;
    }

    public ContractSlaComplianceStatusDto getContractSlaComplianceStatusDto() {
        return contractSlaComplianceStatusDto;
    }
}
