/*
 * Renders a contract row by writing its type and name into two text fields, inflating the contract
 * layout only when no view is handed in for reuse.
 */
package com.ixtanor.wisla.dashboard.info;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

public class ChannelInfoContracts extends BaseEntityInfo {
    private final String contractType;
    private final String contractName;

    /**
     * Type code 4. A recycled view is filled in place by the two contract view IDs, so it must
     * come from the same layout.
     */
    private static final int CHANNEL_INFO_CONTRACTS_TYPE = 4;

    public ChannelInfoContracts(String contractType, String contractName) {
        super(CHANNEL_INFO_CONTRACTS_TYPE);

        this.contractType = contractType;
        this.contractName = contractName;
    }

    @Override
    public View createView(Context context, View convertView) {
        View view = convertView;

        if (view == null) {
            view = View.inflate(context, R.layout.channel_info_list_item_contract, null);
        }

        UiUtils ui = new UiUtils(view);

        ui.setText(contractType, R.id.channel_info_contract_type);
        ui.setText(contractName, R.id.channel_info_contract_name);

        return view;
    }
}
