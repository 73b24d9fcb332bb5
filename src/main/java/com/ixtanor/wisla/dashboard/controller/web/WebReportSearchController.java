/*
 * Searches reports by a text pattern given at construction and fetches paged ReportListDto results
 * over REST through the inherited exchange. The listed reports are cached in the
 * ReportVersionBaseDto memory cache, the same class of cache that WebReportController's list
 * listener fills.
 */
package com.ixtanor.wisla.dashboard.controller.web;

import android.content.Context;

import com.ixtanor.wisla.dashboard.cache.CacheFactory;
import com.ixtanor.wisla.dashboard.cache.EntityCache;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.SearchController;
import com.ixtanor.wisla.dashboard.controller.base.BaseController;
import com.ixtanor.wisla.dashboard.controller.base.BaseWebSearchController;
import com.ixtanor.wisla.dashboard.dto.report.ReportListDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionBaseDto;

public class WebReportSearchController extends BaseWebSearchController implements SearchController<ReportListDto> {

    /**
     * The pattern is appended with %s after the %d offset and limit; offset 0, limit 10 and a
     * getEncodedSearch() result of "abc" give ".../offset/0/limit/10/pattern/abc".
     */
    private final static String REPORTS_URL = "sla-management/rest/reportsList/offset/%d/limit/%d/pattern/%s";

    public WebReportSearchController(Context context, String search) {
        super(context, search);
    }

    @Override
    public void getEntityList(Callback<ReportListDto> callback) {
        // Starts from offset 0 with limit 0.
        getEntityList(callback, 0, 0);
    }

    @Override
    public void getEntityList(Callback<ReportListDto> callback, int offset, int limit) {
        // Any exception thrown synchronously while getting the encoded search, formatting the URL
        // or starting exchange goes to callback.onError instead of propagating to the caller.
        try {
            exchange(
                    String.format(REPORTS_URL, offset, limit, getEncodedSearch()),
                    ReportListDto.class,
                    new BaseController.CacheCallback<>(callback, listCacheListener));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    private final BaseController.CacheListener<ReportListDto> listCacheListener = new BaseController.CacheListener<ReportListDto>() {
        @Override
        public void onCache(ReportListDto reportListDto) {
            // Caches each returned list through putEntityListToCache under ReportVersionBaseDto,
            // matching the non-search report list listener.
            EntityCache<ReportVersionBaseDto> entityCache = CacheFactory.getMemoryCache(ReportVersionBaseDto.class);
            entityCache.putEntityListToCache(reportListDto.getReports());
        }
    };
}
