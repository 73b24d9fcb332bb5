package com.ixtanor.wisla.dashboard.dto.quality_policy;

/**
 * Quality policy status
 */
public enum QualityPolicyStatusEnum {
	
	/** Policy is published */
	PUBLISHED,
	
	/** Policy is not published */
	NOT_PUBLISHED,
	
	/** Policy is archived */
	ARCHIVED

}
