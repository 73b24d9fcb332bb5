/*
 * Shows a comment event's text in the comment row layout under type code 11. It reuses convertView
 * when one is given and otherwise inflates that layout, then writes only the text field.
 */
package com.ixtanor.wisla.dashboard.info;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.Date;

public class TroubleTicketCommentEventInfo extends BaseEntityInfo {
    private final CharSequence text;

    private final Date eventDate;

    private static final int PASSPORT_EVENT_COMMENT_TYPE = 11;

    public TroubleTicketCommentEventInfo(CharSequence text, Date eventDate) {
        super(PASSPORT_EVENT_COMMENT_TYPE);

        this.text = text;
        this.eventDate = eventDate;
    }

    @Override
    public View createView(Context context, View convertView) {
        View view = convertView;

        if (view == null) {
            view = View.inflate(context, R.layout.passport_info_list_item_event_comment, null);
        }

        UiUtils ui = new UiUtils(view);

        ui.setText(text, R.id.passport_about_comment_text);

        return view;
    }
}
