/*
 * Shows one maintenance work item in two tabs: its channels and an "about" info list. The work is
 * stored in the arguments bundle and read back in onActivityCreated before the tabs are added,
 * with this fragment as both the content factory and the tab-change listener. The channels tab is
 * filled from the service list the work already carries, with no server call. The about tab asks
 * the info controller once and caches the result. Clicking a channel passes that service's id to
 * the optional channel listener.
 */
package com.ixtanor.wisla.dashboard.fragments.data;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TabHost;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.adapters.EntityInfoListAdapter;
import com.ixtanor.wisla.dashboard.adapters.MaintenanceServicesAdapter;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceWorkDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDto;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.fragments.TabFragment;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;
import com.ixtanor.wisla.dashboard.info.EntityInfoList;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.List;

/**
 * Manages and shows data view for maintenance work item.
 */
public class MaintenanceDataFragment extends TabFragment
        implements TabHost.TabContentFactory, TabHost.OnTabChangeListener {

    private static final LogHelper LOG = LogHelper.forClass(MaintenanceDataFragment.class);

    /**
     * The same tag strings drive addNewTab, createTabContent and onTabChanged, so they must stay
     * identical.
     */
    private static final String CHANNELS_TAG = "channels";
    private static final String ABOUT_TAG = "about";
    private static final String MAINTENANCE_ARGUMENT = "maintenance";

    private View
            channelsView,
            aboutView;

    private MaintenanceWorkDto maintenanceWork;
    /**
     * Both fields are null until their tab is first shown, and each acts as that tab's load-once
     * guard.
     */
    private List<ServiceBaseDto> channels;
    private EntityInfoList info;

    private OnEntityClickListener<Long> onChannelClickListener;

    /**
     * Called with the id of the channel clicked in the channels list.
     */
    public OnEntityClickListener<Long> getOnChannelClickListener() {
        return onChannelClickListener;
    }

    public void setOnChannelClickListener(OnEntityClickListener<Long> onChannelClickListener) {
        this.onChannelClickListener = onChannelClickListener;
    }

    /**
     * The framework re-creates the fragment with this constructor; its work comes back from the
     * arguments.
     */
    public MaintenanceDataFragment() {
    }

    public MaintenanceDataFragment(MaintenanceWorkDto maintenanceWork) {
        this.maintenanceWork = maintenanceWork;
        Bundle arguments = new Bundle();
        arguments.putSerializable(MAINTENANCE_ARGUMENT, maintenanceWork);
        setArguments(arguments);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restoring the work from the arguments keeps a re-created fragment, built with the empty
        // constructor, in step with the one built with the work.
        maintenanceWork = (MaintenanceWorkDto) getArguments().getSerializable(MAINTENANCE_ARGUMENT);
        setupTabs();
    }

    private void setupTabs() {
        Context context = getActivity();
        // The listener is set before the tabs are added, so a tab change raised while adding them
        // already reaches onTabChanged.
        getTabHost().setOnTabChangedListener(this);
        addNewTab(context, CHANNELS_TAG, context.getText(R.string.maintenance_data_channels), this);
        addNewTab(context, ABOUT_TAG, context.getText(R.string.maintenance_data_about), this);
    }

    @Override
    public void onTabChanged(String tag) {
        if (CHANNELS_TAG.equals(tag)) {
            //initial load data for channels
            onChannelsTabChanged();
        }
        else if (ABOUT_TAG.equals(tag)) {
            //initial load data for about
            onAboutTabChanged();
        }
    }

    private void onChannelsTabChanged() {
        if (channels == null) {
            // The services come straight from the work object, so this tab needs no request and is
            // filled synchronously.
            channels = maintenanceWork.getServiceList();

            UiUtils ui = new UiUtils(channelsView);
            ui.setListAdapter(
                    new MaintenanceServicesAdapter(getActivity(), channels),
                    onItemChannelClickListener
            );
        }
    }

    private void onAboutTabChanged() {
        // info is assigned only in the reply, so the request is skipped once a list has arrived.
        if (info == null) {
            final Context context = getActivity();
            Controller controller = ControllerFactory.getController(context);
            // The info controller builds the "about" entries from the whole work DTO and delivers
            // them to this callback.
            controller.getInfoController().createInfoByMaintenance(maintenanceWork,
                    new AbstractCallback<EntityInfoList>(context, LOG) {
                        @Override
                        protected void internalOnData(EntityInfoList data) {
                            info = data;
                            UiUtils ui = new UiUtils(aboutView);
                            ui.setListAdapter(new EntityInfoListAdapter(context, info));
                        }
                    }
            );
        }
    }

    private final AdapterView.OnItemClickListener onItemChannelClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Without a listener the click is ignored. The row position indexes channels, and only
            // the service's id is passed on.
            if (onChannelClickListener != null)
                onChannelClickListener.onEntityClick(channels.get(position).getId());
        }
    };

    @Override
    public View createTabContent(String tag) {
        if (CHANNELS_TAG.equals(tag))
            return createChannelsTabContent();
        else if (ABOUT_TAG.equals(tag))
            return createAboutTabContent();
        // Tags other than the two known ones produce no content.
        return null;
    }

    private View createChannelsTabContent() {
        // Both tabs start as the same plain list layout, and UiUtils fills each one once its data
        // is ready.
        channelsView = View.inflate(getActivity(), R.layout.simple_list, null);
        return channelsView;
    }

    private View createAboutTabContent() {
        aboutView = View.inflate(getActivity(), R.layout.simple_list, null);
        return aboutView;
    }

}
