/*
 * Builds a five-tab dashboard in which each tab's container holds a list or main fragment, and
 * wires click listeners that open detail screens over the current tab. The listener fields point
 * at one another, so a detail screen can lead to further ones: a channel leads to its passports,
 * and a passport leads back to a channel. Each detail screen is pushed onto the back stack by
 * open. Channel and passport clicks first fetch the full entity through the controller and open
 * the screen only in the callback. The other clicks open at once with the object they were given.
 * An error result from a screen started here is passed up to whoever started the dashboard.
 */
package com.ixtanor.wisla.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabHost;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Window;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceWorkDto;
import com.ixtanor.wisla.dashboard.dto.party.PartyDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionBaseDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketBaseDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketWithSimpleMetricsDto;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.fragments.data.ChannelDataFragment;
import com.ixtanor.wisla.dashboard.fragments.data.ContractorDataFragment;
import com.ixtanor.wisla.dashboard.fragments.data.MaintenanceDataFragment;
import com.ixtanor.wisla.dashboard.fragments.data.PassportDataFragment;
import com.ixtanor.wisla.dashboard.fragments.data.ReportDataFragment;
import com.ixtanor.wisla.dashboard.fragments.list.ChannelListFragment;
import com.ixtanor.wisla.dashboard.fragments.list.ContractorListFragment;
import com.ixtanor.wisla.dashboard.fragments.list.EventsListFragment;
import com.ixtanor.wisla.dashboard.fragments.list.ReportListFragment;
import com.ixtanor.wisla.dashboard.fragments.main.MainFragment;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

/**
 * The dashboard: five tabs, each a container holding its fragment.
 */
public class DashboardActivity extends SherlockFragmentActivity {

    /**
     * Shared logger handed to every AbstractCallback that the listeners create.
     */
    private static final LogHelper LOG = LogHelper.forClass(DashboardActivity.class);

    /**
     * Set in onCreate. open reads the id of its current content view to choose the container, so
     * it must be set before any listener fires.
     */
    private TabHost tabHost;

    /**
     * Receives only a channel id, so it asks the service controller for the channel and builds the
     * screen when the data arrives.
     */
    private final OnEntityClickListener<Long> onChannelClick = new OnEntityClickListener<Long>() {
        @Override
        public void onEntityClick(Long channelId) {
            // The controller is looked up on every click, with this activity as the context.
            ControllerFactory.getController(DashboardActivity.this).getServiceController().getChannelById(
                    new AbstractCallback<ServiceDto>(DashboardActivity.this, LOG) {
                        @Override
                        protected void internalOnData(ServiceDto channel) {
                            // onReportClick, onPassportClick and onMaintenanceClick are read when
                            // the callback runs, after the activity is constructed, so they are
                            // set even though they are declared further down.
                            ChannelDataFragment fragment = new ChannelDataFragment(channel);
                            fragment.setOnReportClickListener(onReportClick);
                            fragment.setOnPassportClickListener(onPassportClick);
                            fragment.setOnMaintenanceClickListener(onMaintenanceClick);
                            open(fragment);
                        }
                    }, channelId);
        }
    };

    /**
     * A report needs no fetch: the object from the list or screen is shown as it is.
     */
    private final OnEntityClickListener<ReportVersionBaseDto> onReportClick = new OnEntityClickListener<ReportVersionBaseDto>() {
        @Override
        public void onEntityClick(ReportVersionBaseDto report) {
            open(new ReportDataFragment(report));
        }
    };

    /**
     * Opens at once with the party it was given. The channel and report listeners let the user go
     * on from the contractor screen.
     */
    private final OnEntityClickListener<PartyDto> onContractorClick = new OnEntityClickListener<PartyDto>() {
        @Override
        public void onEntityClick(PartyDto party) {
            ContractorDataFragment fragment = new ContractorDataFragment(party);
            fragment.setOnChannelClickListener(onChannelClick);
            fragment.setOnReportClickListener(onReportClick);
            open(fragment);
        }
    };

