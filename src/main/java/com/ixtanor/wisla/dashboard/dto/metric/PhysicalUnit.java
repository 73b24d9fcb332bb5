/*
 * Units of measure, each with a localized label and an attached Scale prefix.
 */
package com.ixtanor.wisla.dashboard.dto.metric;

import android.content.Context;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.dto.enums.Scale;

public enum PhysicalUnit {
    COUNT(R.string.physical_units_count),
    SECONDS(R.string.physical_units_seconds),
    PERCENTS(R.string.physical_units_percents),
    BITS_PER_SECOND(R.string.physical_units_bits_per_second),
    RATING(R.string.physical_units_rating),
    CODE(R.string.physical_units_code),
    OCTETS(R.string.physical_units_octets),
    PACKETS(R.string.physical_units_packets),
    PACKETS_PER_SECOND(R.string.physical_units_packets_per_second),
    LOGICAL(R.string.physical_units_logical),
    BYTES(R.string.physical_units_bytes),
    DEGREES(R.string.physical_units_degrees),
    UNIT(R.string.physical_units_unit),
    NO_UNIT(R.string.physical_units_no_unit);

    private final int stringId;
    /**
     * Not final and held on the single shared constant, so a scale set by one caller is seen by
     * every other user of that unit; it starts as null.
     */
    private Scale scale;

    public Scale getScale() {
        return scale;
    }

    public void setScale(Scale scale) {
        this.scale = scale;
    }

    /**
     * Sets the scale on the shared constant and returns that same constant for chaining, e.g.
     * BYTES.withScale(Scale.KIBI) makes BYTES report KIBI everywhere.
     */
    public PhysicalUnit withScale(Scale scale) {
        this.scale = scale;
        return this;
    }

    private PhysicalUnit(int stringId) {
        this.stringId = stringId;
    }

    public String getString(Context context) {
        return context.getString(stringId);
    }
}
