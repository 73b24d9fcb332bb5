/*
 * Shows data for one profile of a service. setup fills a spinner with the service's profiles.
 * Picking a profile hides the status histogram and the chart strip, remembers the profile and asks
 * the controller for its information. When the data arrives, the histogram is filled and shown,
 * and the strip is rebuilt with one WebView chart per metric. A long press on a chart opens a
 * graph screen for the same service, profile and chart index. refreshData reads the profile chosen
 * through the spinner, so a selection has to happen first.
 */
package com.ixtanor.wisla.dashboard.views.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.internal.widget.IcsAdapterView;
import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.google.gson.Gson;
import com.ixtanor.wisla.dashboard.ProfileGraph;
import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.adapters.ProfilesSpinnerAdapter;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.dto.enums.Scale;
import com.ixtanor.wisla.dashboard.dto.metric.ChartValuesDto;
import com.ixtanor.wisla.dashboard.dto.metric.PhysicalUnit;
import com.ixtanor.wisla.dashboard.dto.profile.ProfileBaseDto;
import com.ixtanor.wisla.dashboard.dto.profile.ProfileWithMetricsAndStatusesDto;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusShort;
import com.ixtanor.wisla.dashboard.dto.service.ServiceDto;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;
import com.ixtanor.wisla.dashboard.utils.TextUtils;
import com.ixtanor.wisla.dashboard.utils.UiUtils;
import com.ixtanor.wisla.dashboard.views.AnimatedViewSwitcher;

import java.util.List;

public class ProfilesDataView extends LinearLayout {

	private static final LogHelper LOG = LogHelper.forClass(ProfilesDataView.class);
	
	/**
	 * Set only by the spinner listener; refreshData and onChartClick both read its id, so both
	 * need a profile to have been selected.
	 */
	private ProfileBaseDto currentProfile;
	private ProfileDayHistoryView histogram;
	private AnimatedViewSwitcher smallCharts;
	/**
	 * Kept from setup so that a long press on a chart can pass the whole service to the graph
	 * screen.
	 */
	private ServiceDto currentService;
	
	public ProfilesDataView(Context context) {
		super(context);
		initView();
	}
	
	public ProfilesDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	/**
	 * The layout is inflated without a parent and then added, so the histogram and the switcher
	 * are found among this view's children.
	 */
	private void initView(){
		View content = View.inflate(getContext(), R.layout.profiles_tab_content_view, null);
		this.addView(content);
		histogram = (ProfileDayHistoryView)findViewById(R.id.profile_status_histogram);
		smallCharts = (AnimatedViewSwitcher)findViewById(R.id.animated_view_switcher);
	}
	
	/**
	 * Loading starts from the selection listener set here, not from setup itself.
	 */
	public void setup(ServiceDto service){
		currentService = service;
		IcsSpinner spinner = (IcsSpinner)findViewById(R.id.profile_tab_spinner);
		spinner.setAdapter(new ProfilesSpinnerAdapter(getContext(), service.getProfiles()));
		spinner.setOnItemSelectedListener(onProfileSelectedListener);
	}
	
	public void refreshData() {
		Context context = getContext();
		Controller controller = ControllerFactory.getController(context);
		// The request runs asynchronously and its result comes back through internalOnData; the
		// profile id passed as the last argument chooses what is fetched.
		controller.getProfileController().getProfileInformation(new AbstractCallback<ProfileWithMetricsAndStatusesDto>(context, LOG) {

			@Override
			protected void internalOnData(ProfileWithMetricsAndStatusesDto data) {
				buildStatusHistogram(data.getStatuses());
				// Clearing as each answer arrives stops charts of an earlier request, such as a
				// profile selected before, from piling up beside these.
				smallCharts.removeAllViews();
				buildSmallCharts(data.getMetrics());
			}
		}, currentProfile.getId());
	}
	
	private void buildStatusHistogram(List<ServiceStatusShort> data) {
		histogram.setup(data);
		histogram.setVisibility(View.VISIBLE);
	}

