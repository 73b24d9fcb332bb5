/*
 * Service search controller that passes the Android context and search text to
 * BaseJsonSearchController. It exposes the SearchController<ServiceBaseDtoList> list calls, one
 * taking only a callback and one also taking an offset and a limit.
 */
package com.ixtanor.wisla.dashboard.controller.json;

import android.content.Context;

import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.SearchController;
import com.ixtanor.wisla.dashboard.controller.base.BaseJsonSearchController;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDtoList;

public class JsonServiceSearchController extends BaseJsonSearchController
	implements SearchController<ServiceBaseDtoList>
{
	public JsonServiceSearchController(Context context, String search)
	{
		super(context, search);
	}

	@Override
	public void getEntityList(Callback<ServiceBaseDtoList> callback) {
		//TODO: Реализовать поиск.
	}

	@Override
	public void getEntityList(Callback<ServiceBaseDtoList> callback, int offset, int limit) {
		//TODO: Реализовать поиск.
	}
}
