/*
 * Report search controller that passes the Android context and search text to
 * BaseJsonSearchController. It exposes the SearchController<ReportListDto> list calls, one taking
 * only a callback and one also taking an offset and a limit.
 */
package com.ixtanor.wisla.dashboard.controller.json;

import android.content.Context;

import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.SearchController;
import com.ixtanor.wisla.dashboard.controller.base.BaseJsonSearchController;
import com.ixtanor.wisla.dashboard.dto.report.ReportListDto;

public class JsonReportSearchController extends BaseJsonSearchController
	implements SearchController<ReportListDto>
{
	public JsonReportSearchController(Context context, String search)
	{
		super(context, search);
	}

	@Override
	public void getEntityList(Callback<ReportListDto> callback) {
		//TODO: Реализовать поиск.
	}

	@Override
	public void getEntityList(Callback<ReportListDto> callback, int offset, int limit) {
		//TODO: Реализовать поиск.
	}

}
