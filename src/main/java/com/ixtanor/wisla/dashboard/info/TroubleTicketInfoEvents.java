/*
 * Renders a whole list of trouble-ticket events as one row holding a nested list, backed by a
 * TroubleTicketEventsListAdapter over the stored list.
 */
package com.ixtanor.wisla.dashboard.info;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.adapters.TroubleTicketEventsListAdapter;
import com.ixtanor.wisla.dashboard.trouble_ticket_event.TroubleTicketEventsList;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

public class TroubleTicketInfoEvents extends BaseEntityInfo {
    private final TroubleTicketEventsList list;

    private static final int TROUBLE_TICKET_INFO_EVENTS_TYPE = 6;

    public TroubleTicketInfoEvents(TroubleTicketEventsList list) {
        super(TROUBLE_TICKET_INFO_EVENTS_TYPE);

        this.list = list;
    }

    @Override
    public View createView(Context context, View convertView) {
        // convertView is not used. Each call inflates a new container and builds a new adapter, so
        // nothing carries over from a previous row.
        View view = View.inflate(context, R.layout.passport_info_list_item_events_container, null);

        TroubleTicketEventsListAdapter adapter = new TroubleTicketEventsListAdapter(context, list);

        UiUtils ui = new UiUtils(view);

        ui.setListAdapter(adapter);
        // Runs after setListAdapter, so the items it measures for the height are already in place.
        ui.setListViewHeightBasedOnChildren();

        return view;
    }
}
