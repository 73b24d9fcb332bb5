/*
 * Shows a service status as text plus a square drawable, both taken from the ServiceStatusEnum
 * value, in the level row layout.
 */
package com.ixtanor.wisla.dashboard.info;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusEnum;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

public class TroubleTicketInfoLevel extends BaseEntityInfo {
    private final ServiceStatusEnum status;

    private static final int PASSPORT_INFO_LEVEL_TYPE = 5;

    public TroubleTicketInfoLevel(ServiceStatusEnum status) {
        super(PASSPORT_INFO_LEVEL_TYPE);

        this.status = status;
    }

    @Override
    public View createView(Context context, View convertView) {
        View view = convertView;

        if (view == null) {
            view = View.inflate(context, R.layout.passport_info_list_item_level, null);
        }

        UiUtils ui = new UiUtils(view);

        // The status must be non-null, because both its string and its drawable are read on every
        // bind. The text is resolved against the given context.
        ui.setText(status.getString(context), R.id.passport_about_level);
        ui.setDrawable(status.getSquareDrawable(), R.id.passport_about_level_image);

        return view;
    }
}
