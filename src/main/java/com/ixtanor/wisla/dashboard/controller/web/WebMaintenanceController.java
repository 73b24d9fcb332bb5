/*
 * Fetches maintenance work records over REST. Each method formats a relative URL template and
 * passes it, with the expected DTO class and a callback, to the inherited exchange method. Both
 * list and single-record requests wrap the callback in a CacheCallback. Its listener's onCache
 * writes the received records into the in-memory cache for MaintenanceWorkDto, so lists and single
 * lookups fill the same cache.
 */
package com.ixtanor.wisla.dashboard.controller.web;

import android.content.Context;

import com.ixtanor.wisla.dashboard.cache.CacheFactory;
import com.ixtanor.wisla.dashboard.cache.EntityCache;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.MaintenanceController;
import com.ixtanor.wisla.dashboard.controller.base.BaseController;
import com.ixtanor.wisla.dashboard.controller.base.BaseWebController;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceListDto;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceWorkDto;

import java.math.BigInteger;

public class WebMaintenanceController extends BaseWebController implements MaintenanceController {

    /**
     * Offset and limit are formatted with %d, so offset 20 and limit 10 give
     * "sla-management/rest/maintenanceWorksList/offset/20/limit/10".
     */
    private final static String MAINTENANCE_LIST_URL = "sla-management/rest/maintenanceWorksList/offset/%d/limit/%d";
    private final static String MAINTENANCE_LIST_BYSERVICE_URL = "sla-management/rest/maintenanceWorksListByServiceId/serviceId/%d/offset/%d/limit/%d";
    private final static String MAINTENANCE_BYID_URL = "sla-management/rest/maintenanceWork/%d";

    public WebMaintenanceController(Context context) {
        super(context);
    }

    @Override
    public void getEntityList(Callback<MaintenanceListDto> callback) {
        // Delegates with offset 0 and limit 0, so the request path ends in "/offset/0/limit/0".
        getEntityList(callback, 0, 0);
    }

    @Override
    public void getEntityList(Callback<MaintenanceListDto> callback, int offset, int limit) {
        exchange(
                String.format(MAINTENANCE_LIST_URL, offset, limit),
                MaintenanceListDto.class,
                new BaseController.CacheCallback<>(callback, listCacheListener));
    }

    @Override
    public void getMaintenanceById(Callback<MaintenanceWorkDto> callback, BigInteger maintenanceId) {
        // maintenanceId is a BigInteger, which %d accepts; for example 42 gives
        // "sla-management/rest/maintenanceWork/42". The result goes through entityCacheListener
        // rather than the list listener.
        exchange(
                String.format(MAINTENANCE_BYID_URL, maintenanceId),
                MaintenanceWorkDto.class,
                new BaseController.CacheCallback<>(callback, entityCacheListener));
    }

    @Override
    public void getMaintenanceListByChannel(Callback<MaintenanceListDto> callback, Long channelId) {
        getMaintenanceListByChannel(callback, channelId, 0, 0);
    }

    @Override
    public void getMaintenanceListByChannel(Callback<MaintenanceListDto> callback, Long channelId, int offset, int limit) {
        // channelId fills the serviceId path segment; channel 5 with offset 0 and limit 25 yields
        // ".../serviceId/5/offset/0/limit/25".
        exchange(
                String.format(MAINTENANCE_LIST_BYSERVICE_URL, channelId, offset, limit),
                MaintenanceListDto.class,
                new BaseController.CacheCallback<>(callback, listCacheListener));
    }

    /**
     * Field initializers run during construction, so both listeners exist before any request
     * method is called on a constructed controller. This one stores a single fetched record.
     */
    private final BaseController.CacheListener<MaintenanceWorkDto> entityCacheListener = new BaseController.CacheListener<MaintenanceWorkDto>() {
        @Override
        public void onCache(MaintenanceWorkDto maintenanceWorkDto) {
            EntityCache<MaintenanceWorkDto> entityCache = CacheFactory.getMemoryCache(MaintenanceWorkDto.class);
            entityCache.putEntityToCache(maintenanceWorkDto);
        }
    };
    private final BaseController.CacheListener<MaintenanceListDto> listCacheListener = new BaseController.CacheListener<MaintenanceListDto>() {
        @Override
        public void onCache(MaintenanceListDto maintenanceListDto) {
            // Uses the same MaintenanceWorkDto cache as entityCacheListener and hands the list's
            // getMaintenanceWorkDtos() to putEntityListToCache.
            EntityCache<MaintenanceWorkDto> entityCache = CacheFactory.getMemoryCache(MaintenanceWorkDto.class);
            entityCache.putEntityListToCache(maintenanceListDto.getMaintenanceWorkDtos());
        }
    };
}
