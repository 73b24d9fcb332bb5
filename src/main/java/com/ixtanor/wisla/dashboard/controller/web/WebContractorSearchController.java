/*
 * Searches parties over REST by filling a paged URL with the encoded search text from
 * BaseWebSearchController. Each result list is stored through listCacheListener in the memory
 * cache CacheFactory returns for PartyDto. The contractor-by-id lookup reads that cache, so search
 * hits can later be found by id without a request.
 */
package com.ixtanor.wisla.dashboard.controller.web;

import android.content.Context;

import com.ixtanor.wisla.dashboard.cache.CacheFactory;
import com.ixtanor.wisla.dashboard.cache.EntityCache;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.SearchController;
import com.ixtanor.wisla.dashboard.controller.base.BaseWebSearchController;
import com.ixtanor.wisla.dashboard.dto.party.PartyDto;
import com.ixtanor.wisla.dashboard.dto.party.PartyListDto;

import java.io.UnsupportedEncodingException;

public class WebContractorSearchController extends BaseWebSearchController
	implements SearchController<PartyListDto>
{
	/**
	 * The third placeholder takes the encoded search text, after the offset and the limit.
	 */
	private static final String CONTRACTORS_URL = "party-management/rest/partiesList/offset/%d/limit/%d/pattern/%s";
	
	
	private final CacheListener<PartyListDto> listCacheListener = new CacheListener<PartyListDto>()
	{ 
		@Override
        public void onCache(PartyListDto data)
        {
			EntityCache<PartyDto> cache = CacheFactory.getMemoryCache(PartyDto.class);
			cache.putEntityListToCache(data.getPartyDTOs());
        }
	};

	public WebContractorSearchController(Context context, String search)
	{
		super(context, search);
	}

	@Override
	public void getEntityList(Callback<PartyListDto> callback)
	{
		// Searches with offset 0 and limit 0.
		getEntityList(callback, 0, 0);
	}
	
	@Override
	public void getEntityList(Callback<PartyListDto> callback, int offset, int limit)
	{
		try
		{
			// If encoding the search text fails, the request is never sent and the exception goes
			// to onError.
			exchange(String.format(CONTRACTORS_URL, offset, limit, getEncodedSearch()), PartyListDto.class, new CacheCallback<PartyListDto>(callback, listCacheListener));
		} catch(UnsupportedEncodingException ex)
		{
			callback.onError(ex);
		}
	}
}
