/*
 * Groups the SLA report items of one service under its name, together with an average readiness
 * and a compliance status. Those two values are stored as given, not computed from reportItems.
 * The item list starts empty rather than null.
 */
package com.ixtanor.wisla.dashboard.dto.report;

import com.ixtanor.wisla.dashboard.dto.core.EntityDto;

import java.util.ArrayList;
import java.util.List;

public class SlaReportServiceWithProfilesDto extends EntityDto<Long> {

	private static final long serialVersionUID = -7559187705329804826L;

	private String serviceName;
	
	/**
	 * Boxed, so null means no average was set.
	 */
	private Double serviceAverageReadiness;
	
	private SlaComplianceStatus complianceStatus;
	
	private List<SlaReportItemDto> reportItems = new ArrayList<SlaReportItemDto>();

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public Double getServiceAverageReadiness() {
		return serviceAverageReadiness;
	}

	public void setServiceAverageReadiness(Double serviceAverageReadiness) {
		this.serviceAverageReadiness = serviceAverageReadiness;
	}

	public List<SlaReportItemDto> getReportItems() {
		return reportItems;
	}

	public void setReportItems(List<SlaReportItemDto> reportItems) {
		this.reportItems = reportItems;
	}

	public SlaComplianceStatus getComplianceStatus() {
		return complianceStatus;
	}

	public void setComplianceStatus(SlaComplianceStatus complianceStatus) {
		this.complianceStatus = complianceStatus;
	}

}
