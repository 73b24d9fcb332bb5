/*
 * Shows the passport of a trouble ticket in two tabs: passport info and info about the ticket's
 * channel. The ticket is stored in the arguments bundle and read back in onActivityCreated, which
 * then adds the tabs with this fragment as both the content factory and the tab-change listener.
 * On first selection each tab asks the info controller for its list and caches the reply in its
 * own field. The channel click listener is not used by the fragment itself; it is handed to the
 * controller with the channel request, so it must be set before that tab first loads.
 */
package com.ixtanor.wisla.dashboard.fragments.data;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.adapters.EntityInfoListAdapter;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketWithSimpleMetricsDto;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.fragments.TabFragment;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;
import com.ixtanor.wisla.dashboard.info.EntityInfoList;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

/**
 * Manages and shows data view for passport.
 */
public class PassportDataFragment extends TabFragment
        implements TabHost.TabContentFactory, TabHost.OnTabChangeListener {

    private static final LogHelper LOG = LogHelper.forClass(PassportDataFragment.class);

    private static final String ABOUT_TAG = "about";
    /**
     * The tag value differs from the constant's name, but it only serves as the shared key for
     * adding, building and dispatching this tab.
     */
    private static final String CHANNEL_TAG = "service";

    private static final String PASSPORT_ARGUMENT = "passport";

    private TroubleTicketWithSimpleMetricsDto troubleTicket;

    private View
        passportView,
        channelView;

    /**
     * Each stays null until its reply arrives. Each null check runs its request only while no data
     * has come back.
     */
    private EntityInfoList passportInfo, channelInfo;

    private OnEntityClickListener<Long> onChannelClickListener;

    /**
     * This listener is passed on when the channel info of the passport is loaded.
     *
     * @see OnEntityClickListener
     */
    public void setOnChannelClickListener(OnEntityClickListener<Long> onChannelClickListener) {
        // The listener is read only when the channel tab first requests its info, so setting it
        // afterwards does not affect a list already loaded.
        this.onChannelClickListener = onChannelClickListener;
    }

    /**
     * The framework re-creates the fragment with this constructor; its ticket comes back from the
     * arguments.
     */
    public PassportDataFragment() {
    }

    /**
     * Constructor for passport data fragment.
     * @param troubleTicket trouble ticket of the passport.
     */
    public PassportDataFragment(TroubleTicketWithSimpleMetricsDto troubleTicket) {
        this.troubleTicket = troubleTicket;
        Bundle arguments = new Bundle();
        arguments.putSerializable(PASSPORT_ARGUMENT, troubleTicket);
        setArguments(arguments);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ticket is restored from the arguments so that a fragment re-created with the empty
        // constructor still knows its ticket.
        troubleTicket = (TroubleTicketWithSimpleMetricsDto) getArguments().getSerializable(PASSPORT_ARGUMENT);
        setupTabs();
    }

    private void setupTabs() {
        Context context = getActivity();
        getTabHost().setOnTabChangedListener(this);
        // The about tab is added first, making it the first tab.
        addNewTab(context, ABOUT_TAG, context.getText(R.string.passport_data_about), this);
        addNewTab(context, CHANNEL_TAG, context.getText(R.string.passport_data_channel), this);
    }

    @Override
    public void onTabChanged(String tag) {
        if (ABOUT_TAG.equals(tag)) {
            //initial load data for about
            onAboutTabChanged();
        }
        else if (CHANNEL_TAG.equals(tag)) {
            //initial load data for channel
            onChannelTabChanged();
        }
    }

    private void onAboutTabChanged() {
        if (passportInfo == null) {
            final Context context = getActivity();
            Controller controller = ControllerFactory.getController(context);
            // The about tab passes the whole DTO with its metrics, whereas the channel tab passes
            // only the inner ticket from getTroubleTicket().
            controller.getInfoController().createInfoByPassport(troubleTicket,
                new AbstractCallback<EntityInfoList>(context, LOG) {
                    @Override
                    protected void internalOnData(EntityInfoList data) {
                        passportInfo = data;
                        UiUtils ui = new UiUtils(passportView);
                        ui.setListAdapter(new EntityInfoListAdapter(context, passportInfo));
                    }
                }
            );
        }
    }

    private void onChannelTabChanged() {
        if (channelInfo == null) {
            final Context context = getActivity();
            Controller controller = ControllerFactory.getController(context);
            // The channel listener travels with this request, so the controller can attach it to
            // the entries it builds.
            controller.getInfoController().createInfoByPassportChannel(troubleTicket.getTroubleTicket(),
                new AbstractCallback<EntityInfoList>(context, LOG) {
                    @Override
                    protected void internalOnData(EntityInfoList data) {
                        channelInfo = data;
                        UiUtils ui = new UiUtils(channelView);
                        ui.setListAdapter(new EntityInfoListAdapter(context, channelInfo));
                    }
                }, onChannelClickListener
            );
        }
    }

    @Override
    public View createTabContent(String tag) {
        if (ABOUT_TAG.equals(tag))
            return createAboutTabContent();
        else if (CHANNEL_TAG.equals(tag))
            return createChannelTabContent();
        // Unknown tags yield no content view.
        return null;
    }

    private View createAboutTabContent() {
        // Both tabs use the same plain list layout, and each is populated once its info list
        // arrives.
        passportView = View.inflate(getActivity(), R.layout.simple_list, null);
        return passportView;
    }

    private View createChannelTabContent() {
        channelView = View.inflate(getActivity(), R.layout.simple_list, null);
        return channelView;
    }

}
