/*
 * Ticket history entry carrying a free-text comment and its date; createView inflates the comment
 * row layout only when no view is passed for reuse, then writes the text into that row.
 */
package com.ixtanor.wisla.dashboard.trouble_ticket_event;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.Date;

/**
 * Comment entry of a ticket history. Its type code is 3, held in PASSPORT_EVENT_COMMENT_TYPE.
 */
public class TroubleTicketCommentEvent extends BaseTroubleTicketEvent {
    private static final int PASSPORT_EVENT_COMMENT_TYPE = 3;

    private final CharSequence text;

    public TroubleTicketCommentEvent(CharSequence text, Date eventDate) {
        super(PASSPORT_EVENT_COMMENT_TYPE, eventDate);
        this.text = text;
    }

    @Override
    public View createView(Context context, View recycledView) {
        // A recycled view is filled as is, so it should come from this same comment layout.
        View result = recycledView;

        if (result == null) {
            result = View.inflate(context, R.layout.passport_info_list_item_event_comment, null);
        }

        UiUtils ui = new UiUtils(result);
        ui.setText(text, R.id.passport_about_comment_text);

        return result;
    }
}
