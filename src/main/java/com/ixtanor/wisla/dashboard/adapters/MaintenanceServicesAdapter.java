/*
 * Fills rows of the paged service list with each service's name, the getCosName text and the
 * profile list string. All loading behavior comes from the base adapter.
 */
package com.ixtanor.wisla.dashboard.adapters;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDto;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.List;

public class MaintenanceServicesAdapter extends AbstractRequestAdapter<ServiceBaseDto> {

    public MaintenanceServicesAdapter(Context context, List<ServiceBaseDto> channels) {
        super(context, channels);
    }

    @Override
    public View internalGetView(int position, View view) {
        if (view == null) {
            view = View.inflate(getContext(), R.layout.item_maintenance_service, null);
        }

        UiUtils ui = new UiUtils(view);

        // Every row uses the same layout, so a recycled view just has its three texts overwritten.
        ServiceBaseDto channel = getItems().get(position);
        ui.setText(channel.getName(), R.id.channel_name);
        ui.setText(channel.getCosName(), R.id.channel_points);
        ui.setText(channel.getProfileListString(), R.id.channel_services);

        return view;
    }
}
