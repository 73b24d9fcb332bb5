/*
 * DatePicker with a day-first setter and a getter that returns a Calendar.
 */
package com.ixtanor.wisla.dashboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Picks a day. Months are zero-based, as Calendar's.
 */
public class DateRoller extends DatePicker {

    public DateRoller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDate(int dayOfMonth, int month, int year) {
        // The arguments are reordered into the year, month, day order of updateDate.
        updateDate(year, month, dayOfMonth);
    }

    public Calendar getDate() {
        Calendar calendar = Calendar.getInstance();
        // Only the year, month and day are set; the time fields keep the current time from
        // Calendar.getInstance().
        calendar.set(getYear(), getMonth(), getDayOfMonth());
        return calendar;
    }
}
