/*
 * A string list adapter for spinners that uses the app's own layouts for the closed item and for
 * drop-down rows.
 */
package com.ixtanor.wisla.dashboard.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ixtanor.wisla.dashboard.R;

import java.util.List;

public class SimpleSpinnerAdapter extends ArrayAdapter<String> {
    public SimpleSpinnerAdapter(Context context, List<String> items) {
        super(context, R.layout.simple_spinner_item, items);
        setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
    }
}
