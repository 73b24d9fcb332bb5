/*
 * Shows the sapName text in a single-field row, reusing the given view when there is one and
 * otherwise inflating the single-point layout.
 */
package com.ixtanor.wisla.dashboard.info;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

public class AvailabilityChannelInfoPoints extends BaseEntityInfo {
    private final CharSequence sapName;

    /**
     * Type code 12 sets this row kind apart from the other EntityInfo types in a mixed list.
     */
    private static final int AVAILABILITY_CHANNEL_INFO_POINTS_TYPE = 12;

    public AvailabilityChannelInfoPoints(CharSequence sapName) {
        super(AVAILABILITY_CHANNEL_INFO_POINTS_TYPE);

        this.sapName = sapName;
    }

    @Override
    public View createView(Context context, View convertView) {
        View view = convertView;

        if (view == null) {
            view = View.inflate(context, R.layout.channel_info_single_point, null);
        }

        UiUtils ui = new UiUtils(view);

        ui.setText(sapName, R.id.channel_info_single_point);

        return view;
    }
}
