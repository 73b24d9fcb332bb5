/*
 * Shows a trouble ticket's events, and each event builds its own row view. It gives Android one
 * view type per event type, so a recycled row is only handed back to an event of the same type.
 * View type indices are worked out once in the constructor, so the adapter relies on the list's
 * contents staying as they were then.
 */
package com.ixtanor.wisla.dashboard.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixtanor.wisla.dashboard.trouble_ticket_event.TroubleTicketEventsList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TroubleTicketEventsListAdapter extends BaseAdapter {
    private final Context context;
    private final TroubleTicketEventsList list;
    private final Map<Integer, Integer> positionViewTypeIndexMap = new HashMap<>();

    public TroubleTicketEventsListAdapter(Context context, TroubleTicketEventsList list) {
        this.context = context;
        this.list = list;
        // Copying the event types into a list fixes their order, so indexOf gives a stable index.
        // E.g. types [A, B] and events [B, A, B] map positions 0, 1, 2 to 1, 0, 1.
        List<Integer> viewTypes = new ArrayList<>(list.getEventTypes());
        for (int i = 0; i < list.size(); i++) {
            int viewTypeIndex = viewTypes.indexOf(list.get(i).getEventType());
            positionViewTypeIndexMap.put(i, viewTypeIndex);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; row content comes only from getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Because view types are split by event type, a non-null convertView here was made by an
        // event of the same type and can be reused by createView.
        return list.get(position).createView(context, convertView);
    }

    @Override
    public int getViewTypeCount() {
        return list.getEventTypes().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value must fall in 0 to getViewTypeCount() - 1, which holds when each event's type
        // appears in getEventTypes().
        return positionViewTypeIndexMap.get(position);
    }
}
