/*
 * Displays a profile event row with the ticket cause and a metric's name, measured value and
 * threshold. Each is a String set into its own field of the event profile layout.
 */
package com.ixtanor.wisla.dashboard.info;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.Date;

public class TroubleTicketProfileEventInfo extends BaseEntityInfo {
	private final String ticketCause;
	private final String metric;
	private final String metricValue;
	private final String metricThreshold;

	private final Date eventDate;

    /**
     * Type code 7. The values arrive already as strings, so no number formatting happens here.
     */
    private static final int PASSPORT_EVENT_PROFILE_TYPE = 7;

	public TroubleTicketProfileEventInfo(String ticketCause, String metric, String metricValue, String metricThreshold, Date eventDate) {
		super(PASSPORT_EVENT_PROFILE_TYPE);

		this.ticketCause = ticketCause;
		this.metric = metric;
		this.metricValue = metricValue;
		this.metricThreshold = metricThreshold;
		this.eventDate = eventDate;
	}

	/**
	 * A recycled convertView has all four fields overwritten, so no values from an earlier row
	 * remain.
	 */
	@Override
	public View createView(Context context, View convertView) {
		View view = convertView;

        if (view == null) {
        	view = View.inflate(context, R.layout.passport_info_list_item_event_profile, null);
        }
        
        UiUtils ui = new UiUtils (view);

		ui.setText(ticketCause, R.id.passport_event_profile);
		ui.setText(metric, R.id.passport_about_metric_name);
		ui.setText(metricValue, R.id.passport_about_metric_value);
		ui.setText(metricThreshold, R.id.passport_about_metric_threshold);

		return view;
	}
}
