/*
 * Loads SLA reports from REST endpoints: paged report lists, lists filtered by service or
 * contract, single report versions, and the services and profile deviations of a report version.
 * List methods wrap the callback in a CacheCallback whose listener fills the ReportVersionBaseDto
 * memory cache. getReportById alone reads a cache first: it answers from the ReportVersionDto
 * memory cache when it can, and otherwise fetches and caches through entityCacheListener. The
 * deviation and services-by-version calls pass the callback through without caching.
 */
package com.ixtanor.wisla.dashboard.controller.web;

import android.content.Context;

import com.ixtanor.wisla.dashboard.cache.CacheFactory;
import com.ixtanor.wisla.dashboard.cache.EntityCache;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.ReportController;
import com.ixtanor.wisla.dashboard.controller.base.BaseController;
import com.ixtanor.wisla.dashboard.controller.base.BaseWebController;
import com.ixtanor.wisla.dashboard.dto.report.DeviationListDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportListDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionBaseDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionDto;
import com.ixtanor.wisla.dashboard.dto.report.SlaReportServiceWithProfilesDtoList;

import java.math.BigInteger;

public class WebReportController extends BaseWebController implements ReportController {

    private final static String REPORTS_URL = "sla-management/rest/reportsList/offset/%d/limit/%d";
    private final static String REPORTS_BYSERVICE_URL = "sla-management/rest/reportsListByServiceId/serviceId/%d/offset/%d/limit/%d";
    private final static String REPORTS_BYCONTRACT_URL = "sla-management/rest/reportsListByContractId/contractId/%d/offset/%d/limit/%d";
    private final static String REPORT_BYID_URL = "sla-management/rest/report/%d";
    /**
     * Version-scoped URLs take a BigInteger version id through %d; this one also pages with offset
     * and limit.
     */
    private final static String REPORT_SERVICES_WITH_PROFILES_URL = "sla-management/rest/servicesByReportVersionId/reportVersionId/%d/offset/%d/limit/%d";
    private final static String REPORT_PROFILE_DEVIATIONS_BYREPORTVERSION_URL = "sla-management/rest/profileDeviationsByReportVersionId/reportVersionId/%d/profileId/%d";

    public WebReportController(Context context) {
        super(context);
    }

    @Override
    public void getEntityList(Callback<ReportListDto> callback) {
        // Offset 0 and limit 0 are substituted, so the path ends in "/offset/0/limit/0".
        getEntityList(callback, 0, 0);
    }

    @Override
    public void getEntityList(Callback<ReportListDto> callback, int offset, int limit) {
        exchange(
                String.format(REPORTS_URL, offset, limit),
                ReportListDto.class,
                new BaseController.CacheCallback<>(callback, listCacheListener));
    }

    @Override
    public void getReportById(Callback<ReportVersionDto> callback, BigInteger reportId) {
        EntityCache<ReportVersionDto> entityCache = CacheFactory.getMemoryCache(ReportVersionDto.class);
        // The lookup happens before any network request and uses the reportId passed in.
        ReportVersionDto reportDto = entityCache.getEntityById(reportId);
        // On a miss the report is fetched, and entityCacheListener stores it in the same
        // ReportVersionDto cache read above; that entry is what a later lookup can hit.
        if (reportDto == null) {
            exchange(
                    String.format(REPORT_BYID_URL, reportId),
                    ReportVersionDto.class,
                    new BaseController.CacheCallback<>(callback, entityCacheListener));
        } else {
            // On a hit the callback is invoked directly on the calling thread and exchange is not
            // called, so no fresh copy is requested.
            callback.onData(reportDto);
        }
    }

    @Override
    public void getReportsByChannel(Callback<ReportListDto> callback, Long channelId) {
        getReportsByChannel(callback, channelId, 0, 0);
    }

    @Override
    public void getReportsByChannel(Callback<ReportListDto> callback, Long channelId, int offset, int limit) {
        // channelId fills the serviceId segment; 8, 0 and 50 give
        // ".../serviceId/8/offset/0/limit/50".
        exchange(
                String.format(REPORTS_BYSERVICE_URL, channelId, offset, limit),
                ReportListDto.class,
                new BaseController.CacheCallback<>(callback, listCacheListener));
    }

    @Override
    public void getReportsByContract(Callback<ReportListDto> callback, Long contractId) {
        getReportsByContract(callback, contractId, 0, 0);
    }

    @Override
    public void getReportsByContract(Callback<ReportListDto> callback, Long contractId, int offset, int limit) {
        // Same shape as the channel variant but with a contractId segment, and results go through
        // the same list listener.
        exchange(
                String.format(REPORTS_BYCONTRACT_URL, contractId, offset, limit),
                ReportListDto.class,
                new BaseController.CacheCallback<>(callback, listCacheListener));
    }

    @Override
    public void getProfileDeviationsByReportVersion(Callback<DeviationListDto> callback, BigInteger reportVersion, Long profileId) {
        // Two ids fill the template in order, reportVersion then profileId; for example 100 and 6
        // give ".../reportVersionId/100/profileId/6". The result is not cached.
        exchange(String.format(REPORT_PROFILE_DEVIATIONS_BYREPORTVERSION_URL, reportVersion, profileId),
                DeviationListDto.class,
                callback);
    }

    @Override
    public void getServicesByReportVersion(Callback<SlaReportServiceWithProfilesDtoList> callback, BigInteger reportVersionId, int offset, int limit) {
        // Paged like the list methods, but the callback is passed directly, so no service or
        // profile is cached.
        exchange(String.format(REPORT_SERVICES_WITH_PROFILES_URL, reportVersionId, offset, limit),
                SlaReportServiceWithProfilesDtoList.class,
                callback);
    }

    /**
     * Writes full ReportVersionDto objects into the cache that getReportById reads.
     */
    private final BaseController.CacheListener<ReportVersionDto> entityCacheListener = new BaseController.CacheListener<ReportVersionDto>() {
        @Override
        public void onCache(ReportVersionDto reportDto) {
            EntityCache<ReportVersionDto> entityCache = CacheFactory.getMemoryCache(ReportVersionDto.class);
            entityCache.putEntityToCache(reportDto);
        }
    };
    private final BaseController.CacheListener<ReportListDto> listCacheListener = new BaseController.CacheListener<ReportListDto>() {
        @Override
        public void onCache(ReportListDto reportListDto) {
            // Requests the cache for ReportVersionBaseDto, not ReportVersionDto, so entries stored
            // from lists are under a different class than the one getReportById looks up.
            EntityCache<ReportVersionBaseDto> entityCache = CacheFactory.getMemoryCache(ReportVersionBaseDto.class);
            entityCache.putEntityListToCache(reportListDto.getReports());
        }
    };
}
