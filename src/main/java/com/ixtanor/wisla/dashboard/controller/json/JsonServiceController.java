/*
 * Serves service data to callbacks from bundled JSON assets. Each method parses services.json, a
 * per-id service file or a paging-named list file with the Gson from createGson, then picks,
 * filters or returns the result through callback.onData. Exceptions raised inside a method's try
 * block go to callback.onError. The shared static RANDOM makes the maintenance and report lookups
 * return a random subset of the services, different on each call.
 */
package com.ixtanor.wisla.dashboard.controller.json;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.ServiceController;
import com.ixtanor.wisla.dashboard.controller.base.BaseJsonController;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDtoList;
import com.ixtanor.wisla.dashboard.dto.service.ServiceDto;
import com.ixtanor.wisla.dashboard.utils.CollectionUtils;

import java.util.List;
import java.util.Random;

public class JsonServiceController extends BaseJsonController
	implements ServiceController
{
	private final static Random RANDOM = new Random();
	
	public JsonServiceController(Context context)
	{
		super(context);
	}
	
	@Override
	public void getEntityList(Callback<ServiceBaseDtoList> callback)
	{
		try
		{
			// Reads serviceList_offset_0_limit_0.json through the paged overload.
			getEntityList(callback, 0, 0);
		} catch (Exception ex)
		{
			callback.onError(ex);
		}
	}

	@Override
	public void getEntityList(Callback<ServiceBaseDtoList> callback, int offset, int limit)
	{
		try
		{
			Gson gson = createGson(null);
			// Offset 10 and limit 5, for example, read serviceList_offset_10_limit_5.json.
			callback.onData(gson.fromJson(getAssetAsString(String.format("serviceList_offset_%d_limit_%d.json", offset, limit)), ServiceBaseDtoList.class));
		} catch (Exception ex)
		{
			callback.onError(ex);
		}
	}

	@Override
	public void getChannelById(Callback<ServiceDto> callback, Long serviceId)
	{
		try
		{
			// getService reads service<id>.json, e.g. id 3 reads service3.json.
			callback.onData(getService(serviceId));
		} catch (Exception ex)
		{
			callback.onError(ex);
		}		
	}

	@Override
	public void getServiceByPassport(Callback<ServiceBaseDto> callback, Long passportId)
	{
		try
		{
			List<ServiceBaseDto> channels = getAllServices();
			// Picks a service by passport id modulo the list size, e.g. passport 7 with 3 services
			// gives index 1. An empty list makes the modulo throw ArithmeticException, and a
			// negative id gives a negative index; both end in onError.
			callback.onData(channels.get(passportId.intValue() % channels.size()));
		}catch(Exception ex)
		{
			callback.onError(ex);
		}
	}

	@Override
	public void getServicesByMaintenance(Callback<ServiceBaseDtoList> callback, Long maintenanceId)
	{
		try
		{
			List<ServiceBaseDto> services = CollectionUtils.filterList(getAllServices(), new CollectionUtils.FilterListener<ServiceBaseDto>()
			{
				@Override
				public boolean onFilter(ServiceBaseDto data)
				{
					// Keeps a service when the random int is even, roughly half of them, so
					// repeated calls give different lists.
					return RANDOM.nextInt() % 2 == 0;
				}
			});
			ServiceBaseDtoList result = new ServiceBaseDtoList();
			result.setServiceBaseDtos(services);
			callback.onData(result);
		} catch (Exception ex)
		{
			callback.onError(ex);
		}
		
	}

	@Override
	public void getServicesByReport(Callback<ServiceBaseDtoList> callback,
			Long reportId)
	{
		try
		{
			List<ServiceBaseDto> services = CollectionUtils.filterList(getAllServices(), new CollectionUtils.FilterListener<ServiceBaseDto>()
			{
				@Override
				public boolean onFilter(ServiceBaseDto data)
				{
					// The same random, roughly half selection as getServicesByMaintenance, drawn
					// afresh on each call.
					return RANDOM.nextInt() % 2 == 0;
				}
			});
			ServiceBaseDtoList result = new ServiceBaseDtoList();
			result.setServiceBaseDtos(services);
			callback.onData(result);
		} catch (Exception ex)
		{
			callback.onError(ex);
		}
	}
	
	@Override
	public void getServicesByContract(Callback<ServiceBaseDtoList> callback, Long contractId, int offset, int limit)
	{
		
	}

	/**
	 * Parses services.json on each call, so every caller filters or indexes its own new list.
	 */
	private List<ServiceBaseDto> getAllServices() throws Exception
	{
		String json = getAssetAsString("services.json");
		Gson gson = createGson(null);
		return gson.fromJson(json, ServiceBaseDtoList.class).getServiceBaseDtos();
	}
	
	private ServiceDto getService(Long serviceId) throws Exception
	{
		String json = getAssetAsString(String.format("service%d.json", serviceId));
		Gson gson = createGson(null);
		return gson.fromJson(json, ServiceDto.class);
	}

}
