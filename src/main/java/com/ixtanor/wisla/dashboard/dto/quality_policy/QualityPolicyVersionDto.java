/*
 * Holds one version of a quality policy: lists of objective metric rules for quality and for
 * failure sign-out, a list of summary metric rules, a report period readiness value and a back
 * link to the owning QualityPolicyDto. QualityPolicyDto.setCurrentVersion sets that back link, so
 * a version reached through a policy points back to that policy.
 */
package com.ixtanor.wisla.dashboard.dto.quality_policy;

import com.ixtanor.wisla.dashboard.dto.metric.ObjectiveMetricDto;
import com.ixtanor.wisla.dashboard.dto.metric.SummaryMetricDto;

import java.util.List;

/**
 * Quality policy version.
 */
public class QualityPolicyVersionDto extends QualityPolicyVersionBaseDto {

    private static final long serialVersionUID = -5692371567356248915L;
    /** Objective metrics rules */
	private List<ObjectiveMetricDto> qualityRules;

	/** Rules for sign out */
	private List<ObjectiveMetricDto> failureSignOutRules;

    /** Summary metric rules */
    private List<SummaryMetricDto> summaryRules;

	/** Parent quality policy */
	private QualityPolicyDto parentPolicy;

    /** Report period readiness rule */
    private Double reportPeriodReadinessRule;

	/**
	 * All three rule lists stay null until they are set, and the getters return them as stored, so
	 * callers check for null before iterating.
	 */
	public QualityPolicyVersionDto() {
	}

	public List<ObjectiveMetricDto> getQualityRules() {
		return qualityRules;
	}

	public void setQualityRules(List<ObjectiveMetricDto> qualityRules) {
		this.qualityRules = qualityRules;
	}

	public List<ObjectiveMetricDto> getFailureSignOutRules() {
		return failureSignOutRules;
	}

	public void setFailureSignOutRules(List<ObjectiveMetricDto> failureSignOutRules) {
		this.failureSignOutRules = failureSignOutRules;
	}

    public List<SummaryMetricDto> getSummaryRules() {
        return summaryRules;
    }

    public void setSummaryRules(List<SummaryMetricDto> summaryRules) {
        this.summaryRules = summaryRules;
    }

	/**
	 * @return the parentPolicy
	 */
	public QualityPolicyDto getParentPolicy() {
		return parentPolicy;
	}

	/**
	 * @param parentPolicy the parentPolicy to set
	 */
	public void setParentPolicy(QualityPolicyDto parentPolicy) {
		// This is a plain assignment that does not make this version the policy's current version,
		// so a link set only here is one-way; when it is set through the policy, the two objects
		// refer to each other.
		this.parentPolicy = parentPolicy;
	}

	public Double getReportPeriodReadinessRule() {
		return reportPeriodReadinessRule;
	}

	public void setReportPeriodReadinessRule(Double reportPeriodReadinessRule) {
		this.reportPeriodReadinessRule = reportPeriodReadinessRule;
	}
}
