/*
 * Shows a bottom tab for each service status of a channel. For the selected tab, it lists SLA
 * deviations from the current report, with GREEN entries filling the gaps in the report interval.
 * Tab tags are parsed as Long service ids. createTabContent inflates a histogram view per id and
 * files it in serviceViewMap. On a tab change, deviations are fetched through the report
 * controller, wrapped in an adapter, cached per id and shown. The caller must set report,
 * reportInterval and deviationsListView before any tab changes, because the change handler and its
 * callback read all three.
 */
package com.ixtanor.wisla.dashboard.views.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.adapters.DeviationsAdapter;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusDto;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusEnum;
import com.ixtanor.wisla.dashboard.dto.report.DeviationDto;
import com.ixtanor.wisla.dashboard.dto.report.DeviationListDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionBaseDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDto;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;
import com.ixtanor.wisla.dashboard.views.TabView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.Interval;

public class ProfileContentDataView extends TabView implements TabHost.TabContentFactory, TabHost.OnTabChangeListener {
    private static final LogHelper LOG = LogHelper.forClass(ProfileContentDataView.class);

    private ReportVersionBaseDto report;
    private ListView deviationsListView;
    private Interval reportInterval;

    /**
     * Both maps are keyed by the service id parsed from a tab tag. Views are added in
     * createTabContent and adapters when a deviation request answers, and neither map is cleared
     * anywhere here.
     */
    private final Map<Long, View> serviceViewMap = new HashMap<Long, View>();
    private final Map<Long, DeviationsAdapter> deviationsAdapterMap = new HashMap<Long, DeviationsAdapter>();

    public ProfileContentDataView(Context context) {
        super(context);
    }

    public ProfileContentDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileContentDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReportVersionBaseDto getReport() {
        return report;
    }

    public void setReport(ReportVersionBaseDto report) {
        this.report = report;
    }

    public ListView getDeviationsListView() {
        return deviationsListView;
    }

    public void setDeviationsListView(ListView deviationsListView) {
        this.deviationsListView = deviationsListView;
    }

    public Interval getReportInterval() {
        return reportInterval;
    }

    public void setReportInterval(Interval reportInterval) {
        this.reportInterval = reportInterval;
    }

