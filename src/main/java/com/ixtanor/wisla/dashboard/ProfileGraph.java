/*
 * Shows one profile's performance charts for a service, one chart page per metric, in a swipeable
 * switcher, with spinners to pick the profile and the time period. The service, the starting
 * profile and the starting chart come from the launching intent. Each sendRequest call asks the
 * profile controller for data for currentProfileId and chartPeriod, and ProfileGraphCallback hands
 * the returned metrics to onProfileInformation, which rebuilds every page as a WebView chart.
 * While the activity is resumed, a single-thread executor triggers a further request at the hourly
 * sampling interval, and the spinner listeners update the shared profile, period and chart fields
 * before each request.
 */
package com.ixtanor.wisla.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.internal.widget.IcsAdapterView;
import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.actionbarsherlock.view.Window;
import com.google.gson.Gson;
import com.ixtanor.wisla.dashboard.adapters.PeriodSpinnerAdapter;
import com.ixtanor.wisla.dashboard.adapters.ProfilesSpinnerAdapter;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.dto.enums.GraphInterval;
import com.ixtanor.wisla.dashboard.dto.enums.Scale;
import com.ixtanor.wisla.dashboard.dto.metric.ChartValuesDto;
import com.ixtanor.wisla.dashboard.dto.metric.PhysicalUnit;
import com.ixtanor.wisla.dashboard.dto.profile.ProfileBaseDto;
import com.ixtanor.wisla.dashboard.dto.profile.ProfileWithMetricsAndStatusesDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceDto;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;
import com.ixtanor.wisla.dashboard.utils.TextUtils;
import com.ixtanor.wisla.dashboard.utils.UiUtils;
import com.ixtanor.wisla.dashboard.views.AnimatedViewSwitcher;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ProfileGraph extends SherlockFragmentActivity {
    public static final String CHART_EXTRA = "current_chart";
    public static final String PROFILE_EXTRA = "current_profile";
    public static final String SERVICE_EXTRA = "parent_service";

    private static final LogHelper LOG = LogHelper.forClass(ProfileGraph.class);
    /**
     * Holds one inflated chart page per metric, rebuilt on every successful response, and
     * remembers which page is on screen.
     */
    private AnimatedViewSwitcher charts;
    private ServiceDto service;
    private Long currentProfileId;
    /**
     * Index of the chart page to show after the next rebuild; the listeners keep or reset it
     * depending on which spinner changed.
     */
    private Integer currentChart;
    private GraphInterval chartPeriod = GraphInterval.HOUR;

    /**
     * Time of the last timer-driven request, used to delay the first timer tick after resuming;
     * direct sendRequest calls do not update it.
     */
    private long lastRefresh = 0;
    private ScheduledThreadPoolExecutor executor;
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper, where
     * view work must happen.
     */
    private final Handler handler = new Handler();
    /**
     * Runs on the executor's thread, so it only forwards the refresh to the handler instead of
     * calling sendRequest there.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    lastRefresh = System.currentTimeMillis();
                    sendRequest();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.profile_graph);

        // The intent extras are read here, before the spinners are set up, because the profile
        // spinner's initial selection and the first request depend on them.
        charts = (AnimatedViewSwitcher) findViewById(R.id.animated_view_switcher);
        service = getService();
        currentProfileId = getProfileId();
        currentChart = getCurrentChart();

        final TextView serviceName = (TextView) findViewById(R.id.graph_service_name);
        serviceName.setText(service.getName());

        final IcsSpinner profileSpinner = (IcsSpinner) findViewById(R.id.profile_spinner);
        profileSpinner.setAdapter(new ProfilesSpinnerAdapter(this, service.getProfiles()));
        // Selects the spinner entry whose id matches the profile id from the intent; if none
        // matches, the spinner keeps its default selection.
        for (int i = 0; i < service.getProfiles().size(); i++) {
            if (service.getProfiles().get(i).getId().equals(currentProfileId)) profileSpinner.setSelection(i);
        }
        // The listener is attached only after the initial selection has been set.
        profileSpinner.setOnItemSelectedListener(onProfileSelectedListener);

        final IcsSpinner periodSpinner = (IcsSpinner) findViewById(R.id.period_spinner);
        periodSpinner.setAdapter(new PeriodSpinnerAdapter(this, Arrays.asList(GraphInterval.values())));
        periodSpinner.setOnItemSelectedListener(onPeriodSelectedListener);

        sendRequest();
    }

    private final IcsAdapterView.OnItemSelectedListener onPeriodSelectedListener = new IcsAdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(IcsAdapterView<?> parent, View view, int position, long id) {
            ((PeriodSpinnerAdapter)parent.getAdapter()).setSelectedPosition(position);
            // This keeps the chart on screen when only the period changes; changing the profile
            // starts again at the first chart. Before the first charts arrive, the one asked for
            // stays.
            if (charts.getChildCount() > 0) currentChart = charts.getCurrentScreen();
            chartPeriod = (GraphInterval) parent.getSelectedItem();
            sendRequest();
        }

        @Override
        public void onNothingSelected(IcsAdapterView<?> parent) {
        }
    };

    private final IcsAdapterView.OnItemSelectedListener onProfileSelectedListener = new IcsAdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(IcsAdapterView<?> parent, View view, int position, long id) {
            // Compares by id, so choosing the profile that is already shown keeps the current
            // chart index and only refreshes the data.
            Long profileId = ((ProfileBaseDto)parent.getSelectedItem()).getId();
            if (!profileId.equals(currentProfileId)) {
                currentChart = 0;
                currentProfileId = profileId;
            }
            sendRequest();
        }

        @Override
        public void onNothingSelected(IcsAdapterView<?> parent) {
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onKeyDown(keyCode, event);
                break;
        }

        return retValue;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new executor is made on each resume because onPause shuts the previous one down.
        executor = new ScheduledThreadPoolExecutor(1);
        // The first delay is the part of one sampling period still left since the last timer
        // refresh, clamped at zero; with lastRefresh still 0 the sum is far below the current
        // time, so the first tick comes immediately. After that, a tick follows every sampling
        // period.
        executor.scheduleAtFixedRate(runnable, Math.max(lastRefresh + GraphInterval.HOUR.getSamplingPeriod() - System.currentTimeMillis(), 0L), GraphInterval.HOUR.getSamplingPeriod(), TimeUnit.MILLISECONDS);
        // Refreshes at once on resume, separately from the timer.
        sendRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops further scheduled ticks while the activity is not in the foreground.
        executor.shutdown();
        executor = null;
    }

    /**
     * Returns null when the intent has no profile extra; the default of 0 is never used, because
     * the extra is checked first.
     */
    private Long getProfileId() {
        final Intent intent = getIntent();
        Long profileId = null;
        if (intent.hasExtra(PROFILE_EXTRA)) {
            profileId = intent.getLongExtra(PROFILE_EXTRA, 0);
        }
        return profileId;
    }

    private Integer getCurrentChart() {
        final Intent intent = getIntent();
        Integer chart = null;
        if (intent.hasExtra(CHART_EXTRA)) {
            chart = intent.getIntExtra(CHART_EXTRA, 0);
        }
        return chart;
    }

    /**
     * onCreate reads the service's name and profiles straight from this result, so the launching
     * intent must carry the service extra.
     */
    private ServiceDto getService() {
        final Intent intent = getIntent();
        ServiceDto dto = null;
        if (intent.hasExtra(SERVICE_EXTRA)) {
            dto = (ServiceDto) intent.getSerializableExtra(SERVICE_EXTRA);
        }
        return dto;
    }

    private void onProfileInformation(List<ChartValuesDto> data) {
        // A null or empty response leaves the charts already on screen untouched.
        if (data == null || data.isEmpty()) {
            return;
        }

        // All old pages are removed first, so the page count always equals the number of metrics
        // in the latest response.
        charts.removeAllViews();

        int i = 0;
        for (ChartValuesDto chart : data) {
            View view = View.inflate(this, R.layout.profile_small_chart, null);
            final WebView wv = (WebView)view.findViewById(R.id.profile_chart_container);
            wv.setVerticalScrollBarEnabled(false);
            wv.setHorizontalScrollBarEnabled(false);

            // The chart's values are serialized to JSON and written straight into the page's
            // startup script, together with the localized no-data text, which the page passes to
            // its update function.
            String html = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\"\n" +
                    "        \"http://www.w3.org/TR/html4/loose.dtd\">\n" +
                    "<html>\n" +
                    "<head>\n" +
                    "    <meta charset=\"UTF-8\" />\n" +
                    "    <title></title>\n" +
                    "    <script type=\"text/javascript\" src=\"jquery.js\"></script>\n" +
                    "    <script type=\"text/javascript\" src=\"raphael-min.js\"></script>\n" +
                    "    <script type=\"text/javascript\" src=\"raphael-charts.js\"></script>\n" +
                    "    <script type=\"text/javascript\" src=\"smallcharts.js\"></script>\n" +
                    "    <script type=\"text/javascript\">\n" +
                    "        wQuery(document).ready(function () {\n" +
                    "            var data = " + new Gson().toJson(chart) + ";\n" +
                    "            UpdateChart(data,\"" + getApplicationContext().getString(R.string.profile_chart_no_data_warning) + "\");\n" +
                    "        });\n" +
                    "        </script>\n" +
                    "</head>\n" +
                    "<body style=\"background: transparent\">\n" +
                    "<div id=\"chart_container\" align=\"center\" style=\"width: 100%; height: 100%; padding: 0; margin: 0;\"></div>\n" +
                    "</body>\n" +
                    "</html>";

            // The asset base URL lets the relative script names in the page resolve against the
            // app's bundled assets.
            wv.loadDataWithBaseURL("file:///android_asset/chart.html", html, "text/html", "UTF-8", null);
            wv.getSettings().setJavaScriptEnabled(true);
            wv.setBackgroundColor(Color.TRANSPARENT);
            UiUtils uiUtils = new UiUtils(view);

            String physUnit = "";
            // Bit rates get a scale prefix chosen by 1000 raised to the chart's exponent; for
            // example, exponent 2 gives a factor of 1,000,000, which is looked up with
            // Scale.getScaleByFactor. Ratings get no unit, and any other unit is added as it
            // stands.
            if (chart.getPhysicalUnit().equals(PhysicalUnit.BITS_PER_SECOND)) {
                physUnit = ", " +  Scale.getScaleByFactor(Math.pow(1000, chart.getChannelLoadExponent())).getString(this) + chart.getPhysicalUnit().getString(this);
            } else if (!chart.getPhysicalUnit().equals(PhysicalUnit.RATING)) {
                physUnit = ", " + chart.getPhysicalUnit().getString(this);
            }

            // The counter is pre-incremented, so titles are numbered from 1, as in "(1/3) name,
            // unit".
            uiUtils.setText(String.format("(%d/%d) %s", ++i, data.size(),
                    TextUtils.getMetricLocalizedString(this, chart.getMetricName()) + physUnit), R.id.profile_chart_title);
            charts.addView(view);
        }

        // Returns to the remembered page after the rebuild, so a refresh or a period change does
        // not move away from the chart being viewed.
        charts.setCurrentScreen(currentChart);
        charts.setVisibility(View.VISIBLE);
    }

    /**
     * Each call builds a new callback and sends the current profile id with the duration and
     * sampling period of the selected interval.
     */
    private void sendRequest() {
        Controller controller = ControllerFactory.getController(this);
        controller.getProfileController().getProfilePerformanceData(new ProfileGraphCallback(),
                currentProfileId, chartPeriod.getDuration(), chartPeriod.getSamplingPeriod());
    }

    /**
     * Passes the activity and this class's logger to the shared callback base, and forwards only
     * the metrics list of the response to the chart builder.
     */
    private class ProfileGraphCallback extends AbstractCallback<ProfileWithMetricsAndStatusesDto> {

        public ProfileGraphCallback() {
            super(ProfileGraph.this, LOG);
        }

        @Override
        protected void internalOnData(ProfileWithMetricsAndStatusesDto data) {
            onProfileInformation(data.getMetrics());
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public class JavaScriptInterface {
        Context mContext;
        ChartValuesDto data;

        JavaScriptInterface(Context context, ChartValuesDto chartData) {
            mContext = context;
            data = chartData;
        }

        public void log(String text) {
            LOG.information(text);
        }

        public String getData() {
            return new Gson().toJson(data);
        }

        public String getNoDataLabel() {
            return mContext.getString(R.string.profile_chart_no_data_warning);
        }
    }
}
