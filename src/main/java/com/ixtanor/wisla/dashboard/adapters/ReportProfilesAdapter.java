/*
 * Fills rows of the paged SLA report profile list with the profile's type name and a compliance
 * square worked out from its readiness data.
 */
package com.ixtanor.wisla.dashboard.adapters;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.dto.report.SlaComplianceStatus;
import com.ixtanor.wisla.dashboard.dto.report.SlaReportItemDto;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.List;

public class ReportProfilesAdapter extends AbstractRequestAdapter<SlaReportItemDto> {

    public ReportProfilesAdapter(Context context, List<SlaReportItemDto> profiles) {
        super(context, profiles);
    }

    @Override
    public View internalGetView(int position, View view) {
        if (view == null) {
            view = View.inflate(getContext(), R.layout.item_report_profile, null);
        }

        UiUtils ui = new UiUtils(view);

        SlaReportItemDto profile = getItems().get(position);
        ui.setText(profile.getProfile().getTypeName(), R.id.profile_name);
        // A profile that is not ready but has both a readiness factor and a report-period rule is
        // NOT_COMPLIED. A profile that is ready, or that has a factor but no rule, is COMPLIED.
        // One that is not ready and has no factor stays NOT_DEFINED. && binds tighter than ||, and
        // the policy version is read only when a factor exists.
        SlaComplianceStatus status = SlaComplianceStatus.NOT_DEFINED;
        if (!profile.isReady() && profile.getReadinessFactor() != null && profile.getQualityPolicyVersion().getReportPeriodReadinessRule() != null){
        	status = SlaComplianceStatus.NOT_COMPLIED;
        } else if (profile.isReady() || profile.getReadinessFactor() != null && profile.getQualityPolicyVersion().getReportPeriodReadinessRule() == null){
        	status = SlaComplianceStatus.COMPLIED;
        }
        
        ui.setDrawable(
                status.getSquareDrawable(),
                R.id.profile_status_image);

        return view;
    }
}
