/*
 * Fetches parties over REST with BaseWebController.exchange and caches them in the memory cache
 * CacheFactory returns for PartyDto. List responses go through listCacheListener and single
 * responses through entityCacheListener. getContractorById answers from that cache when it holds
 * the id and requests the party only on a miss.
 */
package com.ixtanor.wisla.dashboard.controller.web;

import android.content.Context;

import com.ixtanor.wisla.dashboard.cache.CacheFactory;
import com.ixtanor.wisla.dashboard.cache.EntityCache;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.ContractorController;
import com.ixtanor.wisla.dashboard.controller.base.BaseWebController;
import com.ixtanor.wisla.dashboard.dto.party.PartyDto;
import com.ixtanor.wisla.dashboard.dto.party.PartyListDto;

public class WebContractorController extends BaseWebController
	implements ContractorController
{
	private static final String CONTRACTORS_URL = "party-management/rest/partiesList/offset/%d/limit/%d";
	private static final String CONTRACTOR_BYID_URL = "party-management/rest/party/%d";
	
	
	/**
	 * Caches every party of a list response, so a later id lookup can skip the request.
	 */
	private final CacheListener<PartyListDto> listCacheListener = new CacheListener<PartyListDto>()
	{ 
		@Override
        public void onCache(PartyListDto data)
        {
			EntityCache<PartyDto> cache = CacheFactory.getMemoryCache(PartyDto.class);
			cache.putEntityListToCache(data.getPartyDTOs());
        }
	};
	
	private final CacheListener<PartyDto> entityCacheListener = new CacheListener<PartyDto>()
	{
		@Override
        public void onCache(PartyDto data)
        {
			EntityCache<PartyDto> cache = CacheFactory.getMemoryCache(PartyDto.class);
			cache.putEntityToCache(data);
        }
	};
	
	public WebContractorController(Context context)
	{
		super(context);
	}

	@Override
	public void getEntityList(Callback<PartyListDto> callback)
	{
		// Requests offset 0 and limit 0, i.e. party-management/rest/partiesList/offset/0/limit/0.
		getEntityList(callback, 0, 0);
	}

	@Override
	public void getEntityList(Callback<PartyListDto> callback, int offset, int limit)
	{
		exchange(String.format(CONTRACTORS_URL, offset, limit), PartyListDto.class, new CacheCallback<PartyListDto>(callback, listCacheListener));
	}

	@Override
	public void getContractorById(Callback<PartyDto> callback, Long contractorId)
	{
		EntityCache<PartyDto> cache = CacheFactory.getMemoryCache(PartyDto.class);
		// A hit goes straight to onData on the calling thread. A miss requests the party, e.g. id
		// 5 gives party-management/rest/party/5, and its reply is cached.
		PartyDto data = cache.getEntityById(contractorId);
		if (data == null)
		{
			exchange(String.format(CONTRACTOR_BYID_URL, contractorId), PartyDto.class,  new CacheCallback<PartyDto>(callback, entityCacheListener));
		} else {
			callback.onData(data);
		}
	}
	
}
