/*
 * Robolectric tests of the channel screen. Before each test the dashboard is logged in, its tab 1
 * is chosen, and the first row of the channels list is clicked. The tab host of the
 * ChannelDataFragment found through StandIn.shown is then kept in channelTabs. Tests drive that
 * tab host, the profile spinner, the chart switcher and the long tap that starts ProfileGraph, and
 * read each chart page from the WebView shadow's last loadDataWithBaseURL call. Lists and charts
 * fill after a delay, so every read is preceded by a StandIn.await on a condition that only holds
 * once the data is there.
 */
package com.ixtanor.wisla.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.ixtanor.wisla.dashboard.app.Config;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.fragments.data.ChannelDataFragment;
import com.ixtanor.wisla.dashboard.views.AnimatedViewSwitcher;
import com.ixtanor.wisla.dashboard.views.data.ProfilesDataView;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelScreenTest {

    private DashboardActivity dashboard;
    private TabHost channelTabs;

    private static ListView list(View root) {
        return (ListView) root.findViewById(android.R.id.list);
    }

    /**
     * Returns the data string of the last loadDataWithBaseURL call on the chart's WebView, so
     * tests can search it for metric labels and time stamps.
     */
    private static String page(View chart) {
        return shadowOf((WebView) chart.findViewById(R.id.profile_chart_container)).getLastLoadDataWithBaseURL().data;
    }

    /** Opens the first channel of the channels tab, the one with id 101. */
    @Before
    public void openChannel() throws Exception {
        dashboard = StandIn.login(StandIn.PASSWORD);
        ((TabHost) dashboard.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        View channels = dashboard.findViewById(R.id.channels_content);
        // The click below needs the list's first row, which exists only once the list has an
        // adapter.
        StandIn.await(() -> list(channels).getAdapter() != null);
        // Position 0 and id 0 mean the first channel; no row view is passed because only the
        // list's click handling matters.
        list(channels).performItemClick(null, 0, 0);
        channelTabs = (TabHost) StandIn.shown(dashboard, R.id.channels_content, ChannelDataFragment.class)
                .findViewById(android.R.id.tabhost);
    }

    /** Robolectric lays out no tab content, so the spinner's first selection is made here. */
    private ProfilesDataView selectProfile(int position) {
        // Tab 0 is current after setup, so the current view is the profiles tab.
        ProfilesDataView profiles = (ProfilesDataView) channelTabs.getCurrentView();
        IcsSpinner spinner = (IcsSpinner) profiles.findViewById(R.id.profile_tab_spinner);
        // The listener is called directly, with position serving as both position and id. The
        // chart switcher becomes visible only after this selection has loaded its charts, and the
        // wait below depends on that.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        AnimatedViewSwitcher charts = (AnimatedViewSwitcher) profiles.findViewById(R.id.animated_view_switcher);
        StandIn.await(() -> charts.getVisibility() == View.VISIBLE);
        return profiles;
    }

    @Test
    public void theProfilesTabShowsTheHistogramAndASmallChartPerMetric() {
        ProfilesDataView profiles = selectProfile(0);
        IcsSpinner spinner = (IcsSpinner) profiles.findViewById(R.id.profile_tab_spinner);
        // The spinner lists two profiles, and the first one is named "Data transfer".
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("Data transfer", spinner.getAdapter().getItem(0).toString());

        ViewGroup histogram = (ViewGroup) profiles.findViewById(R.id.profile_status_histogram);
        // The histogram's first child is the chart view, and its dataset is expected to hold six
        // series; only the first series is checked, for twelve items.
        XYMultipleSeriesDataset bars = (XYMultipleSeriesDataset) ((GraphicalView) histogram.getChildAt(0)).getData();
        assertEquals(6, bars.getSeriesCount());
        assertEquals(12, bars.getSeriesAt(0).getItemCount());

        AnimatedViewSwitcher charts = (AnimatedViewSwitcher) profiles.findViewById(R.id.animated_view_switcher);
        assertEquals(2, charts.getChildCount());
        // There is one switcher child per metric, in order: channel load first, then packet loss.
        // The title numbers each chart against the total, giving "(1/2)" for the first of two.
        assertTrue(page(charts.getChildAt(0)).contains("simple-metric.label.full.channel-load"));
        assertTrue(page(charts.getChildAt(1)).contains("simple-metric.label.full.packet-loss"));
        assertEquals("(1/2) Channel load (probe-201), Mbit/s",
                ((TextView) charts.getChildAt(0).findViewById(R.id.profile_chart_title)).getText().toString());
    }

    @Test
    public void theChannelScreenComesBackWithItsChannelAfterTheProcessEnds() {
        // The fragment now in channels_content goes to StandIn.restored. The view of the fragment
        // it returns must still list the channel's first profile, so the channel has to survive
        // the restore.
        ChannelDataFragment restored = StandIn.restored(dashboard,
                (ChannelDataFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.channels_content));
        View profiles = ((TabHost) restored.getView().findViewById(android.R.id.tabhost)).getCurrentView();
        IcsSpinner spinner = (IcsSpinner) profiles.findViewById(R.id.profile_tab_spinner);
        assertEquals("Data transfer", spinner.getAdapter().getItem(0).toString());
    }

    @Test
    public void theEventsSwitchShowsMaintenanceAfterPassports() {
        // Tab 1 holds a ViewSwitcher: child 0 is the passports list and child 1 the maintenance
        // list.
        channelTabs.setCurrentTab(1);
        ViewSwitcher events = (ViewSwitcher) channelTabs.getCurrentView();
        View passports = events.getChildAt(0);
        StandIn.await(() -> list(passports).getAdapter() != null);
        assertEquals(1, list(passports).getAdapter().getCount());

        // The maintenance button must switch the displayed child to 1. Its list then loads two
        // rows.
        passports.findViewById(R.id.channel_data_maintenance).performClick();
        View maintenance = events.getChildAt(1);
        assertEquals(1, events.getDisplayedChild());
        StandIn.await(() -> list(maintenance).getAdapter() != null);
        assertEquals(2, list(maintenance).getAdapter().getCount());
    }

    @Test
    public void theAboutTabListsTheChannelsContracts() {
        // Tab 3 is the about tab.
        channelTabs.setCurrentTab(3);
        View about = channelTabs.getCurrentView();
        StandIn.await(() -> list(about).getAdapter() != null);
        ListAdapter rows = list(about).getAdapter();
        StringBuilder contracts = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            TextView name = (TextView) rows.getView(i, null, list(about)).findViewById(R.id.channel_info_contract_name);
            // Only rows with a contract-name view are counted; other rows lack that id and are
            // skipped, so the string lists the contracts alone, each followed by ';'.
            if (name != null) {
                contracts.append(name.getText()).append(';');
            }
        }
        assertEquals("SLA-2024/01;OLA-2025/02;", contracts.toString());
    }

    @Test
    public void aLongTapOpensTheProfileGraphAtThatChartWhosePeriodCanChange() {
        // Selects the profile at position 1; its second chart is the one tapped below.
        ProfilesDataView profiles = selectProfile(1);
        AnimatedViewSwitcher charts = (AnimatedViewSwitcher) profiles.findViewById(R.id.animated_view_switcher);
        // Robolectric's WebView hands a long tap to no listener.
        View chart = charts.getChildAt(1).findViewById(R.id.profile_chart_container);
        shadowOf(chart).getOnLongClickListener().onLongClick(chart);

        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        // The started intent must carry 202 as the selected profile's id.
        assertEquals(202L, intent.getLongExtra(ProfileGraph.PROFILE_EXTRA, 0));
        ProfileGraph graph = Robolectric.buildActivity(ProfileGraph.class, intent).setup().get();
        AnimatedViewSwitcher graphCharts = (AnimatedViewSwitcher) graph.findViewById(R.id.animated_view_switcher);
        // ProfileGraph builds two charts and opens on screen 1, the chart that was tapped, which
        // is the mos-factor chart.
        StandIn.await(() -> graphCharts.getChildCount() == 2);
        assertTrue(page(graphCharts.getChildAt(1)).contains("simple-metric.label.full.mos-factor"));
        assertEquals(1, graphCharts.getCurrentScreen());

        ((IcsSpinner) graph.findViewById(R.id.period_spinner)).setSelection(2);
        StandIn.await(() -> weekLong(page(graphCharts.getChildAt(0))));
        assertEquals(1, graphCharts.getCurrentScreen());
    }

    @Test
    public void anErrorInTheProfileGraphEndsTheDashboardWithItsMessage() {
        ProfilesDataView profiles = selectProfile(0);
        View chart = ((AnimatedViewSwitcher) profiles.findViewById(R.id.animated_view_switcher))
                .getChildAt(0).findViewById(R.id.profile_chart_container);
        shadowOf(chart).getOnLongClickListener().onLongClick(chart);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();

        // A wrong password in Config makes the graph's request fail with 401. The graph finishes,
        // and receiveResult hands its result to the dashboard as the system would for an activity
        // started for a result.
        Config.getInstance(dashboard).setPassword("wrong");
        ProfileGraph graph = Robolectric.buildActivity(ProfileGraph.class, intent).setup().get();
        StandIn.await(graph::isFinishing);
        shadowOf(dashboard).receiveResult(intent, shadowOf(graph).getResultCode(), shadowOf(graph).getResultIntent());
        assertTrue(dashboard.isFinishing());
        // The dashboard must end with RESULT_ERROR and put the 401 message under MESSAGE_EXTRA.
        assertEquals(Controller.RESULT_ERROR, shadowOf(dashboard).getResultCode());
        assertEquals(dashboard.getText(R.string.message_http_status_401),
                shadowOf(dashboard).getResultIntent().getCharSequenceExtra(Controller.MESSAGE_EXTRA));
    }

    /** The chart page holds the metric's values over the week that was asked for. */
    private static boolean weekLong(String page) {
        // Each replaceAll keeps only the digits after the key, and (?s) lets .* cross line breaks
        // so the whole page matches. If a key is missing, the page comes back unchanged and
        // parseLong throws NumberFormatException.
        long start = Long.parseLong(page.replaceAll("(?s).*\"startStamp\":(\\d+).*", "$1"));
        long end = Long.parseLong(page.replaceAll("(?s).*\"endStamp\":(\\d+).*", "$1"));
        // 7 * 24 * 3600 is 604800 as an int, and the long factor 1000L turns it into 604800000 ms,
        // one week.
        return end - start == 7 * 24 * 3600 * 1000L;
    }

    @Test
    public void theTestScreenShowsFivePagesAndTheSpinnersToast() {
        // The name is fully qualified because the simple name Test already means org.junit.Test in
        // this file.
        com.ixtanor.wisla.dashboard.Test test = Robolectric.buildActivity(com.ixtanor.wisla.dashboard.Test.class).setup().get();
        AnimatedViewSwitcher pages = (AnimatedViewSwitcher) test.findViewById(R.id.animated_view_switcher);
        assertEquals(5, pages.getChildCount());
        // Page 4 is loaded from the bundled asset URL rather than from data.
        assertEquals("file:///android_asset/chart.html",
                shadowOf((WebView) pages.getChildAt(4).findViewById(R.id.profile_chart_container)).getLastLoadedUrl());
        ((IcsSpinner) test.findViewById(R.id.period_spinner)).setSelection(1);
        // Running the main looper's queued work lets the toast caused by the selection appear
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("text", ShadowToast.getTextOfLatestToast());
    }
}
