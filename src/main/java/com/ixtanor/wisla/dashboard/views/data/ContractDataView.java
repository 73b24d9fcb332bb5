/*
 * Shows one contract's data in three tabs: its services, its reports and an "about" list. setup()
 * registers this view as both the tab content factory and the tab change listener.
 * createTabContent inflates an empty list for each tab and keeps a reference to it. The first time
 * a tab is selected, onTabChanged fetches that tab's data through the controller and fills the
 * list when the callback fires. Services and reports arrive in pages of ten, and a Requester is
 * attached to the adapter for further pages. setContract must be called before any tab is
 * selected, since every loader reads the contract's id.
 */
package com.ixtanor.wisla.dashboard.views.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TabHost;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.adapters.EntityInfoListAdapter;
import com.ixtanor.wisla.dashboard.adapters.ReportsAdapter;
import com.ixtanor.wisla.dashboard.adapters.ServicesAdapter;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.controller.Requester;
import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportListDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionBaseDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDtoList;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;
import com.ixtanor.wisla.dashboard.info.EntityInfoList;
import com.ixtanor.wisla.dashboard.utils.UiUtils;
import com.ixtanor.wisla.dashboard.views.TabView;

import java.util.List;

/**
 * Basic layout for contract's data view.
 */
public class ContractDataView extends TabView implements TabHost.TabContentFactory, TabHost.OnTabChangeListener {
    /**
     * Each tag is both the id passed to addNewTab and the key that createTabContent and
     * onTabChanged compare against, so the three uses must stay equal.
     */
    private static final String CHANNELS_TAG = "services";
    private static final String REPORTS_TAG = "reports";
    private static final String ABOUT_TAG = "about";
    private static final LogHelper LOG = LogHelper.forClass(ContractDataView.class);
    /**
     * Page size for report requests; a first page of exactly this size is taken to mean more
     * reports may follow.
     */
    private static final int REPORTS_MAXIMUM = 10;
    private static final int SERVICES_MAXIMUM = 10;

    /**
     * Receives only the id of the clicked service, not the whole DTO.
     */
    private OnEntityClickListener<Long> onChannelClickListener;
    private OnEntityClickListener<ReportVersionBaseDto> onReportClickListener;

    /**
     * Read by every loader and requester; it stays null until setContract runs, so loading a tab
     * earlier fails when getId() is called.
     */
    private ContractBaseDto contract;
    /**
     * Set by the create...TabContent methods and filled later by the load callbacks.
     */
    private View channelsView;
    private View reportsView;
    private View aboutView;

    /**
     * As with the two lists below, null means "not loaded yet"; the field is only assigned in a
     * data callback, so until data arrives each reselection of the tab sends a new request.
     */
    private EntityInfoList info;

    private List<ServiceBaseDto> services;
    private List<ReportVersionBaseDto> reports;

    public ContractDataView(Context context) {
        super(context);
    }

    public ContractDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContractDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return the onChannelClickListener
     */
    public OnEntityClickListener<Long> getOnChannelClickListener() {
        return onChannelClickListener;
    }

    /**
     * @param onChannelClickListener the onChannelClickListener to set
     */
    public void setOnChannelClickListener(OnEntityClickListener<Long> onChannelClickListener) {
        this.onChannelClickListener = onChannelClickListener;
    }

    /**
     * @return the onReportClickListener
     */
    public OnEntityClickListener<ReportVersionBaseDto> getOnReportClickListener() {
        return onReportClickListener;
    }

    /**
     * @param onReportClickListener the onReportClickListener to set
     */
    public void setOnReportClickListener(OnEntityClickListener<ReportVersionBaseDto> onReportClickListener) {
        this.onReportClickListener = onReportClickListener;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Tags not among the three are ignored.
        if (CHANNELS_TAG.equals(tabId)) {
            onChannelsTabChanged();
        } else if (REPORTS_TAG.equals(tabId)) {
            onReportsTabChanged();
        } else if (ABOUT_TAG.equals(tabId)) {
            onAboutTabChanged();
        }
    }

    private void onChannelsTabChanged() {
        // Loads only once; later selections of the tab keep the list already shown.
        if (services == null) {
            final Context context = getContext();
            final Controller controller = ControllerFactory.getController(context);
            controller.getServiceController().getServicesByContract(new AbstractCallback<ServiceBaseDtoList>(context, LOG) {
                @Override
                protected void internalOnData(ServiceBaseDtoList data) {
                    // The list is shared with the adapter and with onItemChannelClick, which
                    // indexes into it by click position.
                    services = data.getServiceBaseDtos();

                    ServicesAdapter adapter = new ServicesAdapter(context, services);

                    // With fewer than ten services the first page already holds them all, so no
                    // paging requester is attached.
                    if (services.size() == SERVICES_MAXIMUM) {
                        // The second argument is the page size and the third is the start offset:
                        // the first page covered 0 to 9, so the next request starts at 10.
                        adapter.setRequester(new RequesterForServices(contract, SERVICES_MAXIMUM,
                                SERVICES_MAXIMUM));
                    }

                    UiUtils ui = new UiUtils(channelsView);
                    ui.setListAdapter(adapter, onItemChannelClick);
                }
            }, contract.getId(), 0, SERVICES_MAXIMUM);
        }
    }

