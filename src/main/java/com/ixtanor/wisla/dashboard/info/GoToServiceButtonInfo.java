/*
 * Builds a button row that passes its serviceId to the given listener when tapped. A new click
 * handler is attached on each createView call, so a recycled view fires for whichever info object
 * bound it last.
 */
package com.ixtanor.wisla.dashboard.info;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

public class GoToServiceButtonInfo extends BaseEntityInfo {
    private final Long serviceId;

    private final OnEntityClickListener<Long> onChannelClickListener;

    private static final int GOTO_SERVICE_INFO_TYPE = 10;

    public GoToServiceButtonInfo(Long serviceId, final OnEntityClickListener<Long> onChannelClickListener) {
        super(GOTO_SERVICE_INFO_TYPE);

        this.serviceId = serviceId;
        this.onChannelClickListener = onChannelClickListener;
    }

    @Override
    public View createView(Context context, View convertView) {
        View view = convertView;

        if (view == null) {
            view = View.inflate(context, R.layout.passport_info_list_item_channel_button, null);
        }

        // The listener is called without a null check, so one must be supplied for any row that is
        // shown.
        View.OnClickListener onButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChannelClickListener.onEntityClick(serviceId);
            }
        };

        UiUtils ui = new UiUtils(view);

        ui.setOnClickListener(onButtonClick, R.id.trouble_ticket_goto_channel_button);

        return view;
    }
}
