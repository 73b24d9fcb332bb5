/*
 * Fetches service data from the SLA-management REST endpoints and feeds the results into shared
 * in-memory caches. Each request method formats a relative URL and hands it to the inherited
 * exchange call with the expected DTO class. The caller's callback is wrapped in a CacheCallback
 * paired with one of two listeners: list results go to the ServiceBaseDto cache and single results
 * to the ServiceDto cache. getChannelById reads that ServiceDto cache first, so a service fetched
 * once is later answered without a request.
 */
package com.ixtanor.wisla.dashboard.controller.web;

import android.content.Context;

import com.ixtanor.wisla.dashboard.cache.CacheFactory;
import com.ixtanor.wisla.dashboard.cache.EntityCache;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.ServiceController;
import com.ixtanor.wisla.dashboard.controller.base.BaseController;
import com.ixtanor.wisla.dashboard.controller.base.BaseWebController;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDtoList;
import com.ixtanor.wisla.dashboard.dto.service.ServiceDto;

public class WebServiceController extends BaseWebController implements ServiceController {

	/**
	 * String.format fills offset and then limit, so offset 20 and limit 10 give the path
	 * serviceList/offset/20/limit/10.
	 */
	private static final String   SERVICES_LIST_URL      = "sla-management/rest/serviceList/offset/%d/limit/%d";
	private static final String   SERVICES_BYCONTRACT_URL = "sla-management/rest/serviceListByContractId/%d/offset/%d/limit/%d";
	private static final String   SERVICE_BYID_URL   = "sla-management/rest/service/%d";

	/**
	 * Writes each single service handed to it into the ServiceDto memory cache that getChannelById
	 * checks before calling the server.
	 */
	private final BaseController.CacheListener<ServiceDto> entityCacheListener = new BaseController.CacheListener<ServiceDto>() {
		@Override
		public void onCache(ServiceDto data) {
			EntityCache<ServiceDto> cache = CacheFactory.getMemoryCache(ServiceDto.class);
			cache.putEntityToCache(data);
		}
	};

	private final BaseController.CacheListener<ServiceBaseDtoList> listCacheListener = new BaseController.CacheListener<ServiceBaseDtoList>() {
		@Override
		public void onCache(ServiceBaseDtoList data) {
			EntityCache<ServiceBaseDto> cache = CacheFactory.getMemoryCache(ServiceBaseDto.class);
			cache.putEntityListToCache(data.getServiceBaseDtos());
		}
	};

	public WebServiceController(Context context) {
		super(context);
	}

	@Override
	public void getEntityList(Callback<ServiceBaseDtoList> callback) {
		// Delegates with offset 0 and limit 0, which are written into the URL as given.
		getEntityList(callback, 0, 0);
	}

	@Override
	public void getEntityList(Callback<ServiceBaseDtoList> callback, int offset, int limit) {
		exchange(String.format(SERVICES_LIST_URL, offset, limit), ServiceBaseDtoList.class,
				new BaseController.CacheCallback<>(callback, listCacheListener));
	}

	@Override
	public void getChannelById(Callback<ServiceDto> callback, Long channelId) {
		EntityCache<ServiceDto> cache = CacheFactory.getMemoryCache(ServiceDto.class);
		ServiceDto channel = cache.getEntityById(channelId);

		// On a miss, the request goes out and the listener fills the cache. On a hit, the callback
		// gets the cached object at once on the calling thread, and no request is made.
		if (channel == null) {
			exchange(String.format(SERVICE_BYID_URL, channelId), ServiceDto.class,
					new BaseController.CacheCallback<>(callback, entityCacheListener));
		} else {
			callback.onData(channel);
		}
	}

	@Override
	public void getServicesByContract(Callback<ServiceBaseDtoList> callback, Long contractId, int offset, int limit) {
		exchange(String.format(SERVICES_BYCONTRACT_URL, contractId, offset, limit), ServiceBaseDtoList.class,
				new BaseController.CacheCallback<>(callback, listCacheListener));
	}

	@Override
	public void getServiceByPassport(Callback<ServiceBaseDto> callback, Long passportId) {

	}

	@Override
	public void getServicesByMaintenance(Callback<ServiceBaseDtoList> callback, Long maintenanceId) {

	}

	@Override
	public void getServicesByReport(Callback<ServiceBaseDtoList> callback, Long reportId) {

	}

}
