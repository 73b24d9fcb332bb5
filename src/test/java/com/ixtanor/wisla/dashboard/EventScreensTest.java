/*
 * Robolectric tests of the events tab. Setup logs in, chooses dashboard tab 4 and keeps the
 * EventsListFragment's view in events. That field always holds the view of the screen on top in
 * events_content: openFirst, awaitChannelScreen and the restore test replace it, and tab() reads
 * the tab host out of whatever it holds. The order of calls therefore decides whose tabs a test
 * reads. rows() builds every row view of a list so tests can read texts by id, and text() returns
 * null for a row without that id, which lets tests tell kinds of rows apart.
 */
package com.ixtanor.wisla.dashboard;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.ixtanor.wisla.dashboard.app.Dashboard;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceWorkDto;
import com.ixtanor.wisla.dashboard.dto.profile.ProfileBaseDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketBaseDto;
import com.ixtanor.wisla.dashboard.fragments.data.ChannelDataFragment;
import com.ixtanor.wisla.dashboard.fragments.data.MaintenanceDataFragment;
import com.ixtanor.wisla.dashboard.fragments.data.PassportDataFragment;
import com.ixtanor.wisla.dashboard.fragments.list.EventsListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {

    private DashboardActivity dashboard;
    /** The screen on top in the events tab. */
    private View events;

    private static ListView list(View root) {
        return (ListView) root.findViewById(android.R.id.list);
    }

    @Before
    public void openEventsTab() throws Exception {
        dashboard = StandIn.login(StandIn.PASSWORD);
        ((TabHost) dashboard.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        events = StandIn.shown(dashboard, R.id.events_content, EventsListFragment.class);
    }

    /** Robolectric's TabHost keeps a tab's content out of the view tree: it is the current view. */
    private View tab(int index) {
        // The tab host comes from the current value of events, so after openFirst it belongs to
        // the opened screen.
        TabHost tabs = (TabHost) events.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(index);
        View content = tabs.getCurrentView();
        StandIn.await(() -> list(content).getAdapter() != null);
        return content;
    }

    /** Opens the first row of the events list's tab, and the screen for it. */
    private void openFirst(int tab, Class<?> screen) {
        // Clicks the first row in the current screen's tab, then replaces events so that later
        // tab() calls reach the new screen.
        list(tab(tab)).performItemClick(null, 0, 0);
        events = StandIn.shown(dashboard, R.id.events_content, screen);
    }

    private static List<View> rows(View content) {
        ListAdapter adapter = list(content).getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build each row anew instead of reusing one.
            rows.add(adapter.getView(i, null, list(content)));
        }
        return rows;
    }

    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Waits for the channel screen in the events tab and checks it by its first profile. */
    private void awaitChannelScreen(long firstProfileId) {
        events = StandIn.shown(dashboard, R.id.events_content, ChannelDataFragment.class);
        View profiles = ((TabHost) events.findViewById(android.R.id.tabhost)).getCurrentView();
        IcsSpinner spinner = (IcsSpinner) profiles.findViewById(R.id.profile_tab_spinner);
        // The spinner's first profile id identifies which channel the screen opened.
        assertEquals(Long.valueOf(firstProfileId), ((ProfileBaseDto) spinner.getAdapter().getItem(0)).getId());
    }

    @Test
    public void aTicketShowsItsLevelAndEventsInOrder() {
        openFirst(0, PassportDataFragment.class);
        List<View> about = rows(tab(0));
        List<String> events = new ArrayList<>();
        for (View row : about) {
            // Each row is classified by the first of these ids it has, checked in this order; rows
            // with none of them are skipped. The expected result is state, profile event, comment,
            // then level.
            if (text(row, R.id.passport_event_state) != null) {
                events.add(text(row, R.id.passport_event_state));
            } else if (text(row, R.id.passport_event_profile) != null) {
                events.add(text(row, R.id.passport_event_profile));
            } else if (text(row, R.id.passport_about_comment_text) != null) {
                events.add(text(row, R.id.passport_about_comment_text));
            } else if (text(row, R.id.passport_about_level) != null) {
                events.add("level " + text(row, R.id.passport_about_level));
            }
        }
        assertEquals(4, events.size());
        assertEquals("State: Opened", events.get(0));
        assertEquals("Profile Data transfer had status \"Failure\" for more than 5 minutes", events.get(1));
        assertEquals("Engineer dispatched", events.get(2));
        assertEquals("level Failure", events.get(3));
    }

    @Test
    public void rowsOpenedJustAfterMidnightShowHourZero() {
        View passports = tab(0);
        // The rows print in the zone of the server's answer.
        DateTime halfPastMidnight = new DateTime(2026, 3, 5, 0, 30, Dashboard.getDashboard().getServerTimeZone());
        ((TroubleTicketBaseDto) list(passports).getAdapter().getItem(0)).setOpenDate(halfPastMidnight.toDate());
        assertEquals("Opened: 05.03.2026 00:30", text(rows(passports).get(0), R.id.passport_open_date));
        View maintenance = tab(1);
        ((MaintenanceWorkDto) list(maintenance).getAdapter().getItem(0)).setStartDate(halfPastMidnight.toDate());
        assertEquals("Start: 05.03.2026 00:30", text(rows(maintenance).get(0), R.id.maintenance_start));
    }

    @Test
    public void aNewViewOfTheEventsListHasItsTabs() {
        Fragment fragment = dashboard.getSupportFragmentManager().findFragmentById(R.id.events_content);
        // Detaching and attaching makes the fragment build a new view. executePendingTransactions
        // runs each commit at once, so the attach follows a finished detach.
        dashboard.getSupportFragmentManager().beginTransaction().detach(fragment).commit();
        dashboard.getSupportFragmentManager().executePendingTransactions();
        dashboard.getSupportFragmentManager().beginTransaction().attach(fragment).commit();
        dashboard.getSupportFragmentManager().executePendingTransactions();
        TabHost tabs = (TabHost) fragment.getView().findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        // The new tab host must still tag tab 1 as "maintenance".
        assertEquals("maintenance", tabs.getCurrentTabTag());
    }

    @Test
    public void aTicketScreenComesBackWithItsTicketAfterTheProcessEnds() {
        openFirst(0, PassportDataFragment.class);
        // The restored passport fragment's view becomes events, so tab(0) reads its tabs. That tab
        // must still show the single level "Failure".
        events = StandIn.restored(dashboard,
                (PassportDataFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.events_content)).getView();
        List<String> levels = new ArrayList<>();
        for (View row : rows(tab(0))) {
            if (text(row, R.id.passport_about_level) != null) {
                levels.add(text(row, R.id.passport_about_level));
            }
        }
        assertEquals(Collections.singletonList("Failure"), levels);
    }

    @Test
    public void backReturnsToTheEventsListAsItWas() {
        // Keeps the ticket list's adapter so its identity can be compared after going back.
        ListAdapter tickets = list(tab(0)).getAdapter();
        openFirst(0, PassportDataFragment.class);
        // Going back must show the events list again with the same adapter object, meaning the
        // list was not rebuilt.
        dashboard.onBackPressed();
        events = StandIn.shown(dashboard, R.id.events_content, EventsListFragment.class);
        assertEquals(View.VISIBLE, events.getVisibility());
        assertEquals(tickets, list(tab(0)).getAdapter());
    }

    @Test
    public void aTicketsChannelTabButtonOpensTheChannel() {
        openFirst(0, PassportDataFragment.class);
        List<View> channel = rows(tab(1));
        // The go-to-channel button sits on the last row of the ticket's tab 1. The channel it
        // opens must list profile 201 first.
        channel.get(channel.size() - 1).findViewById(R.id.trouble_ticket_goto_channel_button).performClick();
        awaitChannelScreen(201);
    }

    @Test
    public void aMaintenanceWorkShowsItsChannelsThatOpenAndItsPerformer() {
        openFirst(1, MaintenanceDataFragment.class);
        List<View> person = rows(tab(1));
        String name = null;
        // Keeps the text of the last row that has a performer name.
        for (View row : person) {
            if (text(row, R.id.maintenance_info_performer_person_name) != null) {
                name = text(row, R.id.maintenance_info_performer_person_name);
            }
        }
        assertEquals("Pavel Orlov", name);

        View channels = tab(0);
        assertEquals(2, list(channels).getAdapter().getCount());
        assertEquals("Tver - Tula 2G", text(rows(channels).get(0), R.id.channel_name));
        // The first channel of the work must open the channel screen, with profile 214 first.
        list(channels).performItemClick(null, 0, 0);
        awaitChannelScreen(214);
    }
}
