/*
 * Chart time ranges, each pairing a short and a long localized label with a span and a sampling
 * step in milliseconds; dividing one by the other gives the point count, e.g. DAY spans 86,400,000
 * ms sampled every 1,800,000 ms, so 48 points.
 */
package com.ixtanor.wisla.dashboard.dto.enums;

import android.content.Context;

import com.ixtanor.wisla.dashboard.R;

public enum GraphInterval {
    HOUR(R.string.ui_hour, R.string.graph_interval_hour, 60 * 60 * 1000L, 5 * 60 * 1000L),
    DAY(R.string.ui_day, R.string.graph_interval_day, 24 * 60 * 60 * 1000L, 30 * 60 * 1000L),
    WEEK(R.string.ui_week, R.string.graph_interval_week, 7 * 24 * 60 * 60 * 1000L, 4 * 60 * 60 * 1000L),
    /**
     * The trailing L on the last factor makes the product long; 30 days is 2,592,000,000 ms, which
     * is above the int maximum.
     */
    MONTH(R.string.ui_month, R.string.graph_interval_month, 30 * 24 * 60 * 60 * 1000L, 12 * 60 * 60 * 1000L);

    private final int shortStringId;
    private final int longStringId;
    private final long duration;
    private final long samplingPeriod;

    private GraphInterval(int shortStringId, int longStringId, long duration, long samplingPeriod) {
        this.shortStringId = shortStringId;
        this.longStringId = longStringId;
        this.duration = duration;
        this.samplingPeriod = samplingPeriod;
    }

    public String getShortString(Context context) {
        return context.getString(shortStringId);
    }

    public String getLongString(Context context) {
        return context.getString(longStringId);
    }

    public long getDuration() {
        return duration;
    }

    public long getSamplingPeriod() {
        return samplingPeriod;
    }
}
