/*
 * One SLA report line for a profile. It holds violation counts per simple metric, split into Tx
 * and Rx maps. It also holds metric values keyed by the hash of a flag map, a readiness factor and
 * discount figures. isReady compares the readiness factor with the quality policy's readiness
 * rule. getTotalViolationsCount sums both maps, and getMetricValueByFlags finds a value by flag
 * hash. The maps start empty, so summing and lookups work before any setter runs.
 */
package com.ixtanor.wisla.dashboard.dto.report;

import com.ixtanor.wisla.dashboard.dto.core.EntityDto;
import com.ixtanor.wisla.dashboard.dto.profile.ProfileBaseDto;
import com.ixtanor.wisla.dashboard.dto.quality_policy.QualityPolicyVersionDto;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class SlaReportItemDto extends EntityDto<BigInteger> {

	private static final long serialVersionUID = -1045840035692133141L;
	
	/**
	 * Returns true only when readiness is known, the rule exists, and readiness reaches the rule.
	 * For example, 95 against a rule of 90 is ready, but 85 is not. qualityPolicyVersion must be
	 * set first, because it is dereferenced once readiness is non-null.
	 */
	public boolean isReady(){
		return readinessFactor != null &&
				qualityPolicyVersion.getReportPeriodReadinessRule() != null && 
				readinessFactor >= qualityPolicyVersion.getReportPeriodReadinessRule();
	}

	private ProfileBaseDto profile;
	
	/**
	 * Keyed by simple metric id. The getter returns this same object, so edits made through it
	 * change this item.
	 */
	private HashMap<Long, Integer> simpleMetricIdToViolationsCountMapTx = new HashMap<Long, Integer>();
	private HashMap<Long, Integer> simpleMetricIdToViolationsCountMapRx = new HashMap<Long, Integer>();
	
	/**
	 * Keyed by the hashCode of a flag map, so a lookup matches any map with the same hash.
	 */
	private HashMap<Integer, Double> simpleMetricValuesByFlags = new HashMap<Integer, Double>();

	private Double readinessFactor;
		
	private QualityPolicyVersionDto qualityPolicyVersion;
	
	private Long currentDiscountRuleVersion;

	private Double degradationDiscount;
	
	private Double failureDiscount;

	public ProfileBaseDto getProfile() {
		return profile;
	}

	public void setProfile(ProfileBaseDto profile) {
		this.profile = profile;
	}

	public Map<Long, Integer> getSimpleMetricIdToViolationsCountMapTx() {
		return simpleMetricIdToViolationsCountMapTx;
	}

	public void setSimpleMetricIdToViolationsCountMapTx(
			HashMap<Long, Integer> simpleMetricIdToViolationsCountMapTx) {
		this.simpleMetricIdToViolationsCountMapTx = simpleMetricIdToViolationsCountMapTx;
	}

	public Map<Long, Integer> getSimpleMetricIdToViolationsCountMapRx() {
		return simpleMetricIdToViolationsCountMapRx;
	}

	public void setSimpleMetricIdToViolationsCountMapRx(
			HashMap<Long, Integer> simpleMetricIdToViolationsCountMapRx) {
		this.simpleMetricIdToViolationsCountMapRx = simpleMetricIdToViolationsCountMapRx;
	}

	public Map<Integer, Double> getSimpleMetricValuesByFlags() {
		return simpleMetricValuesByFlags;
	}

	public void setSimpleMetricValuesByFlags(HashMap<Integer, Double> simpleMetricValuesByFlags) {
		this.simpleMetricValuesByFlags = simpleMetricValuesByFlags;
	}
	
	public Double getReadinessFactor() {
		return readinessFactor;
	}

	public void setReadinessFactor(Double readinessFactor) {
		this.readinessFactor = readinessFactor;
	}

	public Double getDegradationDiscount() {
		return degradationDiscount;
	}

	public void setDegradationDiscount(Double degradationDiscount) {
		this.degradationDiscount = degradationDiscount;
	}

	public Double getFailureDiscount() {
		return failureDiscount;
	}

	public void setFailureDiscount(Double failureDiscount) {
		this.failureDiscount = failureDiscount;
	}

	public Integer getTotalViolationsCount() {
		// Starts at zero, so empty maps give 0. For example, Tx {1:2, 5:1} and Rx {1:3} give 6.
		// Count values must be non-null to unbox.
		Integer result = 0;
		for (Integer count: simpleMetricIdToViolationsCountMapTx.values()) {
			result += count;
		}
		for (Integer count: simpleMetricIdToViolationsCountMapRx.values()) {
			result += count;
		}
		return result;
	}
	
	public Double getMetricValueByFlags(Map<String, String> flags) {
		// Map.hashCode depends only on the entries, not on map type or order. The result is null
		// when nothing was stored for that hash.
		return simpleMetricValuesByFlags.get(flags.hashCode());
	}

	public Long getCurrentDiscountRuleVersion() {
		return currentDiscountRuleVersion;
	}

	public void setCurrentDiscountRuleVersion(Long currentDiscountRuleVersion) {
		this.currentDiscountRuleVersion = currentDiscountRuleVersion;
	}

	public QualityPolicyVersionDto getQualityPolicyVersion() {
		return qualityPolicyVersion;
	}

	public void setQualityPolicyVersion(QualityPolicyVersionDto qualityPolicyVersion) {
		this.qualityPolicyVersion = qualityPolicyVersion;
	}
	
}
