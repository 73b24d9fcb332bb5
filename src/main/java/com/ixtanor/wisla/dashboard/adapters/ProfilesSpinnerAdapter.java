/*
 * Lists profiles in a spinner using ArrayAdapter's defaults, so each row shows the profile's
 * toString text. Drop-down rows use their own layout.
 */
package com.ixtanor.wisla.dashboard.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.dto.profile.ProfileBaseDto;

import java.util.List;

public class ProfilesSpinnerAdapter extends ArrayAdapter<ProfileBaseDto> implements SpinnerAdapter {

    public ProfilesSpinnerAdapter(Context context, List<ProfileBaseDto> items) {
        super(context, R.layout.simple_spinner_item, items);

        setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
    }
}
