package com.ixtanor.wisla.dashboard.dto.quality_policy;

import com.ixtanor.wisla.dashboard.dto.core.SimpleEntityDto;
import com.ixtanor.wisla.dashboard.dto.profile.ProfileTypeDto;

/**
 * Quality policy.
 */
public class QualityPolicyDto extends SimpleEntityDto {

	/** Name */
	private String name;

	/** Current version status */
	private QualityPolicyStatusEnum currentVersionStatus;
	
	/** Current version */
	private QualityPolicyVersionDto currentVersion;

	/** Profile type */
	private ProfileTypeDto profileType;
	
	/** Class of service */
	private ClassOfServiceBaseDto classOfService;
	
	/**
	 * All fields start null; currentVersion gets its back-link only through setCurrentVersion.
	 */
	public QualityPolicyDto() {
	}

	/**
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return current version status
	 */
	public QualityPolicyStatusEnum getCurrentVersionStatus() {
		return currentVersionStatus;
	}

	/**
	 * @param currentVersionStatus current version status to set
	 */
	public void setCurrentVersionStatus(QualityPolicyStatusEnum currentVersionStatus) {
		this.currentVersionStatus = currentVersionStatus;
	}

	/**
	 * @return current version
	 */
	public QualityPolicyVersionDto getCurrentVersion() {
		return currentVersion;
	}

	/**
	 * @param currentVersion current version to set; it is linked back to this policy
	 */
	public void setCurrentVersion(QualityPolicyVersionDto currentVersion) {
		// Sets both directions of the link: afterwards currentVersion.getParentPolicy() returns
		// this policy. Assigning the field any other way would leave the back-reference unset.
		this.currentVersion = currentVersion;
		if (currentVersion != null) {
			this.currentVersion.setParentPolicy(this);
		}
	}

	/**
	 * @return profile type
	 */
	public ProfileTypeDto getProfileType() {
		return profileType;
	}

	/**
	 * @param profileType profile type to set
	 */
	public void setProfileType(ProfileTypeDto profileType) {
		this.profileType = profileType;
	}

	/**
	 * @return class of service
	 */
	public ClassOfServiceBaseDto getClassOfService() {
		return classOfService;
	}

	/**
	 * @param classOfService class of service to set
	 */
	public void setClassOfService(ClassOfServiceBaseDto classOfService) {
		this.classOfService = classOfService;
	}

}
