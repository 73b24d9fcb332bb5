/*
 * Metric prefixes, both SI and binary, each with a localized label and a multiplier; FACTORS maps
 * a scale to its multiplier and FROM_FACTORS maps back. Both maps are built once in the static
 * block and wrapped as unmodifiable, and a lookup in either direction throws InternalError when no
 * entry matches.
 */
package com.ixtanor.wisla.dashboard.dto.enums;

import android.content.Context;

import com.ixtanor.wisla.dashboard.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum Scale {
    NANO(R.string.physical_units_scale_nano),
    MICRO(R.string.physical_units_scale_micro),
    MILLI(R.string.physical_units_scale_mili),
    CENTI(R.string.physical_units_scale_centi),
    PERCENT(R.string.physical_units_scale_percent),
    DECI(R.string.physical_units_scale_deci),
    DEFAULT(R.string.physical_units_scale_default),
    DECA(R.string.physical_units_scale_deca),
    HECTO(R.string.physical_units_scale_hecto),
    KILO(R.string.physical_units_scale_kilo),
    MEGA(R.string.physical_units_scale_mega),
    GIGA(R.string.physical_units_scale_giga),

    KIBI(R.string.physical_units_scale_kibi),
    MEBI(R.string.physical_units_scale_mebi),
    GIBI(R.string.physical_units_scale_gibi);

    private static final Map<Scale, Double> FACTORS;

    /**
     * Every constant has an entry, so this throw only guards against a constant added without a
     * factor.
     */
    public double getFactor() {
        if (!FACTORS.containsKey(this)) {
            throw new InternalError("No factor avaliable for: " + this);
        }
        return FACTORS.get(this);
    }

    public static final Map<Double, Scale> FROM_FACTORS;

    /**
     * Matches the factor by exact Double equality, so 1000.0 returns KILO while 999.9 throws; null
     * also throws, since the map holds no null key.
     */
    public static Scale getScaleByFactor(Double factor) {
        if (!FROM_FACTORS.containsKey(factor)) {
            throw new InternalError("No scale avaliable for: " + factor);
        }
        return FROM_FACTORS.get(factor);
    }

    static {
        Map<Scale, Double> init = new HashMap<>();
        init.put(NANO, 1e-9);
        init.put(MICRO, 1e-6);
        init.put(MILLI, 1e-3);
        init.put(CENTI, 1e-2);
        // PERCENT shares 0.01 with CENTI, and the reverse map lists only CENTI, so
        // getScaleByFactor(0.01) returns CENTI, never PERCENT.
        init.put(PERCENT, 1e-2);
        init.put(DECI, 1e-1);
        init.put(DEFAULT, 1d);
        init.put(DECA, 1e1);
        init.put(HECTO, 1e2);
        init.put(KILO, 1e3);
        init.put(MEGA, 1e6);
        init.put(GIGA, 1e9);

        // Binary factors come from Math.pow and are exact doubles, e.g. 2^10 is 1024.0, so a
        // reverse lookup with 1024.0 finds KIBI.
        init.put(KIBI, Math.pow(2, 10));
        init.put(MEBI, Math.pow(2, 20));
        init.put(GIBI, Math.pow(2, 30));

        FACTORS = Collections.unmodifiableMap(init);

        Map<Double, Scale> init2 = new HashMap<>();

        init2.put(1e-9, NANO);
        init2.put(1e-6, MICRO);
        init2.put(1e-3, MILLI);
        init2.put(1e-2, CENTI);
        init2.put(1e-1, DECI);
        init2.put(1d, DEFAULT);
        init2.put(1e1, DECA);
        init2.put(1e2, HECTO);
        init2.put(1e3, KILO);
        init2.put(1e6, MEGA);
        init2.put(1e9, GIGA);

        init2.put(Math.pow(2, 10), KIBI);
        init2.put(Math.pow(2, 20), MEBI);
        init2.put(Math.pow(2, 30), GIBI);

        FROM_FACTORS = Collections.unmodifiableMap(init2);
    }

    private final int stringId;

    private Scale(int stringId) {
        this.stringId = stringId;
    }

    public String getString(Context context) {
        return context.getString(stringId);
    }
}
