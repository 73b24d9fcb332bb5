/*
 * Shared base for ticket history events: holds the numeric type code and date each subclass passes
 * to its constructor and returns them as given, leaving createView to subclasses.
 */
package com.ixtanor.wisla.dashboard.trouble_ticket_event;

import java.util.Date;

abstract class BaseTroubleTicketEvent implements TroubleTicketEvent {

    private final int eventType;
    private final Date eventDate;

    protected BaseTroubleTicketEvent(int eventType, Date eventDate) {
        this.eventType = eventType;
        this.eventDate = eventDate;
    }

    @Override
    public int getEventType() {
        return eventType;
    }

    @Override
    public Date getEventDate() {
        return eventDate;
    }
}
