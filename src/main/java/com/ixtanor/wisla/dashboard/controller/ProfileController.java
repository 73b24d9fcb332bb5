/*
 * Profile queries: overall status statistics, one profile's information with an optional date
 * range, performance data over a time window, status lists per service, and the services mapped to
 * profiles for a report.
 */
package com.ixtanor.wisla.dashboard.controller;

import com.ixtanor.wisla.dashboard.dto.profile.ProfileStatusStatistics;
import com.ixtanor.wisla.dashboard.dto.profile.ProfileWithMetricsAndStatusesDto;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusesDataDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceToProfileList;

import java.math.BigInteger;
import java.util.Date;

public interface ProfileController {

    void getProfileStatusStatistics(Callback<ProfileStatusStatistics> callback);

    void getProfileInformation(Callback<ProfileWithMetricsAndStatusesDto> callback, Long profileId);

    void getProfileInformation(Callback<ProfileWithMetricsAndStatusesDto> callback, Long profileId, Date from, Date to);

    /**
     * The window is given as explicit start and end timestamps, plus a sampling step, all in
     * milliseconds.
     */
    void getProfilePerformanceData(Callback<ProfileWithMetricsAndStatusesDto> callback, Long profileId, long startTimestamp, long endTimestamp, long samplingPeriodMs);

    /**
     * The window is given by its length periodMs instead of explicit bounds.
     */
    void getProfilePerformanceData(Callback<ProfileWithMetricsAndStatusesDto> callback, Long profileId, long periodMs, long samplingPeriodMs);

    void getServiceStatusList(Callback<ServiceStatusesDataDto> callback, Long serviceId);

    void getServiceToProfileListByReport(Callback<ServiceToProfileList> callback, BigInteger reportId);


}
