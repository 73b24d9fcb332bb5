/*
 * Binds each service to a channel row showing its name, cos name, profile list and a status light
 * that sums up all of its service statuses.
 */
package com.ixtanor.wisla.dashboard.adapters;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusDto;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusEnum;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDto;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.List;

public class ServicesAdapter extends AbstractRequestAdapter<ServiceBaseDto> {
    public ServicesAdapter(Context context, List<ServiceBaseDto> channels) {
        super(context, channels);
    }

    @Override
    public View internalGetView(int position, View view) {

        // A recycled row is reused; all four fields are rewritten below.
        if (view == null) {
            view = View.inflate(getContext(), R.layout.item_channel, null);
        }

        UiUtils ui = new UiUtils(view);
        ServiceBaseDto channel = getItems().get(position);

        ui.setText(channel.getName(), R.id.channel_name);
        ui.setText(channel.getCosName(), R.id.channel_points);
        ui.setText(channel.getProfileListString(), R.id.channel_services);
        ui.setDrawable(getChannelStatus(channel).getLightDrawable(), R.id.channel_status);

        return view;
    }

    /**
     * Picks the status with the highest enum ordinal among the service's statuses; e.g. ordinals
     * 1, 3, 2 give the one at 3. On a tie the first one found is kept, because the comparison is
     * strict. With no statuses the result falls back to BLACK.
     */
    private ServiceStatusEnum getChannelStatus(ServiceBaseDto channel) {
        ServiceStatusEnum result = null;
        for (ServiceStatusDto service : channel.getServiceStatuses()) {
            if (result == null || service.getStatus().ordinal() > result.ordinal()) {
                result = service.getStatus();
            }
        }
        if (result == null) {
            result = ServiceStatusEnum.BLACK;
        }
        return result;
    }
}
