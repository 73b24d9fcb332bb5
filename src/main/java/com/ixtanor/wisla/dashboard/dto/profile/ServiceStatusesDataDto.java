package com.ixtanor.wisla.dashboard.dto.profile;

import java.util.List;

/**
 * Wraps the status list, which is null until set; the getter returns the stored list itself.
 */
public class ServiceStatusesDataDto {
	
	/** List of service statuses */
	List<ServiceStatusExtendedDto> serviceStatuses;
	
	public ServiceStatusesDataDto() {
	}

	/**
	 * @return the list of service statuses
	 */
	public List<ServiceStatusExtendedDto> getServiceStatuses() {
		return serviceStatuses;
	}

	/**
	 * @param serviceStatuses the list of service statuses to set
	 */
	public void setServiceStatuses(List<ServiceStatusExtendedDto> serviceStatuses) {
		this.serviceStatuses = serviceStatuses;
	}

}
