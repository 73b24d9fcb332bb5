/*
 * Serves profile data from bundled JSON assets through the caller's Callback. Each method that
 * does work parses one asset with the Gson from BaseJsonController and sends any exception to
 * onError. Three methods read a fixed file regardless of their arguments. Only the time-range
 * profile query builds its file name from its arguments.
 */
package com.ixtanor.wisla.dashboard.controller.json;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.ProfileController;
import com.ixtanor.wisla.dashboard.controller.base.BaseJsonController;
import com.ixtanor.wisla.dashboard.dto.profile.ProfileStatusStatistics;
import com.ixtanor.wisla.dashboard.dto.profile.ProfileWithMetricsAndStatusesDto;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusesDataDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceToProfileList;

import java.math.BigInteger;
import java.util.Date;

public class JsonProfileController extends BaseJsonController implements ProfileController {

    public JsonProfileController(final Context context) {
        super(context);
    }

    /** {@inheritDoc} */
    @Override
    public void getProfileInformation(final Callback<ProfileWithMetricsAndStatusesDto> callback, final Long profileId) {
        try {
            Gson gson = createGson(null);
            // The same asset is served for every profileId.
            String response = getAssetAsString("profileStatuses_metrics.json");
            // The asset is parsed into the same metrics-and-statuses type that the time-range
            // overload returns.
            callback.onData(gson.fromJson(response, ProfileWithMetricsAndStatusesDto.class));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getProfileInformation(Callback<ProfileWithMetricsAndStatusesDto> callback, final Long profileId, final Date startTime, final Date endTime) {
        try {
            Gson gson = createGson(null);
            // Both times enter the asset name as epoch milliseconds from Date.getTime(). Profile 5
            // from 1000 to 2000 reads profile_5_startTimeStamp_1000_endTimeStamp_2000.json. Only
            // exact timestamps with a bundled file succeed. A null date throws here and ends in
            // onError.
            String response = getAssetAsString(String.format("profile_%d_startTimeStamp_%d_endTimeStamp_%d.json", profileId, startTime.getTime(), endTime.getTime()));
            callback.onData(gson.fromJson(response, ProfileWithMetricsAndStatusesDto.class));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getProfileStatusStatistics(final Callback<ProfileStatusStatistics> callback) {
        try {
            // Takes no arguments and parses profileStatusStatistics.json whole.
            String response = getAssetAsString("profileStatusStatistics.json");
            Gson gson = createGson(null);
            callback.onData(gson.fromJson(response, ProfileStatusStatistics.class));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void getServiceToProfileListByReport(Callback<ServiceToProfileList> callback, BigInteger reportId) {
    }

    @Override
    public void getServiceStatusList(Callback<ServiceStatusesDataDto> callback, Long profileId) {
        try {
            // The same short-status asset is returned for every profileId.
            String response = getAssetAsString("profileStatuses_short.json");
            Gson gson = createGson(null);
            callback.onData(gson.fromJson(response, ServiceStatusesDataDto.class));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void getProfilePerformanceData(Callback<ProfileWithMetricsAndStatusesDto> callback, Long profileId, long periodMs, long samplingPeriod) {
    }

    @Override
    public void getProfilePerformanceData(Callback<ProfileWithMetricsAndStatusesDto> callback, Long profileId, long startTimestamp, long endTimestamp, long samplingPeriod) {
    }
}
