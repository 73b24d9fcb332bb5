/*
 * Fills contractor rows for the paged list with each party's name, its roles joined into one text,
 * and a location built from the address's country and city.
 */
package com.ixtanor.wisla.dashboard.adapters;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.dto.AddressDto;
import com.ixtanor.wisla.dashboard.dto.party.PartyDto;
import com.ixtanor.wisla.dashboard.utils.TextUtils;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.List;

public class ContractorsAdapter extends AbstractRequestAdapter<PartyDto> {

    public ContractorsAdapter(Context context, List<PartyDto> parties) {
        super(context, parties);
    }

    @Override
    public View internalGetView(int position, View view) {
        if (view == null) {
            view = View.inflate(getContext(), R.layout.item_contractor, null);
        }

        UiUtils ui = new UiUtils(view);

        PartyDto party = getItems().get(position);

        ui.setText(party.getName(), R.id.contractor_name);
        ui.setText(TextUtils.listToText(getContext(), party.getPartyRoles()), R.id.contractor_roles);
        ui.setText(getAddressText(party.getAddressDto()), R.id.contractor_location);

        return view;
    }

    /**
     * Passes country then city to TextUtils, which joins them into one text. The address is
     * dereferenced directly, so each party needs a non-null address.
     */
    private CharSequence getAddressText(AddressDto addressDto) {
        List<CharSequence> list = TextUtils.arrayToListText(
                addressDto.getCountry(),
                addressDto.getCity());

        return TextUtils.listToText(list);
    }
}
