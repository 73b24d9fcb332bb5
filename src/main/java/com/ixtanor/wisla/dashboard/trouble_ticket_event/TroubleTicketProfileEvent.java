/*
 * Ticket history entry describing the profile breach behind a ticket: its cause text plus a metric
 * name, measured value and threshold, all stored as the given strings along with the event date.
 */
package com.ixtanor.wisla.dashboard.trouble_ticket_event;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.Date;

public class TroubleTicketProfileEvent extends BaseTroubleTicketEvent {
    /**
     * Type code 2, reported by getEventType and so collected by
     * TroubleTicketEventsList.getEventTypes.
     */
    private static final int PASSPORT_EVENT_PROFILE_TYPE = 2;

    private final String ticketCause;
    private final String metric;
    private final String metricValue;
    private final String metricThreshold;


    public TroubleTicketProfileEvent(String ticketCause, String metric, String metricValue,
                                     String metricThreshold, Date eventDate) {

        super(PASSPORT_EVENT_PROFILE_TYPE, eventDate);
        this.ticketCause = ticketCause;
        this.metric = metric;
        this.metricValue = metricValue;
        this.metricThreshold = metricThreshold;
    }

    @Override
    public View createView(Context context, View recycledView) {
        View result = recycledView;

        // Inflates the profile row layout only when nothing was passed for reuse; a recycled view
        // should come from the same layout, since its four text fields are looked up by id.
        if (result == null) {
            result = View.inflate(context, R.layout.passport_info_list_item_event_profile, null);
        }

        UiUtils ui = new UiUtils(result);
        ui.setText(ticketCause, R.id.passport_event_profile);
        ui.setText(metric, R.id.passport_about_metric_name);
        ui.setText(metricValue, R.id.passport_about_metric_value);
        ui.setText(metricThreshold, R.id.passport_about_metric_threshold);

        return result;
    }
}
