/*
 * Carries one recorded status of a profile: the record id, the profile id, the status value and
 * the time the status last switched. It is a Serializable bean filled either by the four-argument
 * constructor or by setters after the empty constructor.
 */
package com.ixtanor.wisla.dashboard.dto.profile;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

/**
 * Profile's status dto
 * 
 */
public class ServiceStatusDto implements Serializable {
	private static final long serialVersionUID = 6857357699865664950L;
	
	private Long profile;
	private ServiceStatusEnum status;
	private Date switchDate;
	private BigInteger id;

	public ServiceStatusDto() {
	}

	/**
	 * The arguments run id first, then profile, status and date, which is not the order the fields
	 * are declared in.
	 */
	public ServiceStatusDto(BigInteger id, Long profile, ServiceStatusEnum status, Date switchDate) {
		this.profile = profile;
		this.status = status;
		this.switchDate = switchDate;
		this.id = id;
	}

	/**
	 * @return профиль
	 */
	public Long getProfile() {
		return profile;
	}

	public void setProfile(Long service) {
		this.profile = service;
	}

	/**
	 * @return статус
	 */
	public ServiceStatusEnum getStatus() {
		return status;
	}

	public void setStatus(ServiceStatusEnum status) {
		this.status = status;
	}

	/**
	 * @return время последнего изменения статуса
	 */
	public Date getSwitchDate() {
		return switchDate;
	}

	public void setSwitchDate(Date switchDate) {
		this.switchDate = switchDate;
	}

	/**
	 * @return Идентификатор записи
	 */
	public BigInteger getId() {
		return id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ServiceStatusDto{");
		// The profile is printed under the label service and the id is left out, so two records
		// that differ only by id print the same text.
		builder.append("service=").append(profile);
		builder.append(", status=").append(status);
		builder.append(", switchDate=").append(switchDate);
		builder.append("}");
		return builder.toString();
	}

}
