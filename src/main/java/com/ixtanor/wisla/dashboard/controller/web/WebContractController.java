/*
 * Fetches contracts over REST through BaseWebController.exchange, filling the URL templates with
 * ids, offsets and limits. Every request wraps the caller's callback in a CacheCallback together
 * with one of two listeners. Both listeners write contracts into the memory cache that
 * CacheFactory returns for ContractBaseDto. getContractById reads that cache first and makes a
 * request only on a miss, so contracts the listeners have stored can be answered without the
 * network.
 */
package com.ixtanor.wisla.dashboard.controller.web;

import android.content.Context;

import com.ixtanor.wisla.dashboard.cache.CacheFactory;
import com.ixtanor.wisla.dashboard.cache.EntityCache;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.ContractController;
import com.ixtanor.wisla.dashboard.controller.base.BaseWebController;
import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDto;
import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDtoList;

import java.math.BigInteger;

public class WebContractController extends BaseWebController
	implements ContractController
{
	/**
	 * The paths are relative and filled by String.format, e.g. offset 20 and limit 10 give
	 * sla-management/rest/contractsList/offset/20/limit/10.
	 */
	private static final String CONTRACTS_LIST_URL = "sla-management/rest/contractsList/offset/%d/limit/%d";
	private static final String CONTRACT_BYPARTY_URL = "sla-management/rest/contractsByPartyId/%d/offset/%d/limit/%d";
	private static final String CONTRACT_ALL_BYPARTY_URL = "sla-management/rest/contractsByPartyId/%d";
	private static final String CONTRACT_BYID_URL = "sla-management/rest/contract/%d";
	private static final String CONTRACT_BYSERVICE_URL = "sla-management/rest/contractByServiceId/%d";
	private static final String CONTRACT_BYREPORT_URL = "sla-management/rest/contractByReportId/%d";
	
	/**
	 * Puts every contract of a list response into the ContractBaseDto memory cache, which
	 * getContractById reads by id.
	 */
	private final CacheListener<ContractBaseDtoList> listCacheListener = new CacheListener<ContractBaseDtoList>()
	{
		@Override
        public void onCache(ContractBaseDtoList data)
        {
			EntityCache<ContractBaseDto> cache = CacheFactory.getMemoryCache(ContractBaseDto.class);
			cache.putEntityListToCache(data.getContracts());
        }
	};
 
	public WebContractController(Context context)
	{
		super(context);
	}
	
	@Override
	public void getEntityList(Callback<ContractBaseDtoList> callback)
	{
		// Requests offset 0 and limit 0 from the list endpoint.
		getEntityList(callback, 0, 0);
	}
	
	@Override
	public void getEntityList(Callback<ContractBaseDtoList> callback, int offset, int limit)
	{
		exchange(String.format(CONTRACTS_LIST_URL, offset, limit), ContractBaseDtoList.class, new CacheCallback<ContractBaseDtoList>(callback, listCacheListener));
	}
	
	@Override
	public void getContractById(Callback<ContractBaseDto> callback, Long contractId)
	{
		EntityCache<ContractBaseDto> cache = CacheFactory.getMemoryCache(ContractBaseDto.class);
		// A cached contract goes straight to onData on the calling thread with no request. Only a
		// miss calls exchange, and that reply is then cached through entityCacheListener.
		ContractBaseDto data = cache.getEntityById(contractId);
		if (data == null)
		{
			exchange(String.format(CONTRACT_BYID_URL, contractId), ContractBaseDto.class,  new CacheCallback<ContractBaseDto>(callback, entityCacheListener));
		} else {
			callback.onData(data);
		}
	}

	@Override
	public void getContractsByContractor(Callback<ContractBaseDtoList> callback, Long contractorId)
	{
		// The unpaged party endpoint takes only the contractor id.
		exchange(String.format(CONTRACT_ALL_BYPARTY_URL, contractorId), ContractBaseDtoList.class, new CacheCallback<ContractBaseDtoList>(callback, listCacheListener));
	}
	
	@Override
	public void getContractsByContractor(Callback<ContractBaseDtoList> callback, Long contractorId, int offset, int limit)
	{
		exchange(String.format(CONTRACT_BYPARTY_URL, contractorId, offset, limit), ContractBaseDtoList.class, new CacheCallback<ContractBaseDtoList>(callback, listCacheListener));
	}

	/**
	 * Stores a single contract response in the same cache. As an instance field it is set during
	 * construction, before any method here runs, even though it is declared below them.
	 */
	private final CacheListener<ContractBaseDto> entityCacheListener = new CacheListener<ContractBaseDto>()
	{
		@Override
        public void onCache(ContractBaseDto data)
        {
			EntityCache<ContractBaseDto> cache = CacheFactory.getMemoryCache(ContractBaseDto.class);
			cache.putEntityToCache(data);
        }
	};
	
	@Override
	public void getContractByReport(Callback<ContractBaseDto> callback,
			BigInteger reportId)
	{
		// Always sends a request, even when the contract is cached. The BigInteger report id is
		// formatted by %d as it is.
		exchange(String.format(CONTRACT_BYREPORT_URL, reportId), ContractBaseDto.class,  new CacheCallback<ContractBaseDto>(callback, entityCacheListener));
	}

	@Override
	public void getContractByChannel(Callback<ContractBaseDtoList> callback,
			Long channelId)
	{
		// This endpoint returns a list, so the list listener caches every contract in it.
		exchange(String.format(CONTRACT_BYSERVICE_URL, channelId), ContractBaseDtoList.class, new CacheCallback<ContractBaseDtoList>(callback, listCacheListener));
	}

}
