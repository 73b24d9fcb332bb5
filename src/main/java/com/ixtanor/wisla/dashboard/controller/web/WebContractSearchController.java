/*
 * Searches contracts over REST by adding the encoded search text from BaseWebSearchController to a
 * paged list URL. Results pass through a CacheCallback whose listener stores each contract in the
 * memory cache CacheFactory returns for ContractBaseDto. The contract-by-id lookup also reads that
 * cache.
 */
package com.ixtanor.wisla.dashboard.controller.web;

import android.content.Context;

import com.ixtanor.wisla.dashboard.cache.CacheFactory;
import com.ixtanor.wisla.dashboard.cache.EntityCache;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.SearchController;
import com.ixtanor.wisla.dashboard.controller.base.BaseWebSearchController;
import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDto;
import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDtoList;

import java.io.UnsupportedEncodingException;

public class WebContractSearchController extends BaseWebSearchController
	implements SearchController<ContractBaseDtoList>
{
	/**
	 * The placeholders are filled in the order offset, limit, pattern, e.g. 0, 20 and encoded text
	 * x give .../contractsList/offset/0/limit/20/pattern/x.
	 */
	private static final String CONTRACTS_LIST_URL = "sla-management/rest/contractsList/offset/%d/limit/%d/pattern/%s";
	
	private final CacheListener<ContractBaseDtoList> listCacheListener = new CacheListener<ContractBaseDtoList>()
	{
		@Override
        public void onCache(ContractBaseDtoList data)
        {
			EntityCache<ContractBaseDto> cache = CacheFactory.getMemoryCache(ContractBaseDto.class);
			cache.putEntityListToCache(data.getContracts());
        }
	};
 
	public WebContractSearchController(Context context, String search)
	{
		super(context, search);
	}

	@Override
	public void getEntityList(Callback<ContractBaseDtoList> callback)
	{
		// Searches with offset 0 and limit 0.
		getEntityList(callback, 0, 0);
	}
	
	@Override
	public void getEntityList(Callback<ContractBaseDtoList> callback, int offset, int limit)
	{
		try
		{
			// getEncodedSearch is evaluated before exchange is called. An encoding failure
			// therefore goes to onError and no request is sent.
			exchange(String.format(CONTRACTS_LIST_URL, offset, limit, getEncodedSearch()), ContractBaseDtoList.class, new CacheCallback<ContractBaseDtoList>(callback, listCacheListener));
		} catch(UnsupportedEncodingException ex)
		{
			callback.onError(ex);
		}
	}
}
