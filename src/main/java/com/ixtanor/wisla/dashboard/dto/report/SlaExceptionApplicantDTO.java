/*
 * Describes an SLA exception request: its time window, the names of the contracts it touches, the
 * services it covers, and whether it affects reports. Identity comes from the sharded entity base.
 * Fields are stored as given, with no check that startDate comes before finishDate.
 */
package com.ixtanor.wisla.dashboard.dto.report;

import com.ixtanor.wisla.dashboard.dto.core.ShardedEntityDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDto;

import java.util.Date;
import java.util.List;

public class SlaExceptionApplicantDTO extends ShardedEntityDto {

	private Date startDate;
	
	private Date finishDate;
	
	private List<String> affectedContractNames;
	
	private List<ServiceBaseDto> serviceList;

	/**
	 * Primitive boolean, so it reads false until set, unlike the object fields beside it.
	 */
	private boolean affectsReports;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(Date finishDate) {
		this.finishDate = finishDate;
	}

	public List<String> getAffectedContractNames() {
		return affectedContractNames;
	}

	public void setAffectedContractNames(List<String> affectedContractNames) {
		this.affectedContractNames = affectedContractNames;
	}

	public List<ServiceBaseDto> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<ServiceBaseDto> serviceList) {
		this.serviceList = serviceList;
	}

	public boolean isAffectsReports() {
		return affectsReports;
	}

	public void setAffectsReports(boolean affectsReports) {
		this.affectsReports = affectsReports;
	}
	
}
