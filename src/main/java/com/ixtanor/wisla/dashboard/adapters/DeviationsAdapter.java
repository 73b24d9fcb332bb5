/*
 * Shows a fixed list of deviations, with no paging. Each row shows a time range, a duration and a
 * status square. Times are printed as HH:mm in the server time zone, which is fetched from
 * Dashboard when the adapter is built. getItem returns null rather than the deviation, so row data
 * is read only from the list held here, by position.
 */
package com.ixtanor.wisla.dashboard.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.app.Dashboard;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusEnum;
import com.ixtanor.wisla.dashboard.dto.report.DeviationDto;
import com.ixtanor.wisla.dashboard.utils.TextUtils;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DeviationsAdapter extends BaseAdapter {
    private final DateTimeZone dateTimeZone;
    private final DateTimeFormatter timeFormatter;
    private final Context context;
    private final List<DeviationDto> list;

    public DeviationsAdapter(Context context, List<DeviationDto> list) {
        dateTimeZone = Dashboard.getDashboard().getServerTimeZone();
        // The formatter carries the zone itself, so print turns epoch millis straight into
        // server-local clock time.
        timeFormatter = DateTimeFormat.forPattern("HH:mm").withZone(dateTimeZone);

        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_deviation, null);
        }

        DeviationDto deviation = list.get(position);

        UiUtils ui = new UiUtils(view);
        // An interval ending exactly at midnight is shown as ending at 24:00, so 23:00 to the next
        // day's 00:00 reads 23:00 - 24:00. The check uses the hour and minute of the interval's
        // own end DateTime, whose zone comes from the interval, while the printed times use the
        // server zone.
        if (deviation.getInterval().getEnd().getHourOfDay() == 0 && deviation.getInterval().getEnd().getMinuteOfHour() == 0) {
            ui.setText(String.format("%s - %s", timeFormatter.print(deviation.getInterval().getStartMillis()),"24:00"),
                    R.id.deviation_period);
        } else {
            ui.setText(String.format("%s - %s", timeFormatter.print(deviation.getInterval().getStartMillis()), timeFormatter.print(deviation.getInterval().getEndMillis())),
                    R.id.deviation_period);
        }
        // TextUtils formats the duration from the same start and end millis that are printed
        // above.
        String duration = TextUtils.getFormattedDurationText(context, deviation.getInterval().getStartMillis(), deviation.getInterval().getEndMillis()).toString();
        ui.setText(duration, R.id.deviation_duration);
        ui.setDrawable(deviation.getStatus().getSquareDrawable(), R.id.deviation_status);

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Reports one view type per ServiceStatusEnum value. getItemViewType is not overridden, so
        // every row reports BaseAdapter's default type of 0.
        return ServiceStatusEnum.values().length;
    }
}
