/*
 * Robolectric tests of the dashboard after login: the pie of profile statuses on the main tab,
 * paging and search in the channels section, the row counts of the other list tabs, and failed
 * logins that bring back the login form. loginMessage waits for the dashboard to finish and hands
 * its result to LoadingActivity through receiveResult. It then runs the main looper so the error
 * text is visible, and returns that text.
 */
package com.ixtanor.wisla.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDto;

import org.achartengine.GraphicalView;
import org.achartengine.model.IconCategorySeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    private static ListView list(View root) {
        return (ListView) root.findViewById(android.R.id.list);
    }

    /** The text the login form shows after the dashboard ended with an error. */
    private static CharSequence loginMessage(LoadingActivity loading, Activity dashboard) {
        // The result code and intent are read only after the dashboard is finishing.
        StandIn.await(dashboard::isFinishing);
        shadowOf(loading).receiveResult(dashboard.getIntent(),
                shadowOf(dashboard).getResultCode(), shadowOf(dashboard).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        TextView error = (TextView) loading.findViewById(R.id.loading_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        return error.getText();
    }

    @Test
    public void theMainTabShowsThePieOfProfileStatuses() throws Exception {
        DashboardActivity dashboard = StandIn.login(StandIn.PASSWORD);
        ViewGroup diagram = (ViewGroup) dashboard.findViewById(R.id.main_diagram_container);
        // The diagram container gets its chart only after data loads.
        StandIn.await(() -> diagram.getChildCount() > 0);

        IconCategorySeries pie = (IconCategorySeries) ((GraphicalView) diagram.getChildAt(0)).getData();
        assertEquals(6, pie.getItemCount());
        double profiles = 0;
        // The six slice values add up to the number of profiles, 22. The delta of 0 needs an exact
        // sum, which doubles holding small whole numbers give.
        for (int i = 0; i < pie.getItemCount(); i++) {
            profiles += pie.getValue(i);
        }
        assertEquals(22, profiles, 0);
        // The first slice must carry both a change icon and a change value.
        assertTrue(pie.getDiffIcon(0) != null && pie.getDiff(0) != null);
    }

    @Test
    public void theChannelsSectionSearchesAndPages() throws Exception {
        DashboardActivity dashboard = StandIn.login(StandIn.PASSWORD);
        dashboard.findViewById(R.id.main_channels).performClick();
        View data = dashboard.findViewById(R.id.main_content_data);
        StandIn.await(() -> list(data).getAdapter() != null);
        ListAdapter channels = list(data).getAdapter();
        assertEquals(11, channels.getCount());
        // A channel shows the most severe status of its profiles: BLACK over GREEN here.
        ImageView status = (ImageView) channels.getView(3, null, list(data)).findViewById(R.id.channel_status);
        assertEquals(R.drawable.black_light, shadowOf(status.getDrawable()).getCreatedFromResId());

        // Asking for row 10, the last of 11, makes the adapter load more, and the count grows to
        // 15. Asking for row 14 then lowers the count to 14.
        channels.getView(10, null, list(data));
        StandIn.await(() -> channels.getCount() == 15);
        assertEquals("Kursk - Vologda 1G", ((ServiceBaseDto) channels.getItem(12)).getName());
        channels.getView(14, null, list(data));
        StandIn.await(() -> channels.getCount() == 14);

        ((EditText) data.findViewById(R.id.edit_search)).setText("kazan");
        StandIn.await(() -> list(data).getAdapter() != channels);
        assertEquals(2, list(data).getAdapter().getCount());
    }

    @Test
    public void theListTabsShowTheServersData() throws Exception {
        DashboardActivity dashboard = StandIn.login(StandIn.PASSWORD);
        // Robolectric's TabHost selects no first tab by itself and keeps a tab's content out of the
        // view tree: it is the current view.
        TabHost eventTabs = (TabHost) dashboard.findViewById(R.id.events_content).findViewById(android.R.id.tabhost);
        eventTabs.setCurrentTab(0);
        View events = eventTabs.getCurrentView();
        // Waits for each of the four lists to get its adapter before any count is read.
        for (View tab : new View[] {dashboard.findViewById(R.id.channels_content),
                dashboard.findViewById(R.id.contractor_content), dashboard.findViewById(R.id.reports_content), events}) {
            StandIn.await(() -> list(tab).getAdapter() != null);
        }
        assertEquals(4, list(dashboard.findViewById(R.id.contractor_content)).getAdapter().getCount());
        assertEquals(11, list(dashboard.findViewById(R.id.reports_content)).getAdapter().getCount());
        assertEquals(11, list(events).getAdapter().getCount());
    }

    @Test
    public void aWrongPasswordBringsTheLoginFormBackWithTheMessage() throws Exception {
        LoadingActivity loading = StandIn.launch();
        // A wrong password sent to the local server on StandIn.port() must bring back the 401
        // message.
        DashboardActivity dashboard = StandIn.login(loading, "127.0.0.1:" + StandIn.port(), "wrong");
        assertEquals(loading.getText(R.string.message_http_status_401), loginMessage(loading, dashboard));
    }

    @Test
    public void anEmptyAddressBringsTheLoginFormBackWithTheMessage() {
        LoadingActivity loading = StandIn.launch();
        // An empty address must bring back the resource-access message instead.
        DashboardActivity dashboard = StandIn.login(loading, "", StandIn.PASSWORD);
        assertEquals(loading.getText(R.string.message_resource_access), loginMessage(loading, dashboard));
    }
}
