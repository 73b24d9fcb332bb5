/*
 * Retrieves passports, held as trouble ticket DTOs, from REST endpoints by formatting URL
 * templates and handing them to the inherited exchange with a callback. Both list requests wrap
 * the callback in a CacheCallback whose listener puts the listed TroubleTicketBaseDto items into
 * the in-memory cache. The single-passport request passes the caller's callback straight through
 * with no caching.
 */
package com.ixtanor.wisla.dashboard.controller.web;

import android.content.Context;

import com.ixtanor.wisla.dashboard.cache.CacheFactory;
import com.ixtanor.wisla.dashboard.cache.EntityCache;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.PassportController;
import com.ixtanor.wisla.dashboard.controller.base.BaseController;
import com.ixtanor.wisla.dashboard.controller.base.BaseWebController;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketBaseDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketListDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketWithSimpleMetricsDto;

public class WebPassportController extends BaseWebController implements PassportController {

    private final static String PASSPORTS_URL = "sla-management/rest/troubleTicketsList/offset/%d/limit/%d";
    private final static String PASSPORTS_BYSERVICE_URL = "sla-management/rest/troubleTicketsListByServiceId/serviceId/%d/offset/%d/limit/%d";
    private final static String PASSPORT_BYID_URL = "sla-management/rest/troubleTicket/%d";

    public WebPassportController(Context context) {
        super(context);
    }

    @Override
    public void getEntityList(Callback<TroubleTicketListDto> callback) {
        // Offset 0 and limit 0 are substituted, so the path ends in "/offset/0/limit/0".
        getEntityList(callback, 0, 0);
    }

    @Override
    public void getEntityList(Callback<TroubleTicketListDto> callback, int offset, int limit) {
        exchange(
                String.format(PASSPORTS_URL, offset, limit),
                TroubleTicketListDto.class,
                new BaseController.CacheCallback<>(callback, listCacheListener));
    }

    @Override
    public void getPassportById(Callback<TroubleTicketWithSimpleMetricsDto> callback, Long passportId) {
        // There is no CacheCallback here, so a fetched TroubleTicketWithSimpleMetricsDto is not
        // written to any memory cache. Id 7 gives "sla-management/rest/troubleTicket/7".
        exchange(
                String.format(PASSPORT_BYID_URL, passportId),
                TroubleTicketWithSimpleMetricsDto.class,
                callback);
    }

    @Override
    public void getPassportsByChannel(Callback<TroubleTicketListDto> callback, Long serviceId) {
        getPassportsByChannel(callback, serviceId, 0, 0);
    }

    @Override
    public void getPassportsByChannel(Callback<TroubleTicketListDto> callback, Long serviceId, int offset, int limit) {
        // serviceId fills the serviceId segment; for example 3, 40 and 20 give
        // ".../serviceId/3/offset/40/limit/20". Results feed the same listener as getEntityList.
        exchange(
                String.format(PASSPORTS_BYSERVICE_URL, serviceId, offset, limit),
                TroubleTicketListDto.class,
                new BaseController.CacheCallback<>(callback, listCacheListener));
    }

    /**
     * Shared by both list methods. It caches the list's base DTOs under TroubleTicketBaseDto, not
     * the detailed DTO type that getPassportById returns.
     */
    private final BaseController.CacheListener<TroubleTicketListDto> listCacheListener = new BaseController.CacheListener<TroubleTicketListDto>() {
        @Override
        public void onCache(TroubleTicketListDto troubleTicketListDto) {
            EntityCache<TroubleTicketBaseDto> entityCache = CacheFactory.getMemoryCache(TroubleTicketBaseDto.class);
            entityCache.putEntityListToCache(troubleTicketListDto.getTroubleTicketBaseDtos());
        }
    };
}
