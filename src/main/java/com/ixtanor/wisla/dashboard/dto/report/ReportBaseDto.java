/*
 * Flat, serializable view of a report. It holds the contract it belongs to with its names and
 * type, the reporting period and its start and end, the report kind and template, and markers for
 * version and recalculation. Identity and shard data come from the sharded entity base. Each field
 * here is a plain getter and setter pair with no checks. ReportDto builds on it by adding pending
 * changes.
 */
package com.ixtanor.wisla.dashboard.dto.report;

import com.ixtanor.wisla.dashboard.dto.contract.ContractTypeEnum;
import com.ixtanor.wisla.dashboard.dto.core.ShardedEntityDto;

import java.math.BigInteger;

/**
 * Плоская DTO для представления отчета.
 */
public class ReportBaseDto extends ShardedEntityDto {

	/**
	 * Fixed serialization id; changing it stops forms serialized under the old id from loading.
	 */
	private static final long serialVersionUID = -770900792505192497L;

	private Long 					currentContractVersionId;
	private String 				contractName;
	/**
	 * The end of the window is kept as a number rather than a date type. It is null until set, and
	 * nothing here checks it against startDate.
	 */
	private Long 					endDate;
	private String 				contractorName;
	private String 				serviceProviderName;
	private Long 					startDate;
	private ContractTypeEnum 		contractType;
	/**
	 * SrtPeriod maps this to a Joda period and an axis label; for example, MONTH gives one month.
	 */
	private SrtPeriod 				periodType;
	private SrtTypeReportEnum 	type;
	private String					templateName;
	private String 				slaProviderName;
	/**
	 * This is a BigInteger, unlike the Long contract version id above. The two are separate
	 * fields, and neither is derived from the other.
	 */
	private BigInteger 			currentVersionId;
	/**
	 * Boxed Boolean, so null is a third state besides true and false, and callers that unbox it
	 * must handle null.
	 */
	private Boolean recalculationInProgress;
	
	public Long getCurrentContractVersionId() {
		return currentContractVersionId;
	}
	public void setCurrentContractVersionId(Long currentContractVersionId) {
		this.currentContractVersionId = currentContractVersionId;
	}
	public String getContractName() {
		return contractName;
	}
	public void setContractName(String contractName) {
		this.contractName = contractName;
	}
	public Long getEndDate() {
		return endDate;
	}
	public void setEndDate(Long endDate) {
		this.endDate = endDate;
	}
	public String getContractorName() {
		return contractorName;
	}
	public void setContractorName(String contractorName) {
		this.contractorName = contractorName;
	}
	public String getServiceProviderName() {
		return serviceProviderName;
	}
	public void setServiceProviderName(String serviceProviderName) {
		this.serviceProviderName = serviceProviderName;
	}
	public Long getStartDate() {
		return startDate;
	}
	public void setStartDate(Long startDate) {
		this.startDate = startDate;
	}
	public ContractTypeEnum getContractType() {
		return contractType;
	}
	public void setContractType(ContractTypeEnum contractType) {
		this.contractType = contractType;
	}
	public SrtPeriod getPeriodType() {
		return periodType;
	}
	public void setPeriodType(SrtPeriod periodType) {
		this.periodType = periodType;
	}
	public SrtTypeReportEnum getType() {
		return type;
	}
	public void setType(SrtTypeReportEnum type) {
		this.type = type;
	}
	public String getTemplateName() {
		return templateName;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public String getSlaProviderName() {
		return slaProviderName;
	}
	public void setSlaProviderName(String slaProviderName) {
		this.slaProviderName = slaProviderName;
	}
	public BigInteger getCurrentVersionId() {
		return currentVersionId;
	}
	public void setCurrentVersionId(BigInteger currentVersionId) {
		this.currentVersionId = currentVersionId;
	}
	public Boolean getRecalculationInProgress() {
		return recalculationInProgress;
	}
	public void setRecalculationInProgress(Boolean recalculationInProgress) {
		this.recalculationInProgress = recalculationInProgress;
	}
	
	
	
}