	private void buildSmallCharts(List<ChartValuesDto> data) {
		// Running index of the chart being built: it is stored as the WebView tag before being
		// incremented, so tags start at 0 while titles count from 1.
		Integer count = 0;
		for(ChartValuesDto chartData : data) {
			View smallChart = View.inflate(getContext(), R.layout.profile_small_chart, null);
			WebView wv = (WebView)smallChart.findViewById(R.id.profile_chart_container);
			wv.setTag(count);
			wv.setOnLongClickListener(chartLongClickListener);

			wv.setVerticalScrollBarEnabled(false);
			wv.setHorizontalScrollBarEnabled(false);
			
			StringBuilder html = new StringBuilder();
			// The page embeds the chart data as JSON along with the no-data text, and calls
			// UpdateChart once the document is ready; the script files are named by relative
			// paths.
			html.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\"\n");
			html.append("        \"http://www.w3.org/TR/html4/loose.dtd\">\n");
			html.append("<html>\n");
			html.append("<head>\n");
			html.append("    <meta charset=\"UTF-8\" />\n");
			html.append("    <title></title>\n");
			html.append("    <script type=\"text/javascript\" src=\"jquery.js\"></script>\n");
			html.append("    <script type=\"text/javascript\" src=\"raphael-min.js\"></script>\n");
			html.append("    <script type=\"text/javascript\" src=\"raphael-charts.js\"></script>\n");
			html.append("    <script type=\"text/javascript\" src=\"smallcharts.js\"></script>\n");
			html.append("    <script type=\"text/javascript\">\n");
			html.append("        wQuery(document).ready(function () {\n");
			html.append("            var data = ").append(new Gson().toJson(chartData)).append(";\n");
			html.append("            UpdateChart(data,\"").append(getContext().getString(R.string.profile_chart_no_data_warning)).append("\");\n");
			html.append("        });\n");
			html.append("        </script>\n");
			html.append("</head>\n");
			html.append("<body style=\"background: transparent\">\n");
			html.append("<div id=\"chart_container\" align=\"center\" style=\"width: 100%; height: 100%; padding: 0; margin: 0;\"></div>\n");
			html.append("</body>\n");
			html.append("</html>");
			
			// With the asset base URL, the relative script names load from the app's assets
			// folder.
			wv.loadDataWithBaseURL("file:///android_asset/chart.html", html.toString(), "text/html", "UTF-8", null);
			wv.getSettings().setJavaScriptEnabled(true);
			wv.setBackgroundColor(Color.TRANSPARENT);

			UiUtils uiUtils = new UiUtils(smallChart);
			// Only a non-empty host identifier adds a suffix, which is the identifier in
			// parentheses after a space.
			String hostIdentifier = "";
			if(!"".equals(chartData.getHostIdentifier())){
				hostIdentifier = " (" + chartData.getHostIdentifier() + ")";
			}
			String physicalUnit = "";
			if(PhysicalUnit.BITS_PER_SECOND.equals(chartData.getPhysicalUnit())){
				// Bit rates get a decimal scale chosen from the exponent: exponent 2 gives 1e3
				// squared, or 1e6, and the scale's text goes before the unit text.
				Scale scale = Scale.getScaleByFactor(Math.pow(1e3, chartData.getChannelLoadExponent()));
				physicalUnit = ", " + scale.getString(getContext()) + chartData.getPhysicalUnit().getString(getContext());
			}else if(chartData.getPhysicalUnit() != null && chartData.getPhysicalUnit().getString(getContext()).length() != 0){
				physicalUnit = ", " + chartData.getPhysicalUnit().getString(getContext());
			}
			// For the first of three metrics the title reads (1/3), followed by the localized
			// metric name, the host suffix and the unit.
			uiUtils.setText(String.format("(%d/%d) %s", ++count, data.size(), TextUtils.getMetricLocalizedString(getContext(), chartData.getMetricName()) + hostIdentifier + physicalUnit), R.id.profile_chart_title);
			smallCharts.addView(smallChart);
		}
		
		// After the rebuild, the switcher goes back to the first chart and is shown again, undoing
		// the hiding done on selection.
		smallCharts.setCurrentScreen(0);
		smallCharts.setVisibility(View.VISIBLE);
	}
	
	@SuppressWarnings("unused")
	public final class JavaScriptInterface {
		Context mContext;
		ChartValuesDto data;

	    JavaScriptInterface(Context context, ChartValuesDto chartData) {
	        mContext = context;
	        data = chartData;
	    }
	    
	    public void log(String s) {
	    	LOG.information(s);
	    }
	    
	    public String getData() {
	    	return new Gson().toJson(data);
	    }
	    
	    public String getNoDataLabel() {
	    	return mContext.getString(R.string.profile_chart_no_data_warning);
	    }
	}
	
	private final OnLongClickListener chartLongClickListener = new OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View view) {
			// The tag holds the zero-based index set in buildSmallCharts, which becomes the chart
			// position sent to the graph screen.
			Integer chartPos = (Integer)view.getTag();
			onChartClick(chartPos);
			return true;
		}
	};
	
	private void onChartClick(Integer position){
		// The cast requires this view to be created with an Activity context, because the graph
		// screen is started for a result with request code 1.
		Activity parent = (Activity)getContext();
		Intent intent = new Intent(parent, ProfileGraph.class);
		intent.putExtra(ProfileGraph.SERVICE_EXTRA, currentService);
		intent.putExtra(ProfileGraph.PROFILE_EXTRA, currentProfile.getId());
		intent.putExtra(ProfileGraph.CHART_EXTRA, position);
		parent.startActivityForResult(intent, 1);
	}

	private final IcsAdapterView.OnItemSelectedListener onProfileSelectedListener = new IcsAdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(IcsAdapterView<?> adapterView, View view, int position, long id) {
			// Both areas are hidden so the previous profile's data is not shown while the new
			// request runs; the callback shows them again.
			histogram.setVisibility(View.GONE);
			smallCharts.setVisibility(View.GONE);
			currentProfile = (ProfileBaseDto)adapterView.getItemAtPosition(position);
			refreshData();
		}

		@Override
		public void onNothingSelected(IcsAdapterView<?> adapterView) {
			// nothing to do
		}
	};
}
