package com.ixtanor.wisla.dashboard.dto.profile;

import java.util.Date;

/**
 * Service status extended dto.
 * 
 */
public class ServiceStatusExtendedDto {
	
	/** Status */
	private ServiceStatusEnum status;
	
	/** Switch date */
	private Date switchDate;
	
	/** Duration of status */
	private Long period;

	/**
	 * All fields start null, and period is a boxed Long, so callers check for null before unboxing
	 * it.
	 */
	public ServiceStatusExtendedDto() {
	}

	/**
	 * @return the status
	 */
	public ServiceStatusEnum getStatus() {
		return status;
	}

	/**
	 * @param state the state to set
	 */
	public void setStatus(ServiceStatusEnum state) {
		this.status = state;
	}

	/**
	 * @return the date
	 */
	public Date getSwitchDate() {
		return switchDate;
	}

	/**
	 * @param date the date to set
	 */
	public void setSwitchDate(Date date) {
		this.switchDate = date;
	}

	/**
	 * @return duration of status
	 */
	public Long getPeriod() {
		return period;
	}

	/**
	 * @param duration duration of status to set
	 */
	public void setPeriod(Long duration) {
		this.period = duration;
	}

}
