/*
 * Requests profile data from REST endpoints: profile details with metrics and statuses, overall
 * status statistics, the service-to-profile mapping of a report, status lists and performance
 * data. Each method formats its URL template, then hands the URL, the expected response class and
 * the caller's callback unchanged to the inherited exchange. Nothing here reads or writes the
 * in-memory cache, so every call goes through exchange.
 */
package com.ixtanor.wisla.dashboard.controller.web;

import android.content.Context;

import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.ProfileController;
import com.ixtanor.wisla.dashboard.controller.base.BaseWebController;
import com.ixtanor.wisla.dashboard.dto.profile.ProfileStatusStatistics;
import com.ixtanor.wisla.dashboard.dto.profile.ProfileWithMetricsAndStatusesDto;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusesDataDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceToProfileList;

import java.math.BigInteger;
import java.util.Date;

public class WebProfileController extends BaseWebController implements ProfileController {

    private final static String PROFILE_INFORMATION_URL = "sla-management/rest/profile/%d";
    /**
     * Timestamps are epoch milliseconds formatted with %d; profile 9 from 1000 ms to 5000 ms gives
     * ".../profile/9/startTimeStamp/1000/endTimeStamp/5000".
     */
    private final static String PROFILE_INFORMATION_PERIOD_URL = "sla-management/rest/profile/%d/startTimeStamp/%d/endTimeStamp/%d";
    private final static String PROFILE_STATISTICS_URL = "sla-management/rest/profileStatusStatistics";
    private final static String SERVICE_PROFILES_LIST_URL = "sla-management/rest/serviceIdToProfileIdListByReportId/%d";
    private final static String PROFILE_STATUS_LIST_URL = "sla-management/rest/profileStatusList/profileId/%d";
    private final static String PROFILE_PERFORMANCE_DATA_PERIOD_URL = "sla-management/rest/profilePerformanceData/profileId/%d/periodMs/%d/samplingPeriodMs/%d";
    private final static String PROFILE_PERFORMANCE_DATA_TIMESTAMPS_URL = "sla-management/rest/profilePerformanceData/profileId/%d/startTimestamp/%d/endTimestamp/%d/samplingPeriodMs/%d";

    public WebProfileController(Context context) {
        super(context);
    }

    @Override
    public void getProfileInformation(Callback<ProfileWithMetricsAndStatusesDto> callback, Long profileId) {
        exchange(
                String.format(PROFILE_INFORMATION_URL, profileId),
                ProfileWithMetricsAndStatusesDto.class,
                callback);
    }

    @Override
    public void getProfileInformation(Callback<ProfileWithMetricsAndStatusesDto> callback, Long profileId, Date startTime, Date endTime) {
        // Both dates must be non-null, because getTime() is called on each to turn it into epoch
        // milliseconds before formatting.
        exchange(
                String.format(PROFILE_INFORMATION_PERIOD_URL, profileId, startTime.getTime(), endTime.getTime()),
                ProfileWithMetricsAndStatusesDto.class,
                callback);
    }

    @Override
    public void getProfileStatusStatistics(Callback<ProfileStatusStatistics> callback) {
        // The statistics endpoint takes no parameters, so the constant is used as the URL without
        // String.format.
        exchange(
                PROFILE_STATISTICS_URL,
                ProfileStatusStatistics.class,
                callback);
    }

    @Override
    public void getServiceToProfileListByReport(Callback<ServiceToProfileList> callback, BigInteger reportId) {
        // reportId is a BigInteger and fills the single %d segment through String.format.
        exchange(
                String.format(SERVICE_PROFILES_LIST_URL, reportId),
                ServiceToProfileList.class,
                callback);
    }

    @Override
    public void getServiceStatusList(Callback<ServiceStatusesDataDto> callback, Long serviceId) {
        // The serviceId argument fills the single %d of PROFILE_STATUS_LIST_URL; for example 12
        // gives "sla-management/rest/profileStatusList/profileId/12".
        exchange(
                String.format(PROFILE_STATUS_LIST_URL, serviceId),
                ServiceStatusesDataDto.class,
                callback);
    }

    @Override
    public void getProfilePerformanceData(Callback<ProfileWithMetricsAndStatusesDto> callback, Long profileId, long periodMs, long samplingPeriodMs) {
        // This is the relative window: periodMs and samplingPeriodMs go in as raw millisecond
        // counts. Profile 4, period 3600000 and sampling 60000 give
        // ".../profileId/4/periodMs/3600000/samplingPeriodMs/60000".
        exchange(
                String.format(PROFILE_PERFORMANCE_DATA_PERIOD_URL, profileId, periodMs, samplingPeriodMs),
                ProfileWithMetricsAndStatusesDto.class,
                callback);

    }

    @Override
    public void getProfilePerformanceData(Callback<ProfileWithMetricsAndStatusesDto> callback, Long profileId, long startTimestamp, long endTimestamp, long samplingPeriodMs) {
        // This is the absolute window: start and end are long timestamps used as given, with
        // samplingPeriodMs as the last segment. Unlike the Date overload of getProfileInformation,
        // no conversion happens here.
        exchange(
                String.format(PROFILE_PERFORMANCE_DATA_TIMESTAMPS_URL, profileId, startTimestamp, endTimestamp, samplingPeriodMs),
                ProfileWithMetricsAndStatusesDto.class,
                callback);
    }

}
