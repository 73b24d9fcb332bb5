/*
 * Ties each report period kind to a Joda-Time period and the label of the chart axis used for it.
 * For example, WEEK is seven days with a days axis, and QUARTERLY is three months with a date
 * axis.
 */
package com.ixtanor.wisla.dashboard.dto.report;

import android.content.Context;

import com.ixtanor.wisla.dashboard.R;

import org.joda.time.Period;

public enum SrtPeriod {
	HOUR(Period.hours(1), R.string.ui_axis_title_minutes),
	DAILY(Period.days(1), R.string.ui_axis_title_hours), 
	WEEK(Period.days(7), R.string.ui_axis_title_days),
	MONTH(Period.months(1), R.string.ui_axis_title_days),
	QUARTERLY(Period.months(3), R.string.ui_axis_title_date);
	
	private final Period 	period;
	private final int		axisStringId;
	
	SrtPeriod(Period period, int axisStringId) {
		this.period = period;
		this.axisStringId = axisStringId;
	}
	
	public Period getJodaTimePeriod() {
		return period;
	}
	
	public String getAxisString(Context context) {
		return context.getString(axisStringId);
	}
}
