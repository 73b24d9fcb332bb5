package com.ixtanor.wisla.dashboard.dto.quality_policy;

/**
 * Class of service status
 */
public enum ClassOfServiceStatusEnum {
	
	/** Class of service is active */
	ACTIVE,
	
	/** Class of service is archived */
	ARCHIVED;

}