    /**
     * The clicked TroubleTicketBaseDto is only a base object, so the ticket with simple metrics is
     * fetched by its id before the screen opens.
     */
    private final OnEntityClickListener<TroubleTicketBaseDto> onPassportClick = new OnEntityClickListener<TroubleTicketBaseDto>() {
        @Override
        public void onEntityClick(TroubleTicketBaseDto passport) {
            ControllerFactory.getController(DashboardActivity.this).getPassportController().getPassportById(
                    new AbstractCallback<TroubleTicketWithSimpleMetricsDto>(DashboardActivity.this, LOG) {
                        @Override
                        protected void internalOnData(TroubleTicketWithSimpleMetricsDto ticket) {
                            PassportDataFragment fragment = new PassportDataFragment(ticket);
                            fragment.setOnChannelClickListener(onChannelClick);
                            open(fragment);
                        }
                    }, passport.getId());
        }
    };

    /**
     * Opens at once with the work it was given. Its channel listener lets the user go on to the
     * channel.
     */
    private final OnEntityClickListener<MaintenanceWorkDto> onMaintenanceClick = new OnEntityClickListener<MaintenanceWorkDto>() {
        @Override
        public void onEntityClick(MaintenanceWorkDto work) {
            MaintenanceDataFragment fragment = new MaintenanceDataFragment(work);
            fragment.setOnChannelClickListener(onChannelClick);
            open(fragment);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.dashboard);

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // A TabHost found by id, outside a TabActivity, needs setup() before any addTab.
        tabHost.setup();

        MainFragment main = new MainFragment();
        ChannelListFragment channels = new ChannelListFragment();
        ContractorListFragment contractors = new ContractorListFragment();
        ReportListFragment reports = new ReportListFragment();
        EventsListFragment events = new EventsListFragment();
        // The main screen shares the listeners of the specific tabs, so a click anywhere leads to
        // the same detail screens.
        main.setOnChannelClickListener(onChannelClick);
        channels.setOnEntityClickListener(onChannelClick);
        main.setOnReportClickListener(onReportClick);
        reports.setOnEntityClickListener(onReportClick);
        contractors.setOnEntityClickListener(onContractorClick);
        main.setOnPassportClickListener(onPassportClick);
        events.setOnPassportClickListener(onPassportClick);
        main.setOnMaintenanceClickListener(onMaintenanceClick);
        events.setOnMaintenanceClickListener(onMaintenanceClick);

        // Each fragment goes into its own container view, and those containers become the tab
        // contents below.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, main)
                .add(R.id.channels_content, channels)
                .add(R.id.contractor_content, contractors)
                .add(R.id.reports_content, reports)
                .add(R.id.events_content, events)
                .commit();

        // Tabs appear in this order. Each tab's content is the container view whose id open later
        // reads back.
        addTab(R.string.main_indicator_text, R.id.main_content);
        addTab(R.string.channels_indicator_text, R.id.channels_content);
        addTab(R.string.contractor_indicator_text, R.id.contractor_content);
        addTab(R.string.reports_indicator_text, R.id.reports_content);
        addTab(R.string.events_indicator_text, R.id.events_content);
    }

    /**
     * Inflates the indicator layout and puts the text in its text1 view. The same string also
     * serves as the tab's tag.
     */
    private void addTab(int textId, int containerId) {
        View indicator = View.inflate(this, R.layout.main_tab_indicator, null);
        new UiUtils(indicator).setText(getText(textId), android.R.id.text1);
        tabHost.addTab(tabHost.newTabSpec(getString(textId)).setIndicator(indicator).setContent(containerId));
    }

    /**
     * Shows a data screen over the current tab's content, which is hidden but kept as it is (the
     * fragments load their data once); Back returns to it.
     */
    private void open(Fragment fragment) {
        // The current tab's content view is its container. For example, on the reports tab it is
        // R.id.reports_content, so the new screen goes there and the fragment shown in it is
        // hidden.
        int container = tabHost.getCurrentView().getId();
        // addToBackStack lets Back reverse this transaction, which removes the new screen and
        // shows the hidden one again.
        getSupportFragmentManager().beginTransaction()
                .hide(getSupportFragmentManager().findFragmentById(container))
                .add(container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * An error in a screen started from here ends the dashboard with the same message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_ERROR is acted on; any other result leaves the dashboard open.
        if (resultCode == Controller.RESULT_ERROR) {
            // The intent with its message is passed on unchanged, and LoadingActivity reads it
            // from there.
            setResult(resultCode, data);
            finish();
        }
    }
}
