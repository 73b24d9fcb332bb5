/*
 * Shows two tabbed lists, one of trouble tickets shown under the passports tab and one of
 * maintenance works. Each list is paged ten at a time. When the activity is created, both tabs are
 * registered with this fragment as their content factory and as the tab-change listener.
 * createTabContent inflates one plain list view per tab and keeps a reference to it. Each tab's
 * first page is fetched the first time that tab is selected. The response is then bound to the
 * stored view, and a requester is attached when the page is full. Item clicks are routed to
 * separate optional listeners for each tab.
 */
package com.ixtanor.wisla.dashboard.fragments.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TabHost;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.adapters.MaintenanceListAdapter;
import com.ixtanor.wisla.dashboard.adapters.TroubleTicketsAdapter;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.controller.Requester;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceListDto;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceWorkDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketBaseDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketListDto;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.fragments.TabFragment;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.List;

public class EventsListFragment extends TabFragment implements TabHost.TabContentFactory, TabHost.OnTabChangeListener {

    private static final LogHelper LOG = LogHelper.forClass(EventsListFragment.class);

    /**
     * Tab tag, used both to build the tab's content and to dispatch tab changes.
     */
    private static final String MAINTENANCE_TAG = "maintenance";

    private static final String PASSPORTS_TAG = "passports";

    /**
     * Page size for maintenance requests. A full first page turns on further paging.
     */
    private static final int MAINTENANCE_MAXIMUM = 10;

    private static final int PASSPORTS_MAXIMUM = 10;

    /**
     * Created by createTabContent and reused later when the maintenance data is bound. The data
     * binding therefore relies on this view having been created first.
     */
    private View maintenanceView;

    private View passportsView;

    private OnEntityClickListener<MaintenanceWorkDto> onMaintenanceClickListener;

    private OnEntityClickListener<TroubleTicketBaseDto> onPassportClickListener;

    /**
     * Null until the maintenance tab's first page arrives. That null state is what triggers
     * loading.
     */
    private List<MaintenanceWorkDto> maintenanceList;

    private List<TroubleTicketBaseDto> troubleTickets;