    public void setup(ServiceBaseDto channel) {
        setTabHostLayout(R.layout.tab_bottom);
        // The tab host and widget are touched only after super.setup, and the layout is chosen
        // before it.
        super.setup();
        getTabHost().setOnTabChangedListener(this);
        setIndicatorLayout(R.layout.tabs_indicator_02);
        getTabWidget().setDividerDrawable(null);

        Context context = getContext();

        for (ServiceStatusDto serviceStatus : channel.getServiceStatuses()) {
            // The profile's string form has to parse as a Long, because the tab callbacks parse
            // their tags with Long.parseLong.
            addNewTab(context, serviceStatus.getProfile().toString(), serviceStatus.getStatus().toString(), this);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // Long.parseLong throws NumberFormatException if the tag is not a decimal long.
        final Long service = Long.parseLong(tabId);

        // A cached adapter is reused with no new request.
        if (deviationsAdapterMap.containsKey(service)) {
            deviationsListView.setAdapter(deviationsAdapterMap.get(service));
            // Another tab's request may have hidden the list.
            deviationsListView.setVisibility(VISIBLE);
        } else {
            // Hidden while loading, so the previous tab's deviations are not shown under this tab.
            deviationsListView.setVisibility(GONE);
            Context context = getContext();

            Controller controller = ControllerFactory.getController(context);

            controller.getReportController().getProfileDeviationsByReportVersion(new AbstractCallback<DeviationListDto>(context, LOG) {
                @Override
                protected void internalOnData(DeviationListDto data) {
                    // Each interval is rebuilt from its start and end millis, which in Joda-Time
                    // puts it in the default zone's ISO chronology; the size is set from the list
                    // length.
                    DeviationListDto result = new DeviationListDto();
                    List<DeviationDto> currentList = data.getSlaDeviationDtos();
                    for (DeviationDto item : currentList) {
                        item.setInterval(new Interval(item.getInterval().getStartMillis(), item.getInterval().getEndMillis()));
                    }
                    result.setSize(currentList.size());
                    result.setSlaDeviationDtos(currentList);
                    // service is captured from the outer call, so the answer is filed under the
                    // tab that asked for it, even if another tab is now selected.
                    onTabChanged(service, result);
                }
            }, report.getId(), service);
        }
    }

    /**
     * Needs createTabContent to have run for this service already; otherwise serviceView is null.
     * The adapter is cached before the list is shown, and the list shows it only while its tab is
     * selected.
     */
    private void onTabChanged(Long service, DeviationListDto data) {

        // Gaps in the report interval become GREEN entries before the adapter is built, so the
        // list covers the whole interval.
        DeviationsAdapter deviationsAdapter = new DeviationsAdapter(deviationsListView.getContext(), fillDeviationsWithGreenStatus(data.getSlaDeviationDtos()));

        deviationsAdapterMap.put(service, deviationsAdapter);

        View serviceView = serviceViewMap.get(service);

        ProfileStatusHistogram profileStatusHistogram = (ProfileStatusHistogram) serviceView.findViewById(R.id.profile_status_histogram);

        profileStatusHistogram.setReport(report);
        profileStatusHistogram.setReportInterval(reportInterval);

        // An answer for a tab that is no longer selected only fills the cache.
        if (service.toString().equals(getTabHost().getCurrentTabTag())) {
            deviationsListView.setAdapter(deviationsAdapter);
            deviationsListView.setVisibility(VISIBLE);
        }
    }

    @Override
    public View createTabContent(String tag) {
        // The tag is parsed the same way as in onTabChanged, so both methods agree on the map key.
        final Long service = Long.parseLong(tag);

        // Inflated without a parent; the TabHost attaches the returned view as the tab's content.
        View view = inflate(getContext(), R.layout.report_service_histogram, null);

        final View histogram = view.findViewById(R.id.profile_status_histogram);
        // The service id is stored as the histogram's view tag.
        histogram.setTag(service);

        serviceViewMap.put(service, view);

        return view;
    }

    /**
     * Builds the list by walking a cursor from the report start. For example, with an interval of
     * 0 to 100 and deviations at 20 to 30 and 50 to 60, the result is GREEN 0 to 20, 20 to 30,
     * GREEN 30 to 50, 50 to 60, and GREEN 60 to 100. The input is taken in list order and is not
     * sorted here.
     */
    private List<DeviationDto> fillDeviationsWithGreenStatus(List<DeviationDto> dbDeviations) {

        List<DeviationDto> result = new ArrayList<DeviationDto>();

        long subIntervalStartMs = reportInterval.getStartMillis();
        for (DeviationDto deviation : dbDeviations) {
            // A GREEN entry is added only for a strict gap; deviations that touch or overlap the
            // cursor get nothing between them.
            if (subIntervalStartMs < deviation.getInterval().getStartMillis()) {

                DeviationDto gDev = new DeviationDto();
                gDev.setStatus(ServiceStatusEnum.GREEN);
                gDev.setInterval(new Interval(subIntervalStartMs, deviation.getInterval().getStartMillis()));
                result.add(gDev);
            }

            result.add(deviation);
            // The cursor jumps to this deviation's end, even when that end is earlier than the
            // cursor.
            subIntervalStartMs = deviation.getInterval().getEndMillis();
        }

        // Covers the tail after the last deviation; with an empty input, this single GREEN entry
        // spans the whole interval.
        if (subIntervalStartMs < reportInterval.getEndMillis()) {
            DeviationDto gDev = new DeviationDto();
            gDev.setStatus(ServiceStatusEnum.GREEN);
            gDev.setInterval(new Interval(subIntervalStartMs, reportInterval.getEndMillis()));
            result.add(gDev);
        }
        return result;
    }
}
