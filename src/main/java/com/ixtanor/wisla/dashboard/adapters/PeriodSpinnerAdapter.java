/*
 * Supplies graph intervals to a spinner, showing each interval's long text in the closed spinner
 * and its short text in the drop-down rows. getDropDownView reads the selected position held here
 * to decide which drop-down row gets the check mark. That position changes only through
 * setSelectedPosition, so it must be set whenever the selection changes. Count and items are read
 * from the list passed in, which is the same list handed to ArrayAdapter.
 */
package com.ixtanor.wisla.dashboard.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.SpinnerAdapter;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.dto.enums.GraphInterval;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.List;

public class PeriodSpinnerAdapter extends ArrayAdapter<GraphInterval> implements SpinnerAdapter {
    private final Context context;
    private final List<GraphInterval> items;
    /**
     * Defaults to 0, so the first row is checked until setSelectedPosition is called.
     */
    private int selectedPosition;

    public PeriodSpinnerAdapter(Context context, List<GraphInterval> items) {
        super(
                context,
                R.layout.simple_spinner_item,
                R.layout.period_spinner_item,
                items);

        this.context = context;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.period_spinner_item, null);
        }

        GraphInterval interval = getItem(position);

        UiUtils ui = new UiUtils(view);
        ui.setText(interval.getShortString(context), android.R.id.text1);

        // Only CheckedTextView rows can show the mark; with any other row layout the selection is
        // not drawn.
        if (selectedPosition == position) {
            if (view instanceof CheckedTextView) {
                ((CheckedTextView) view).setCheckMarkDrawable(R.drawable.btn_check_on_holo_dark);
            }
        } else if (view instanceof CheckedTextView) {
            // A reused row may carry the mark of the position it showed before.
            ((CheckedTextView) view).setCheckMarkDrawable(null);
        }

        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.simple_spinner_item, null);
        }

        GraphInterval item = getItem(position);

        UiUtils ui = new UiUtils(view);
        ui.setText(item.getLongString(context), android.R.id.text1);

        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GraphInterval getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not refresh any views; the mark moves the next time the drop-down rows are bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