    /**
     * Looks up the clicked position in maintenanceList and forwards the item only when a listener
     * is set.
     */
    private final AdapterView.OnItemClickListener onMaintenanceItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (onMaintenanceClickListener != null) {
                onMaintenanceClickListener.onEntityClick(maintenanceList.get(position));
            }
        }
    };

    private final AdapterView.OnItemClickListener onPassportItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (onPassportClickListener != null) {
                onPassportClickListener.onEntityClick(troubleTickets.get(position));
            }
        }
    };

    public OnEntityClickListener<MaintenanceWorkDto> getOnMaintenanceClickListener() {
        return onMaintenanceClickListener;
    }

    public void setOnMaintenanceClickListener(OnEntityClickListener<MaintenanceWorkDto> onMaintenanceClickListener) {
        this.onMaintenanceClickListener = onMaintenanceClickListener;
    }

    public OnEntityClickListener<TroubleTicketBaseDto> getOnPassportClickListener() {
        return onPassportClickListener;
    }

    public void setOnPassportClickListener(OnEntityClickListener<TroubleTicketBaseDto> onPassportClickListener) {
        this.onPassportClickListener = onPassportClickListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTabs();
    }

    private void setupTabs() {
        Context context = getActivity();
        // The listener is set before the tabs are added, so any tab change raised while adding
        // them reaches onTabChanged.
        getTabHost().setOnTabChangedListener(this);

        // The passports tab is added before the maintenance tab. Both use this fragment to create
        // their content.
        addNewTab(context, PASSPORTS_TAG, context.getText(R.string.event_type_passports), this);
        addNewTab(context, MAINTENANCE_TAG, context.getText(R.string.event_type_maintenance), this);
    }


    @Override
    public void onTabChanged(String tabId) {
        // Tags other than the two known ones are ignored.
        if (MAINTENANCE_TAG.equals(tabId)) {
            onMaintenanceTabChanged();
        } else if (PASSPORTS_TAG.equals(tabId)) {
            onPassportsTabChanged();
        }
    }

    private void onMaintenanceTabChanged() {
        // Loads only once. After the list is set, reselecting the tab keeps the existing adapter.
        if (maintenanceList == null) {
            Context context = getActivity();
            Controller controller = ControllerFactory.getController(context);
            // First page request at offset 0 with limit MAINTENANCE_MAXIMUM. The result is bound
            // through the overload that takes the data.
            controller.getMaintenanceController().getEntityList(new AbstractCallback<MaintenanceListDto>(context, LOG) {
                @Override
                protected void internalOnData(MaintenanceListDto data) {
                    onMaintenanceTabChanged(data);
                }
            }, 0, MAINTENANCE_MAXIMUM);
        }
    }

    private void onMaintenanceTabChanged(MaintenanceListDto data) {
        // Stores the list that click positions will index into, then builds the adapter over that
        // same list.
        maintenanceList = data.getMaintenanceWorkDtos();

        UiUtils ui = new UiUtils(maintenanceView);

        MaintenanceListAdapter adapter = new MaintenanceListAdapter(getActivity(), maintenanceList);
        // If exactly 10 items come back, paging resumes at offset 10. With fewer than 10, no
        // requester is set.
        if (data.getMaintenanceWorkDtos().size() == MAINTENANCE_MAXIMUM) {
            adapter.setRequester(new RequesterForMaintenance(MAINTENANCE_MAXIMUM, MAINTENANCE_MAXIMUM));
        }
        // The adapter and click listener are attached to the list inside the inflated maintenance
        // view.
        ui.setListAdapter(adapter, onMaintenanceItemClick);
    }

    private void onPassportsTabChanged() {
        // Same once-only rule as the maintenance tab: the request is skipped once troubleTickets
        // is set.
        if (troubleTickets == null) {
            Context context = getActivity();
            Controller controller = ControllerFactory.getController(context);
            controller.getPassportController().getEntityList(new AbstractCallback<TroubleTicketListDto>(context, LOG) {
                @Override
                protected void internalOnData(TroubleTicketListDto data) {
                    onPassportsTabChanged(data);
                }
            }, 0, PASSPORTS_MAXIMUM);
        }
    }

    private void onPassportsTabChanged(TroubleTicketListDto data) {
        troubleTickets = data.getTroubleTicketBaseDtos();

        UiUtils ui = new UiUtils(passportsView);

        TroubleTicketsAdapter adapter = new TroubleTicketsAdapter(getActivity(), troubleTickets);
        // A full page of 10 attaches a requester starting at offset 10. A shorter page ends
        // paging.
        if (data.getTroubleTicketBaseDtos().size() == PASSPORTS_MAXIMUM) {
            adapter.setRequester(new RequesterForPassports(PASSPORTS_MAXIMUM, PASSPORTS_MAXIMUM));
        }
        ui.setListAdapter(adapter, onPassportItemClick);
    }

    @Override
    public View createTabContent(String tag) {
        if (MAINTENANCE_TAG.equals(tag)) {
            return createMaintenanceTabContent();
        } else if (PASSPORTS_TAG.equals(tag)) {
            return createPassportsTabContent();
        } else {
            return null;
        }
    }

    private View createMaintenanceTabContent() {
        Context context = getActivity();

        // Both tabs inflate the same simple_list layout. Only the stored reference tells them
        // apart.
        maintenanceView = View.inflate(context, R.layout.simple_list, null);

        return maintenanceView;
    }

    private View createPassportsTabContent() {
        Context context = getActivity();

        passportsView = View.inflate(context, R.layout.simple_list, null);

        return passportsView;
    }

    /**
     * Fetches later trouble-ticket pages. Unlike the searchable lists, it gets a fresh controller
     * on every request and applies no search filter.
     */
    private class RequesterForPassports implements Requester<List<TroubleTicketBaseDto>> {

        private final int limit;

        private int offset;

        public RequesterForPassports(int limit, int offset) {
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        public void request(final Callback<List<TroubleTicketBaseDto>> callback) {
            Controller controller = ControllerFactory.getController(getActivity());
            controller.getPassportController().getEntityList(new AbstractCallback<TroubleTicketListDto>(getActivity(), LOG) {

                      @Override
                      protected void internalOnData(TroubleTicketListDto data) {
                          // The offset grows only once a page has arrived. From 10, the first call
                          // reads items 10 to 19 and the next starts at 20.
                          offset += limit;
                          callback.onData(data.getTroubleTicketBaseDtos());
                      }
                  },
                    offset,
                    limit
            );
        }
    }

    /**
     * Fetches later maintenance pages from a freshly obtained controller, tracking its own offset.
     */
    private class RequesterForMaintenance implements Requester<List<MaintenanceWorkDto>> {

        private final int limit;

        private int offset;

        public RequesterForMaintenance(int limit, int offset) {
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        public void request(final Callback<List<MaintenanceWorkDto>> callback) {
            Controller controller = ControllerFactory.getController(getActivity());
            controller.getMaintenanceController().getEntityList(new AbstractCallback<MaintenanceListDto>(getActivity(), LOG) {

                      @Override
                      protected void internalOnData(MaintenanceListDto data) {
                          // Moved forward only on delivered data. An offset of 10 becomes 20 after
                          // the page of items 10 to 19.
                          offset += limit;
                          callback.onData(data.getMaintenanceWorkDtos());
                      }
                  },
                    offset,
                    limit
            );
        }
    }
}
