/*
 * Runs a paged, pattern-filtered search over services through the SLA-management REST API, using
 * the search text held by BaseWebSearchController. Each result list is written into the shared
 * ServiceBaseDto memory cache through the same CacheCallback and listener pairing that the plain
 * service list uses.
 */
package com.ixtanor.wisla.dashboard.controller.web;

import android.content.Context;

import com.ixtanor.wisla.dashboard.cache.CacheFactory;
import com.ixtanor.wisla.dashboard.cache.EntityCache;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.SearchController;
import com.ixtanor.wisla.dashboard.controller.base.BaseController;
import com.ixtanor.wisla.dashboard.controller.base.BaseWebSearchController;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDtoList;

import java.io.UnsupportedEncodingException;

public class WebServiceSearchController extends BaseWebSearchController implements SearchController<ServiceBaseDtoList> {

	/**
	 * The parameters fill in the order offset, limit, encoded pattern: offset 20, limit 10 and an
	 * encoded pattern p give serviceList/offset/20/limit/10/pattern/p.
	 */
	private static final String SERVICES_LIST_SEARCH_URL  = "sla-management/rest/serviceList/offset/%d/limit/%d/pattern/%s";
	private final BaseController.CacheListener<ServiceBaseDtoList> listCacheListener = new BaseController.CacheListener<ServiceBaseDtoList>() {
        @Override
        public void onCache(ServiceBaseDtoList data) {
            EntityCache<ServiceBaseDto> cache = CacheFactory.getMemoryCache(ServiceBaseDto.class);
            cache.putEntityListToCache(data.getServiceBaseDtos());
        }
    };

    public WebServiceSearchController(Context context, String search) {
        super(context, search);
    }

    @Override
    public void getEntityList(Callback<ServiceBaseDtoList> callback) {
        getEntityList(callback, 0, 0);
    }

    @Override
    public void getEntityList(Callback<ServiceBaseDtoList> callback, int offset, int limit) {
        try {
            exchange(String.format(SERVICES_LIST_SEARCH_URL, offset, limit, getEncodedSearch()), ServiceBaseDtoList.class,
                    new BaseController.CacheCallback<ServiceBaseDtoList>(callback, listCacheListener));
        } catch (UnsupportedEncodingException e) {
            callback.onError(e);
        }
    }

}
