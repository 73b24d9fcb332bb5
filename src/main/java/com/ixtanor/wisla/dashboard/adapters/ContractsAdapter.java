/*
 * Fills contract rows for the paged list with the number text, the contract type, a compliance
 * square with its percentage, a fixed arrow image and the month of the compliance period. The
 * month is resolved in the server time zone, which is read once from Dashboard when the adapter is
 * built, so every row uses that zone rather than the device zone.
 */
package com.ixtanor.wisla.dashboard.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.app.Dashboard;
import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDto;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ContractsAdapter extends AbstractRequestAdapter<ContractBaseDto> {
    private final DateTimeZone dateTimeZone;

    public ContractsAdapter(Context context, List<ContractBaseDto> contracts) {
        super(context, contracts);
        dateTimeZone = Dashboard.getDashboard().getServerTimeZone();
    }

    @Override
    public View internalGetView(int position, View view) {
        if (view == null) {
            view = View.inflate(getContext(), R.layout.item_contract, null);
        }

        UiUtils ui = new UiUtils(view);

        ContractBaseDto contract = getItems().get(position);
        ui.setText(getContext().getString(R.string.ui_contract_number, contract.getName()), R.id.contract_number);

        ui.setText(contract.getType().toString(), R.id.contract_type);

        TextView monthCompliance = (TextView) view.findViewById(R.id.contract_month_compliance);
        monthCompliance.setCompoundDrawablesWithIntrinsicBounds(
                contract.getContractSlaComplianceStatusDto().getComplianceStatus().getSquareDrawable().getDrawableId(),
                0,
                0,
                0);
        // "#.##" keeps at most two decimals and drops trailing zeros, so 97.5 prints as 97.5% and
        // 100.0 prints as 100%. A null value prints as -% because the percent sign is appended in
        // both cases.
        DecimalFormat dFormat = new DecimalFormat("#.##");
        monthCompliance.setText((contract.getContractSlaComplianceStatusDto().getComplianceValue() == null ?
                "-" : dFormat.format(contract.getContractSlaComplianceStatusDto().getComplianceValue())) + "%");

        ui.setDrawable(new UiUtils.ResourceDrawableSequence(R.drawable.contract_item_arrow_left),
                R.id.contract_expand_image);

        String monthString = "";
        if (contract.getContractSlaComplianceStatusDto().getStartDate() != null) {
            // Joda months run from 1 to 12 while the array is indexed from 0. A start date in
            // March in the server zone gives month 3 and picks months[2]. With no start date, the
            // period text stays empty.
            String[] months = getContext().getResources().getStringArray(R.array.months_standalone);
            monthString = String.format(
                    getContext().getString(R.string.ui_period_for),
                    months[new DateTime(contract.getContractSlaComplianceStatusDto().getStartDate()).withZone(dateTimeZone).getMonthOfYear() - 1]);
        }
        ui.setText(monthString, R.id.contract_period_month);
        return view;
    }
}
