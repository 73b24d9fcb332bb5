/*
 * Renders a row that names two points, writing the first and second sapName values into the two
 * point fields of the points layout.
 */
package com.ixtanor.wisla.dashboard.info;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

public class DataChannelInfoPoints extends BaseEntityInfo {
    private final CharSequence firstSapName;
    private final CharSequence secondSapName;

    /**
     * Type code 2. When convertView is given it is filled in place, so it must already hold both
     * point views.
     */
    private static final int DATA_CHANNEL_INFO_POINTS_TYPE = 2;

    public DataChannelInfoPoints(CharSequence firstSapName, CharSequence secondSapName) {
        super(DATA_CHANNEL_INFO_POINTS_TYPE);

        this.firstSapName = firstSapName;
        this.secondSapName = secondSapName;
    }

    @Override
    public View createView(Context context, View convertView) {
        View view = convertView;

        if (view == null) {
            view = View.inflate(context, R.layout.channel_info_points, null);
        }

        UiUtils ui = new UiUtils(view);

        ui.setText(firstSapName, R.id.channel_info_first_point);
        ui.setText(secondSapName, R.id.channel_info_second_point);

        return view;
    }
}
