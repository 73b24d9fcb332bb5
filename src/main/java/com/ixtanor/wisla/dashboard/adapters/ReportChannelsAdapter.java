/*
 * Fills rows of the paged SLA report service list with each service name, its average readiness as
 * a percentage, and a compliance light.
 */
package com.ixtanor.wisla.dashboard.adapters;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.dto.report.SlaReportServiceWithProfilesDto;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ReportChannelsAdapter extends AbstractRequestAdapter<SlaReportServiceWithProfilesDto> {

    public ReportChannelsAdapter(Context context, List<SlaReportServiceWithProfilesDto> channels) {
        super(context, channels);
    }

    @Override
    public View internalGetView(int position, View view) {
        if (view == null) {
            view = View.inflate(getContext(), R.layout.item_report_service, null);
        }

        UiUtils ui = new UiUtils(view);

        SlaReportServiceWithProfilesDto service = getItems().get(position);
        ui.setText(service.getServiceName(), R.id.service_name);
        
        String formattedReadiness;
        // A null readiness shows a bare dash with no percent sign. Otherwise "#.##" keeps up to
        // two decimals, so 99.456 becomes 99.46% and 100 becomes 100%.
        if (service.getServiceAverageReadiness() == null) {
        	formattedReadiness = "-";
        } else {
        	DecimalFormat dFormat = new DecimalFormat("#.##");
        	formattedReadiness = dFormat.format(service.getServiceAverageReadiness()) + "%";
        }
        ui.setText(formattedReadiness, R.id.service_average_readiness);
        // These rows use the status's light drawable, unlike the square drawable that the profile
        // and contract rows use.
        ui.setDrawable(service.getComplianceStatus().getLightDrawable(), R.id.service_compliance_status);
        return view;
    }
}
