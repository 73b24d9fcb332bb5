/*
 * Lets the user pick a date range through two clickable fields. Each field opens a dialog whose
 * DateRoller starts at the stored date, or at today if none is set. Confirming the dialog passes
 * the roller's Calendar to a listener. The listener moves the time to the start of the day for
 * "from" or near the end of the day for "to", then stores the date and shows it in long date
 * format. The public setters write into the inflated layout, so they rely on initialize having run
 * in a constructor.
 */
package com.ixtanor.wisla.dashboard.views.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;
import com.ixtanor.wisla.dashboard.views.DateRoller;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class PeriodView extends LinearLayout implements View.OnClickListener {

    private Date from = null;
    private Date to = null;
    private final DateFormat format = createDateFormat();

    private DateFormat createDateFormat() {
        return DateFormat.getDateInstance(DateFormat.LONG);
    }

    public PeriodView(Context context) {
        super(context);
        initialize(context);
    }

    public PeriodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public PeriodView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        // Inflating with this view as the root puts period_from and period_to inside it, where
        // UiUtils looks them up by id.
        View.inflate(context, R.layout.period_view_2, this);

        UiUtils ui = new UiUtils(this);
        ui.setOnClickListener(this, R.id.period_from, R.id.period_to);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.period_from:
                onFromClick();
                break;

            case R.id.period_to:
                onToClick();
                break;

            default:
                break;
        }
    }

    private void onFromClick() {
        showDateDialog(from, new OnDateSetListener() {
            public void onDateSet(Calendar calendar) {
                // The start date is clamped to midnight, so a pick made at 14:30 is stored as
                // 00:00:00.000 of that day.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                setFrom(calendar.getTime());
            }
        }, R.string.ui_period_begin);
    }

    private void onToClick() {
        showDateDialog(to, new OnDateSetListener() {
            public void onDateSet(Calendar calendar) {
                // Milliseconds are set to 0 here, so the end time is 23:59:59.000 and the last 999
                // ms of the day fall after it.
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 0);

                setTo(calendar.getTime());
            }
        }, R.string.ui_period_end);
    }

    private void showDateDialog(Date date, final OnDateSetListener listener, int title) {
        View view = View.inflate(getContext(), R.layout.date_dialog_view, null);
        final DateRoller dateRoller = (DateRoller) view.findViewById(R.id.date_roller);

        Calendar calendar = Calendar.getInstance();
        // A null date means nothing has been picked yet, so the calendar keeps the current time.
        if (date != null) {
            calendar.setTime(date);
        }
        // Calendar.MONTH is zero-based, so 5 March is passed as (5, 2, year).
        dateRoller.setDate(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setView(view);
        builder.setPositiveButton(R.string.ui_button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                listener.onDateSet(dateRoller.getDate());
            }
        });
        // Cancel has no listener, so the stored date stays as it was.
        builder.setNegativeButton(R.string.ui_button_cancel, null);
        builder.show();
    }

    public Date getFrom() {
        return from;
    }

    /**
     * The date is formatted for display, so callers should pass a non-null value.
     */
    public void setFrom(Date from) {
        this.from = from;

        UiUtils ui = new UiUtils(this);
        ui.setText(format.format(from), R.id.period_from);
    }

    public Date getTo() {
        return to;
    }

    public void setTo(Date to) {
        this.to = to;

        UiUtils ui = new UiUtils(this);
        ui.setText(format.format(to), R.id.period_to);
    }

    private interface OnDateSetListener {
        void onDateSet(Calendar calendar);
    }

}
