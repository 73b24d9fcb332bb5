/*
 * Ticket history entry for a state change, with type code 1; createView inflates the state row
 * layout when no view is given for reuse and shows the state text inside a localized template.
 */
package com.ixtanor.wisla.dashboard.trouble_ticket_event;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.Date;

public class TroubleTicketStateEvent extends BaseTroubleTicketEvent {
    private static final int PASSPORT_EVENT_STATE_TYPE = 1;

    private final CharSequence text;

    public TroubleTicketStateEvent(CharSequence text, Date eventDate) {
        super(PASSPORT_EVENT_STATE_TYPE, eventDate);
        this.text = text;
    }

    @Override
    public View createView(Context context, View recycledView) {
        View result = recycledView;

        if (result == null) {
            result = View.inflate(context, R.layout.passport_info_list_item_event_state, null);
        }

        UiUtils ui = new UiUtils(result);
        // String.format puts the text into the template's placeholder using the default locale; a
        // template without a placeholder shows no text.
        ui.setText(String.format(context.getString(R.string.ui_passport_item_event_state), text), R.id.passport_event_state);

        return result;
    }
}
