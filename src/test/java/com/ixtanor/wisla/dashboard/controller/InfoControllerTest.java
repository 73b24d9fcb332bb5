/*
 * Builds the info rows of one trouble ticket from the server and checks their order and the
 * opening date they show. The ticket is fetched with getPassportById and its open date is
 * overwritten. The same object is then passed to createInfoByPassport, so the rows reflect the
 * changed date. Each row's view is created, and its titles or event states are collected in
 * display order.
 */
package com.ixtanor.wisla.dashboard.controller;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.StandIn;
import com.ixtanor.wisla.dashboard.StandIn.Answer;
import com.ixtanor.wisla.dashboard.app.Dashboard;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketWithSimpleMetricsDto;
import com.ixtanor.wisla.dashboard.info.EntityInfo;
import com.ixtanor.wisla.dashboard.info.EntityInfoList;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoControllerTest {

    @Test
    public void aClosedTicketShowsItsClosingAfterItsEvents() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandIn.configure(activity, StandIn.PASSWORD);
        Controller controller = ControllerFactory.getController(activity);
        Answer<TroubleTicketWithSimpleMetricsDto> ticket = new Answer<>();
        controller.getPassportController().getPassportById(ticket, 402L);
        // Opened in the first hour after midnight in the server's zone.
        ticket.await().getTroubleTicket().setOpenDate(
                new DateTime(2026, 3, 5, 0, 30, Dashboard.getDashboard().getServerTimeZone()).toDate());
        Answer<EntityInfoList> rows = new Answer<>();
        controller.getInfoController().createInfoByPassport(ticket.data, rows);

        List<String> texts = new ArrayList<>();
        String opened = null;
        for (EntityInfo row : rows.await()) {
            View view = row.createView(activity, null);
            // A row may have a title, an event state or both; whichever it has is collected, in
            // that order.
            for (int id : new int[] {R.id.simple_info_item_title, R.id.passport_event_state}) {
                if (view.findViewById(id) != null) {
                    texts.add(((TextView) view.findViewById(id)).getText().toString());
                }
            }
            // The "Opened" title marks the row whose text is the formatted opening date.
            if (texts.get(texts.size() - 1).equals("Opened")) {
                opened = ((TextView) view.findViewById(R.id.simple_info_item_text)).getText().toString();
            }
        }
        // The expected format is a two-digit day, the full month name, the year and the time in
        // 24-hour form.
        assertEquals("05 March 2026 00:30", opened);
        // Positions 3 and 4 are the ticket's events in order; the last two titles, the closing and
        // its duration, come after them.
        assertEquals("State: Opened", texts.get(3));
        assertEquals("State: Closed", texts.get(4));
        assertEquals("Closed", texts.get(texts.size() - 2));
        assertEquals("Duration", texts.get(texts.size() - 1));
    }
}