    private final AdapterView.OnItemClickListener onItemChannelClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (onChannelClickListener != null) {
                // Clicks are dropped when no listener is set; otherwise the service at the clicked
                // position is looked up and only its id is passed on.
                onChannelClickListener.onEntityClick(services.get(position).getId());
            }
        }
    };

    private void onReportsTabChanged() {
        if (reports == null) {
            final Context context = getContext();
            final Controller controller = ControllerFactory.getController(context);
            controller.getReportController().getReportsByContract(new AbstractCallback<ReportListDto>(context, LOG) {
                @Override
                protected void internalOnData(ReportListDto data) {
                    reports = data.getReports();

                    ReportsAdapter adapter = new ReportsAdapter(context, reports);
                    // Same paging rule as for services: only a full first page of ten reports gets
                    // a requester that continues at offset 10.
                    if (reports.size() == REPORTS_MAXIMUM) {
                        adapter.setRequester(new RequesterForReports(contract, REPORTS_MAXIMUM,
                                REPORTS_MAXIMUM));
                    }

                    UiUtils ui = new UiUtils(reportsView);
                    ui.setListAdapter(adapter, onItemReportClick);

                }
            }, contract.getId(), 0, REPORTS_MAXIMUM);
        }
    }

    private final AdapterView.OnItemClickListener onItemReportClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (onReportClickListener != null) {
                // Passes the whole report version DTO, unlike the channel listener, which receives
                // an id.
                onReportClickListener.onEntityClick(reports.get(position));
            }
        }
    };

    private void onAboutTabChanged() {
        // Info is requested once and cached; it has no paging and no click handling.
        if (info == null) {
            final Context context = getContext();
            final Controller controller = ControllerFactory.getController(context);
            // The contract object itself is passed here, not its id, and the callback comes before
            // it in the argument list.
            controller.getInfoController().createInfoByContract(contract, new AbstractCallback<EntityInfoList>(context, LOG) {
                @Override
                protected void internalOnData(EntityInfoList data) {
                    info = data;

                    UiUtils ui = new UiUtils(aboutView);
                    ui.setListAdapter(new EntityInfoListAdapter(context, info));
                }
            });
        }
    }

    @Override
    public View createTabContent(String tag) {
        if (CHANNELS_TAG.equals(tag)) {
            return createChannelsTabContent();
        } else if (REPORTS_TAG.equals(tag)) {
            return createReportsTabContent();
        } else if (ABOUT_TAG.equals(tag)) {
            return createAboutTabContent();
        }
        // Any other tag gets no content view.
        return null;
    }

    private View createChannelsTabContent() {
        // All three tabs use the same simple_list layout; they differ only in the adapter set on
        // it once data arrives.
        channelsView = View.inflate(getContext(), R.layout.simple_list, null);
        return channelsView;
    }

    private View createReportsTabContent() {
        reportsView = View.inflate(getContext(), R.layout.simple_list, null);
        return reportsView;
    }

    private View createAboutTabContent() {
        aboutView = View.inflate(getContext(), R.layout.simple_list, null);
        return aboutView;
    }

    @Override
    public void setup() {
        // The base setup runs first, before the tab widget and tab host are used below.
        super.setup();

        final Context context = getContext();
        this.setIndicatorLayout(R.layout.tabs_indicator_02);
        this.getTabWidget().setDividerDrawable(null);
        // Registered before the tabs are added, so tab changes that happen while tabs are being
        // added also reach onTabChanged.
        this.getTabHost().setOnTabChangedListener(this);
        // Passing this as the factory makes createTabContent build each tab's content from the tag
        // given here.
        this.addNewTab(context, CHANNELS_TAG, context.getText(R.string.contract_data_channels), this);
        this.addNewTab(context, REPORTS_TAG, context.getText(R.string.contract_data_reports), this);
        this.addNewTab(context, ABOUT_TAG, context.getText(R.string.contract_data_about), this);
    }

    /**
     * @param contract the contract to set
     */
    public void setContract(ContractBaseDto contract) {
        // Only stores the reference; lists already loaded are not cleared or reloaded.
        this.contract = contract;
    }

    /**
     * Requester to load services in parts.
     */
    private class RequesterForServices implements Requester<List<ServiceBaseDto>> {
        /**
         * Holds its own contract reference, taken when the first page was loaded.
         */
        private final ContractBaseDto contract;
        private final int limit;
        /**
         * Start index of the next page to fetch; it grows by limit after each delivered page.
         */
        private int offset;

        public RequesterForServices(ContractBaseDto contract, int limit, int offset) {
            this.contract = contract;
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        public void request(final Callback<List<ServiceBaseDto>> callback) {
            Controller controller = ControllerFactory.getController(getContext());
            controller.getServiceController().getServicesByContract(new AbstractCallback<ServiceBaseDtoList>(getContext(), LOG) {
                @Override
                protected void internalOnData(ServiceBaseDtoList data) {
                    // The offset advances only once data arrives, so a failed request asks for the
                    // same page again next time.
                    offset += limit;
                    callback.onData(data.getServiceBaseDtos());
                }
            }, contract.getId(), offset, limit);
        }
    }

    /**
     * Requester to load reports in parts.
     */
    private class RequesterForReports implements Requester<List<ReportVersionBaseDto>> {
        /**
         * Works like RequesterForServices but for reports: it fetches limit items from offset,
         * then moves offset forward by limit.
         */
        private final ContractBaseDto contract;
        private final int limit;
        private int offset;

        public RequesterForReports(ContractBaseDto contract, int limit, int offset) {
            this.contract = contract;
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        public void request(final Callback<List<ReportVersionBaseDto>> callback) {
            Controller controller = ControllerFactory.getController(getContext());
            controller.getReportController().getReportsByContract(new AbstractCallback<ReportListDto>(getContext(), LOG) {
                @Override
                protected void internalOnData(ReportListDto data) {
                    // For example, with limit 10 and a start offset of 10, successive calls fetch
                    // items 10 to 19, then 20 to 29.
                    offset += limit;
                    callback.onData(data.getReports());
                }
            }, contract.getId(), offset, limit);
        }
    }
}
