package com.ixtanor.wisla.dashboard.trouble_ticket_event;

import android.content.Context;
import android.view.View;

import java.util.Date;

/**
 * A dated entry of a trouble ticket history that can draw itself as a list row. When recycledView
 * is null, a new row is built.
 */
public interface TroubleTicketEvent {
    /**
     * return the event type
     */
    int getEventType();

    /**
     * return the event date
     */
    Date getEventDate();

    /**
     * UI-node Creator for list representation
     *
     * @param context      - context
     * @param recycledView - view to reuse
     * @return created view node
     */
    View createView(Context context, View recycledView);
}
