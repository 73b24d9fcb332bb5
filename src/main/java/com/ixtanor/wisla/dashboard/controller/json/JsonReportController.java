/*
 * Serves report data to callbacks from bundled JSON assets rather than from a server. Most public
 * methods parse an asset with the Gson from createGson, then filter or page the list and hand the
 * result to callback.onData. Exceptions raised inside a method's try block, whether from reading,
 * parsing, filtering or paging, are passed to callback.onError in that same method. Report lists
 * come from reports.json and deviations from deviations.json. A single report comes from a file
 * named after its id, and a list page from a file named after its offset and limit.
 */
package com.ixtanor.wisla.dashboard.controller.json;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.ReportController;
import com.ixtanor.wisla.dashboard.controller.base.BaseJsonController;
import com.ixtanor.wisla.dashboard.dto.report.DeviationDto;
import com.ixtanor.wisla.dashboard.dto.report.DeviationListDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportListDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionBaseDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionDto;
import com.ixtanor.wisla.dashboard.dto.report.SlaReportServiceWithProfilesDtoList;
import com.ixtanor.wisla.dashboard.utils.CollectionUtils;

import java.math.BigInteger;
import java.util.List;

public class JsonReportController extends BaseJsonController
	implements ReportController
{
	public JsonReportController(Context context)
	{
		super(context);
	}
	
	@Override
	public void getEntityList(Callback<ReportListDto> callback)
	{
		try
		{
			// Goes through the paged overload with offset 0 and limit 0, so it reads
			// reportsList_offset_0_limit_0.json.
			getEntityList(callback, 0, 0);
		} catch (Exception ex)
		{
			callback.onError(ex);
		}
	}

	@Override
	public void getEntityList(Callback<ReportListDto> callback, int offset, int limit)
	{
		try
		{
			Gson gson = createGson(null);
			// The asset name carries the paging values, e.g. offset 10 and limit 5 read
			// reportsList_offset_10_limit_5.json.
			callback.onData(gson.fromJson(getAssetAsString(String.format("reportsList_offset_%d_limit_%d.json", offset, limit)), ReportListDto.class));
		} catch (Exception ex)
		{
			callback.onError(ex);
		}
	}

    @Override
    public void getServicesByReportVersion(Callback<SlaReportServiceWithProfilesDtoList> callback, BigInteger reportVersionId,
                                            int offset, int limit) {

    }

	@Override
	public void getReportById(Callback<ReportVersionDto> callback,
			BigInteger reportId)
	{
		try
		{
			// getReport reads report<id>.json, so id 42 reads report42.json.
			callback.onData(getReport(reportId));
		} catch (Exception ex)
		{
			callback.onError(ex);
		}
	}

	@Override
	public void getReportsByChannel(Callback<ReportListDto> callback,
			Long serviceId)
	{
		try
		{
			// The filter accepts every report, so the result is the whole list from reports.json.
			List<ReportVersionBaseDto> reports = CollectionUtils.filterList(getAllReports(), new CollectionUtils.FilterListener<ReportVersionBaseDto>()
			{
				@Override
				public boolean onFilter(ReportVersionBaseDto data)
				{				
					return true;
				}
			});
			ReportListDto result = new ReportListDto();
			result.setReports(reports);
			callback.onData(result);
		} catch (Exception ex)
		{
			callback.onError(ex);
		}
		
	}

	@Override
	public void getReportsByChannel(Callback<ReportListDto> callback,
			Long serviceId, int offset, int limit)
	{
		try
		{
			// This is the same full list as the unpaged overload; the page is cut from it below.
			List<ReportVersionBaseDto> reports = CollectionUtils.filterList(getAllReports(), new CollectionUtils.FilterListener<ReportVersionBaseDto>()
			{
				@Override
				public boolean onFilter(ReportVersionBaseDto data)
				{
					return true;
				}
			});
			ReportListDto result = new ReportListDto();
			// A page of limit reports from offset: offset 2 and limit 5 give reports 2 to 6, fewer
			// on the last page. An offset beyond the list throws and ends in onError.
			result.setReports(reports.subList(offset, Math.min(offset + limit, reports.size())));
			callback.onData(result);
		} catch (Exception ex)
		{
			callback.onError(ex);
		}
	}
	
	@Override
	public void getReportsByContract(Callback<ReportListDto> callback,
			final Long contractId)
	{
		try
		{
			List<ReportVersionBaseDto> reports = CollectionUtils.filterList(getAllReports(), new CollectionUtils.FilterListener<ReportVersionBaseDto>()
			{
				@Override
				public boolean onFilter(ReportVersionBaseDto data)
				{
					// Keeps a report whose parent report's current contract version id equals
					// contractId. Long.equals is false for a null contractId. A report with no
					// parent report or no version id throws here, and the whole call then ends in
					// onError.
					return data.getParentReport().getCurrentContractVersionId().equals(contractId);
				}
			});
			ReportListDto result = new ReportListDto();
			result.setReports(reports);
			callback.onData(result);
		} catch (Exception ex)
		{
			callback.onError(ex);
		}
	}
	
	@Override
	public void getReportsByContract(Callback<ReportListDto> callback,
			final Long contractId, int offset, int limit)
	{
		try
		{
			List<ReportVersionBaseDto> reports = CollectionUtils.filterList(getAllReports(), new CollectionUtils.FilterListener<ReportVersionBaseDto>()
			{
				@Override
				public boolean onFilter(ReportVersionBaseDto data)
				{
					// The same contract match as the unpaged overload, applied before paging.
					return data.getParentReport().getCurrentContractVersionId().equals(contractId);
				}
			});
			ReportListDto result = new ReportListDto();
			// Paged as in getReportsByChannel.
			result.setReports(reports.subList(offset, Math.min(offset + limit, reports.size())));
			callback.onData(result);
		} catch (Exception ex)
		{
			callback.onError(ex);
		}
	}
	
	/**
	 * Parses reports.json anew on each call, so each list method filters and pages its own freshly
	 * built list.
	 */
	private List<ReportVersionBaseDto> getAllReports() throws Exception
	{
		String json = getAssetAsString("reports.json");
		Gson gson = createGson(null);
		return gson.fromJson(json, ReportListDto.class).getReports();
	}

	private ReportVersionDto getReport(BigInteger reportId) throws Exception
	{
		// String.format with %d accepts the BigInteger id as it is.
		String json =  getAssetAsString(String.format("report%d.json", reportId));
		Gson gson = createGson(null);
		
		return gson.fromJson(json, ReportVersionDto.class);
	}

	/**
	 * Parses deviations.json on each call and returns its deviation list.
	 */
	private List<DeviationDto> getAllDeviations() throws Exception
	{
		String json = getAssetAsString("deviations.json");
		Gson gson = createGson(null);
		return gson.fromJson(json, DeviationListDto.class).getSlaDeviationDtos();
	}
	
	@Override
	public void getProfileDeviationsByReportVersion(
			Callback<DeviationListDto> callback, BigInteger reportVersionId,
			Long profileId)
	{
		try
		{
			// Every deviation in deviations.json is returned whatever reportVersionId and
			// profileId are. The size is set from that list, so it matches the number of entries
			// sent.
			List<DeviationDto> deviations = getAllDeviations();
			DeviationListDto result = new DeviationListDto();
			result.setSlaDeviationDtos(deviations);
			result.setSize(deviations.size());
			callback.onData(result);
		} catch (Exception ex)
		{
			callback.onError(ex);
		}
	}
}
