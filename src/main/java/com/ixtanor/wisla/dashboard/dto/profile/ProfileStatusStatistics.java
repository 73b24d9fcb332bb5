package com.ixtanor.wisla.dashboard.dto.profile;

import java.io.Serializable;
import java.util.Map;

/**
 * Статистика по статусам профиля
 */
public class ProfileStatusStatistics implements Serializable {

	private static final long serialVersionUID = 9120779267116900919L;
	
	/**
	 * Both maps are keyed by status and stay null until their setter runs; getters return the
	 * stored map itself.
	 */
	private Map<ServiceStatusEnum, Integer> statistics;
	private Map<ServiceStatusEnum, Integer> diffs;
	
	/**
	 * Возвращает статистику по статусам
	 * @return статистику по статусам
	 */
	public Map<ServiceStatusEnum, Integer> getStatistics() {
		return statistics;
	}
	public void setStatistics(Map<ServiceStatusEnum, Integer> statistics) {
		this.statistics = statistics;
	}
	/**
	 * Возвращает разницу по статистике
	 * @return разница по статистике
	 */
	public Map<ServiceStatusEnum, Integer> getDiffs() {
		return diffs;
	}
	public void setDiffs(Map<ServiceStatusEnum, Integer> diffs) {
		this.diffs = diffs;
	}

}
