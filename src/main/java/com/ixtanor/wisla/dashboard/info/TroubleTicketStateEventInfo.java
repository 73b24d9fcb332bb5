/*
 * Shows a state event by inserting its text into a localized template from resources and placing
 * the result in the state row layout.
 */
package com.ixtanor.wisla.dashboard.info;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.Date;

public class TroubleTicketStateEventInfo extends BaseEntityInfo {
    private final CharSequence text;

    private final Date eventDate;

    private static final int PASSPORT_EVENT_STATE_TYPE = 8;

    public TroubleTicketStateEventInfo(CharSequence text, Date eventDate) {
        super(PASSPORT_EVENT_STATE_TYPE);

        this.text = text;
        this.eventDate = eventDate;
    }

    @Override
    public View createView(Context context, View convertView) {
        View view = convertView;

        if (view == null) {
            view = View.inflate(context, R.layout.passport_info_list_item_event_state, null);
        }

        UiUtils ui = new UiUtils(view);

        String template = context.getString(R.string.ui_passport_item_event_state);

        // String.format puts the text at the template's specifier, using its toString. For
        // example, a template "State: %s" with text Closed gives "State: Closed".
        ui.setText(String.format(template, text), R.id.passport_event_state);

        return view;
    }
}
