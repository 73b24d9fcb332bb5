/*
 * Holds the editable part of a class of service on top of SimpleEntityDto: name, description,
 * rules version, trouble ticket rules and an active or archived status. A new instance starts
 * ACTIVE with an empty TroubleTicketRulesDto, so getTroubleTicketRules returns a non-null object
 * until a caller passes null to setTroubleTicketRules.
 */
package com.ixtanor.wisla.dashboard.dto.quality_policy;

import com.ixtanor.wisla.dashboard.dto.core.SimpleEntityDto;

public class ClassOfServiceBaseDto extends SimpleEntityDto {
	
	private static final long serialVersionUID = 1222577011634831904L;
	
	private String name;
	
	private String description;
	
	private Long rulesVersion;
	
	/**
	 * Created eagerly so callers can fill in ticket thresholds without a null check; the setter
	 * replaces the whole object and stores null as given.
	 */
	private TroubleTicketRulesDto troubleTicketRules = new TroubleTicketRulesDto();
	
	private ClassOfServiceStatusEnum status = ClassOfServiceStatusEnum.ACTIVE;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ClassOfServiceStatusEnum getStatus() {
		return status;
	}

	public void setStatus(ClassOfServiceStatusEnum status) {
		this.status = status;
	}

	/**
	 * @return the troubleTicketRules
	 */
	public TroubleTicketRulesDto getTroubleTicketRules() {
		return troubleTicketRules;
	}

	/**
	 * @param troubleTicketRules the troubleTicketRules to set
	 */
	public void setTroubleTicketRules(TroubleTicketRulesDto troubleTicketRules) {
		this.troubleTicketRules = troubleTicketRules;
	}

	/**
	 * @return the rules version
	 */
	public Long getRulesVersion() {
		return rulesVersion;
	}

	/**
	 * @param currentRuleVersion the rules version to set
	 */
	public void setRulesVersion(Long currentRuleVersion) {
		this.rulesVersion = currentRuleVersion;
	}
}
