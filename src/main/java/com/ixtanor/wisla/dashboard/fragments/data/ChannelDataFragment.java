/*
 * Shows one channel in four tabs: profiles, events, reports and about. While the fragment is
 * resumed, a single-thread executor refreshes the profiles tab on a timer and hands each refresh
 * to the fragment's Handler. The other tabs load their data through the controllers when first
 * selected and keep the result in fields, so later selections skip the request. When a first page
 * comes back full, the list adapter also gets a requester for further pages. The events tab
 * switches between trouble tickets and maintenance works, following a flag that must match the
 * page shown.
 */
package com.ixtanor.wisla.dashboard.fragments.data;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.ViewSwitcher;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.adapters.EntityInfoListAdapter;
import com.ixtanor.wisla.dashboard.adapters.MaintenanceListAdapter;
import com.ixtanor.wisla.dashboard.adapters.ReportsAdapter;
import com.ixtanor.wisla.dashboard.adapters.TroubleTicketsAdapter;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.controller.Requester;
import com.ixtanor.wisla.dashboard.dto.enums.GraphInterval;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceListDto;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceWorkDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportListDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionBaseDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketBaseDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketListDto;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.fragments.TabFragment;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;
import com.ixtanor.wisla.dashboard.info.EntityInfoList;
import com.ixtanor.wisla.dashboard.utils.UiUtils;
import com.ixtanor.wisla.dashboard.views.data.ProfilesDataView;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ChannelDataFragment extends TabFragment implements TabHost.TabContentFactory, TabHost.OnTabChangeListener {

    private static final String PROFILES_TAG = "profiles";
    private static final String REPORTS_TAG = "reports";
    private static final String EVENTS_TAG = "events";
    private static final String ABOUT_TAG = "about";
    /**
     * Page sizes for the first request of each list; a first page of exactly this size turns on
     * paging for that list.
     */
    private static final int REPORTS_MAXIMUM = 10;
    private static final int MAINTENANCE_MAXIMUM = 10;
    private static final int PASSPORTS_MAXIMUM = 10;
    private static final LogHelper LOG = LogHelper.forClass(ChannelDataFragment.class);
    /**
     * The key under which the channel is stored in the arguments, so the fragment can get it back
     * after the framework re-creates it.
     */
    private static final String CHANNEL_ARGUMENT = "channel";
    private ServiceDto channel;
    /**
     * Wall-clock milliseconds of the last profile refresh, or of construction before any refresh;
     * onResume uses it to time the next refresh.
     */
    private long lastRefresh;
    /**
     * These three lists stay null until their first response arrives; a null list makes a tab
     * selection send its request, and the item click listeners index into them.
     */
    private List<ReportVersionBaseDto> reports;
    private List<MaintenanceWorkDto> maintenanceWorkList;
    private List<TroubleTicketBaseDto> troubleTickets;
    /**
     * True while the events tab shows trouble tickets, which are the switcher's first child; false
     * while it shows maintenance works.
     */
    private boolean showPassportsAsEvents = true;
    private EntityInfoList info;
    private ViewSwitcher eventsView;
    private ProfilesDataView profilesView;
    private View reportsView;
    private View maintenanceListView;
    private View passportsView;
    private View infoView;
    /**
     * Created in onResume and shut down in onPause, so it exists only while the fragment is
     * resumed.
     */
    private ScheduledThreadPoolExecutor executor;
    private final Handler handler = new Handler();
    private OnEntityClickListener<ReportVersionBaseDto> onReportClickListener;
    private OnEntityClickListener<MaintenanceWorkDto> onMaintenanceClickListener;
    private OnEntityClickListener<TroubleTicketBaseDto> onPassportClickListener;
    /**
     * Runs on the executor thread, so it posts the real work to the handler; the timestamp update
     * and the view refresh then run on the handler's thread.
     */
    private final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Recorded before the refresh, so a pause and resume right afterwards still
                    // waits a full period from this moment.
                    lastRefresh = System.currentTimeMillis();
                    profilesView.refreshData();
                }
            });
        }
    };
    /**
     * Each item listener passes on the entity at the clicked position of the fragment's list, and
     * does nothing while no outside listener is set.
     */
    private final AdapterView.OnItemClickListener onItemReportClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long itemId) {
            if (onReportClickListener != null) {
                onReportClickListener.onEntityClick(reports.get(position));
            }
        }
    };

    private final AdapterView.OnItemClickListener onItemMaintenanceClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long itemId) {
            if (onMaintenanceClickListener != null) {
                onMaintenanceClickListener.onEntityClick(maintenanceWorkList.get(position));
            }
        }
    };

    private final AdapterView.OnItemClickListener onItemPassportsClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long itemId) {
            if (onPassportClickListener != null) {
                onPassportClickListener.onEntityClick(troubleTickets.get(position));
            }
        }
    };

    private final View.OnClickListener onSwitchClick = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            // Flipping the flag, showing the other child and then loading it keeps the flag, the
            // visible page and its data in step; the switcher has two children, so showNext moves
            // between them.
            showPassportsAsEvents = !showPassportsAsEvents;
            eventsView.showNext();
            onEventsTabChanged();
        }
    };

    /**
     * The framework re-creates the fragment with this constructor; its channel comes back from the
     * arguments.
     */
    public ChannelDataFragment() {
        // Stamping the construction time makes the first refresh come one full sampling period
        // after the fragment is created, not at once.
        lastRefresh = System.currentTimeMillis();
    }

    /**
     * Stores the channel in the arguments as well as in the field, so an instance re-created with
     * the no-argument constructor finds it again in onActivityCreated.
     */
    public ChannelDataFragment(final ServiceDto channel) {
        this();
        this.channel = channel;
        final Bundle arguments = new Bundle();
        arguments.putSerializable(CHANNEL_ARGUMENT, channel);
        setArguments(arguments);
    }

    public OnEntityClickListener<ReportVersionBaseDto> getOnReportClickListener() {
        return onReportClickListener;
    }

    public void setOnReportClickListener(final OnEntityClickListener<ReportVersionBaseDto> onReportClickListener) {
        this.onReportClickListener = onReportClickListener;
    }

    public OnEntityClickListener<MaintenanceWorkDto> getOnMaintenanceClickListener() {
        return onMaintenanceClickListener;
    }

    public void setOnMaintenanceClickListener(final OnEntityClickListener<MaintenanceWorkDto> onMaintenanceClickListener) {
        this.onMaintenanceClickListener = onMaintenanceClickListener;
    }

    public OnEntityClickListener<TroubleTicketBaseDto> getOnPassportClickListener() {
        return onPassportClickListener;
    }

    public void setOnPassportClickListener(final OnEntityClickListener<TroubleTicketBaseDto> onPassportClickListener) {
        this.onPassportClickListener = onPassportClickListener;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new executor each time, because onPause shut down the previous one and a shut-down
        // executor takes no new tasks.
        executor = new ScheduledThreadPoolExecutor(1);
        // The first run waits whatever is left of the sampling period since the last refresh,
        // clamped at zero. For example, with a 60000 ms period and a refresh 20000 ms ago it waits
        // 40000 ms, and if the period has already passed it runs at once.
        executor.scheduleAtFixedRate(runnable, Math.max(lastRefresh + GraphInterval.HOUR.getSamplingPeriod() - System.currentTimeMillis(), 0),
                GraphInterval.HOUR.getSamplingPeriod(), TimeUnit.MILLISECONDS);
    }

    @Override
    public void onPause() {
        super.onPause();

        // After shutdown, ScheduledThreadPoolExecutor by default runs no more periodic executions,
        // so refreshes stop while the fragment is paused; a refresh already posted to the handler
        // can still run.
        executor.shutdown();
        executor = null;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read back from the arguments so it is set whichever constructor made the fragment; tabs
        // are set up only after this because their content needs the channel.
        channel = (ServiceDto) getArguments().getSerializable(CHANNEL_ARGUMENT);
        setupTabs();
    }

    private void setupTabs() {
        final Context context = getActivity();

        // Attached before the tabs are added, so any tab change the host reports while tabs are
        // being added also reaches onTabChanged.
        getTabHost().setOnTabChangedListener(this);

        // Each tab uses this fragment as its content factory, so createTabContent builds the tab's
        // view by tag; the order of these calls is the order the tabs appear in.
        addNewTab(context, PROFILES_TAG, context.getText(R.string.channel_data_profiles), this);
        addNewTab(context, EVENTS_TAG, context.getText(R.string.channel_data_events), this);
        addNewTab(context, REPORTS_TAG, context.getText(R.string.channel_data_reports), this);
        addNewTab(context, ABOUT_TAG, context.getText(R.string.channel_data_about), this);
    }

    @Override
    public void onTabChanged(final String tag) {
        // Dispatches by tag to the loader for the selected tab, and unknown tags are ignored.
        if (PROFILES_TAG.equals(tag)) {
            onProfilesTabChanged();
        } else if (REPORTS_TAG.equals(tag)) {
            onReportsTabChanged();
        } else if (EVENTS_TAG.equals(tag)) {
            onEventsTabChanged();
        } else if (ABOUT_TAG.equals(tag)) {
            onAboutTabChanged();
        }
    }

    private void onProfilesTabChanged() {
        // noop
    }

    private void onReportsTabChanged() {
        // Only the first selection sends a request; once reports is set, later selections keep the
        // list already built.
        if (reports == null) {
            final Context context = getActivity();
            final Controller controller = ControllerFactory.getController(context);
            // Asks for the first REPORTS_MAXIMUM reports from offset 0, and the callback hands the
            // response to the overload below.
            controller.getReportController().getReportsByChannel(new AbstractCallback<ReportListDto>(context, LOG) {

                @Override
                protected void internalOnData(final ReportListDto data) {
                    onReportsTabChanged(data);
                }
            }, channel.getId(), 0, REPORTS_MAXIMUM);
        }
    }

    private void onReportsTabChanged(final ReportListDto data) {
        // Kept so onItemReportClick can map a clicked position back to its report.
        reports = data.getReports();

        final UiUtils ui = new UiUtils(reportsView);
        final ReportsAdapter adapter = new ReportsAdapter(getActivity(), reports);
        // With a page size of 10, a first page of 10 reports gets a requester starting at offset
        // 10, while a page of 7 gets none, so no further pages are fetched.
        if (data.getReports().size() == REPORTS_MAXIMUM) {
            adapter.setRequester(new RequesterForReports(REPORTS_MAXIMUM, REPORTS_MAXIMUM));
        }
        ui.setListAdapter(adapter, onItemReportClick);
    }

    private void onEventsTabChanged() {
        if (showPassportsAsEvents) {
            onPassportsTabChanged();
        } else {
            onMaintenanceTabChanged();
        }
    }

    private void onPassportsTabChanged() {
        if (troubleTickets == null) {
            final Context context = getActivity();
            final Controller controller = ControllerFactory.getController(context);
            controller.getPassportController()
                    .getPassportsByChannel(new AbstractCallback<TroubleTicketListDto>(context, LOG) {

                        @Override
                        protected void internalOnData(final TroubleTicketListDto data) {
                            onPassportsTabChanged(data);
                        }
                    }, channel.getId(), 0, PASSPORTS_MAXIMUM);
        }
    }

    private void onPassportsTabChanged(final TroubleTicketListDto data) {

        troubleTickets = data.getTroubleTicketBaseDtos();

        final UiUtils ui = new UiUtils(passportsView);
        final TroubleTicketsAdapter adapter = new TroubleTicketsAdapter(getActivity(), troubleTickets);
        if (data.getTroubleTicketBaseDtos().size() == PASSPORTS_MAXIMUM) {
            adapter.setRequester(new RequesterForPassports(PASSPORTS_MAXIMUM, PASSPORTS_MAXIMUM));
        }
        ui.setListAdapter(adapter, onItemPassportsClick);
        // The control with id channel_data_maintenance on the ticket page switches to the
        // maintenance page; it is wired up only once the tickets have arrived.
        ui.setOnClickListener(onSwitchClick, R.id.channel_data_maintenance);
    }

    private void onMaintenanceTabChanged() {
        if (maintenanceWorkList == null) {
            final Context context = getActivity();
            final Controller controller = ControllerFactory.getController(context);
            controller.getMaintenanceController().getMaintenanceListByChannel(new AbstractCallback<MaintenanceListDto>(context, LOG) {

                @Override
                protected void internalOnData(final MaintenanceListDto data) {
                    onMaintenanceTabChanged(data);
                }
            }, channel.getId(), 0, MAINTENANCE_MAXIMUM);
        }
    }

    private void onMaintenanceTabChanged(final MaintenanceListDto data) {
        maintenanceWorkList = data.getMaintenanceWorkDtos();

        final UiUtils ui = new UiUtils(maintenanceListView);
        final MaintenanceListAdapter adapter = new MaintenanceListAdapter(getActivity(), maintenanceWorkList);
        if (data.getMaintenanceWorkDtos().size() == MAINTENANCE_MAXIMUM) {
            adapter.setRequester(new RequesterForMaintenance(MAINTENANCE_MAXIMUM, MAINTENANCE_MAXIMUM));
        }
        ui.setListAdapter(adapter, onItemMaintenanceClick);
        // The same wiring as on the ticket page, but here the control with id
        // channel_data_passport switches back to the trouble tickets.
        ui.setOnClickListener(onSwitchClick, R.id.channel_data_passport);
    }

    private void onAboutTabChanged() {
        // Built once, from the whole channel object rather than from its id.
        if (info == null) {
            final Context context = getActivity();
            final Controller controller = ControllerFactory.getController(context);
            controller.getInfoController().createInfoByChannel(channel, new AbstractCallback<EntityInfoList>(context, LOG) {

                @Override
                protected void internalOnData(final EntityInfoList data) {
                    // Stored before the adapter is built, so a later selection sees the info as
                    // loaded and skips the request.
                    info = data;

                    final UiUtils ui = new UiUtils(infoView);
                    ui.setListAdapter(new EntityInfoListAdapter(context, info));
                }
            });
        }
    }

    @Override
    public View createTabContent(final String tag) {
        if (PROFILES_TAG.equals(tag)) {
            return createProfilesTabContent();
        } else if (REPORTS_TAG.equals(tag)) {
            return createReportsTabContent();
        } else if (EVENTS_TAG.equals(tag)) {
            return createEventsTabContent();
        } else if (ABOUT_TAG.equals(tag)) {
            return createAboutTabContent();
        } else {
            return null;
        }
    }

    private View createProfilesTabContent() {
        profilesView = new ProfilesDataView(getActivity());
        // The profiles view is set up with the channel here, and the timer started in onResume
        // later calls refreshData on it.
        profilesView.setup(channel);
        return profilesView;
    }

    private View createReportsTabContent() {
        reportsView = View.inflate(getActivity(), R.layout.simple_list, null);
        return reportsView;
    }

    private View createEventsTabContent() {
        // Tickets are added first and maintenance second; this order matches showPassportsAsEvents
        // starting as true, and onSwitchClick depends on it.
        eventsView = new ViewSwitcher(getActivity());

        passportsView = View.inflate(getActivity(), R.layout.channel_data_passport, null);
        eventsView.addView(passportsView);

        maintenanceListView = View.inflate(getActivity(), R.layout.channel_data_maintenance, null);
        eventsView.addView(maintenanceListView);
        return eventsView;
    }

    private View createAboutTabContent() {
        infoView = View.inflate(getActivity(), R.layout.simple_list, null);
        return infoView;
    }

    /**
     * Fetches further pages of a list for an adapter: each request uses the current offset and
     * limit. It is created with the offset equal to the limit, so it starts right after the first
     * page.
     */
    private class RequesterForPassports implements Requester<List<TroubleTicketBaseDto>> {

        private final int limit;
        private int offset;

        public RequesterForPassports(final int limit, final int offset) {
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        public void request(final Callback<List<TroubleTicketBaseDto>> callback) {
            final Controller controller = ControllerFactory.getController(getActivity());
            controller.getPassportController().getPassportsByChannel(new AbstractCallback<TroubleTicketListDto>(getActivity(), LOG) {

                @Override
                protected void internalOnData(final TroubleTicketListDto data) {
                    // The offset moves on in the data callback, not when the request is sent;
                    // starting at 10 with a limit of 10, successive pages ask for offsets 10, 20,
                    // 30.
                    offset += limit;
                    callback.onData(data.getTroubleTicketBaseDtos());
                }
            }, channel.getId(), offset, limit);
        }
    }

    /**
     * Pages through maintenance works the same way RequesterForPassports pages through tickets.
     */
    private class RequesterForMaintenance implements Requester<List<MaintenanceWorkDto>> {

        private final int limit;
        private int offset;

        public RequesterForMaintenance(final int limit, final int offset) {
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        public void request(final Callback<List<MaintenanceWorkDto>> callback) {
            final Controller controller = ControllerFactory.getController(getActivity());
            controller.getMaintenanceController().getMaintenanceListByChannel(new AbstractCallback<MaintenanceListDto>(getActivity(), LOG) {

                @Override
                protected void internalOnData(final MaintenanceListDto data) {
                    offset += limit;
                    callback.onData(data.getMaintenanceWorkDtos());
                }
            }, channel.getId(), offset, limit);
        }
    }

    /**
     * Pages through reports the same way RequesterForPassports pages through tickets.
     */
    private class RequesterForReports implements Requester<List<ReportVersionBaseDto>> {

        private final int limit;
        private int offset;

        public RequesterForReports(final int limit, final int offset) {
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        public void request(final Callback<List<ReportVersionBaseDto>> callback) {
            final Controller controller = ControllerFactory.getController(getActivity());
            controller.getReportController().getReportsByChannel(new AbstractCallback<ReportListDto>(getActivity(), LOG) {

                @Override
                protected void internalOnData(final ReportListDto data) {
                    offset += limit;
                    callback.onData(data.getReports());
                }
            }, channel.getId(), offset, limit);
        }
    }
}
