/*
 * Builds display text. It joins items with a comma separator, spells out durations from localized
 * resource strings, picks one of three resource forms for a count, and resolves a metric name to a
 * string resource found by reflection. getDurationText relies on appendDurationItem for its
 * pieces, getFormattedDurationText on chooseString, and getMetricLocalizedString on getResId
 * returning -1 when no resource field matches.
 */
package com.ixtanor.wisla.dashboard.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.dto.core.LocalizedString;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.joda.time.Interval;
import org.joda.time.Period;

public final class TextUtils {

    /**
     * Unit sizes in milliseconds, taken from Android's DateUtils.
     */
    private static final long MILLIS_IN_SEC = DateUtils.SECOND_IN_MILLIS;
    private static final long MILLIS_IN_MIN = DateUtils.MINUTE_IN_MILLIS;
    private static final long MILLIS_IN_HOUR = DateUtils.HOUR_IN_MILLIS;

    private static final String LIST_SEPARATOR = ", ";

    private TextUtils() {
    }

    /**
     * Joins each item's context-dependent text with the separator; the StringBuilder itself is
     * returned, and an empty collection gives empty text.
     */
    public static CharSequence listToText(Context context, Collection<? extends TextSequence> items) {
        StringBuilder builder = new StringBuilder();
        for (TextSequence item : items) {
            if (builder.length() > 0) {
                builder.append(LIST_SEPARATOR);
            }
            builder.append(item.getText(context));
        }
        return builder;
    }

    /**
     * Same join for plain text items; a null item is appended as the text null.
     */
    public static CharSequence listToText(Collection<? extends CharSequence> items) {
        StringBuilder builder = new StringBuilder();
        for (CharSequence item : items) {
            if (builder.length() > 0) {
                builder.append(LIST_SEPARATOR);
            }
            builder.append(item);
        }
        return builder;
    }

    /**
     * Keeps only non-null, non-empty items in their given order, so ("a", null, "", "b") gives [a,
     * b].
     */
    public static List<CharSequence> arrayToListText(CharSequence... items) {
        List<CharSequence> result = new ArrayList<CharSequence>();

        for (CharSequence text : items) {
            if (text != null && text.length() != 0) {
                result.add(text);
            }
        }

        return result;
    }

    /**
     * Zero or negative durations show the open text. Otherwise hours, minutes and seconds are
     * appended and zero parts are skipped. For example, 3,723,000 ms formats the hour, minute and
     * second strings with 1, 2 and 3. Hours are not wrapped at 24, and anything under one second
     * yields empty text.
     */
    public static CharSequence getDurationText(Context context, long durationItem) {
        CharSequence duration;
        if (durationItem <= 0) {
            duration = context.getText(R.string.ui_duration_open);
        } else {

            StringBuilder builder = new StringBuilder();

            duration = builder;
            appendDurationItem(context, builder, R.string.ui_duration_hour_count, durationItem / MILLIS_IN_HOUR);
            appendDurationItem(context, builder, R.string.ui_duration_min_count, (durationItem % MILLIS_IN_HOUR) / MILLIS_IN_MIN);
            appendDurationItem(context, builder, R.string.ui_duration_sec_count, (durationItem % MILLIS_IN_MIN) / MILLIS_IN_SEC);
        }

        return duration;
    }

    /**
     * Formats the count into the resource string and prefixes the separator unless this is the
     * first piece written.
     */
    private static void appendDurationItem(Context context, StringBuilder builder, int stringId, long durationItem) {
        if (durationItem > 0) {
            if (builder.length() > 0) {
                builder.append(LIST_SEPARATOR);
            }
            builder.append(context.getString(stringId, durationItem));
        }
    }


    /**
     * Days come from the total standard duration, hours and minutes from the period fields.
     * Seconds are dropped, a zero unit is skipped, and each piece ends with a space. Example: 1
     * day 5 h 21 min gives 1 with the day word, 5 with the hours2 word and 21 with the minute
     * word. Joda rejects an end before the start with IllegalArgumentException.
     */
    public static CharSequence getFormattedDurationText(Context context, long start, long end) {
        StringBuilder intervalString = new StringBuilder();

        Period period = new Interval(start, end).toPeriod();
        long days = new Interval(start, end).toDuration().getStandardDays();

        switch (chooseString(days)) {
            case 1: {
                intervalString.append(days)
                        .append(" ").append(context.getString(R.string.ui_duration_day))
                        .append(" ");
                break;
            }
            case 2: {
                intervalString.append(days)
                        .append(" ").append(context.getString(R.string.ui_duration_days1))
                        .append(" ");
                break;
            }
            case 3: {
                intervalString.append(days)
                        .append(" ").append(context.getString(R.string.ui_duration_days2))
                        .append(" ");
                break;
            }
        }

        switch (chooseString(period.getHours())) {
            case 1: {
                intervalString.append(period.getHours())
                        .append(" ").append(context.getString(R.string.ui_duration_hour))
                        .append(" ");
                break;
            }
            case 2: {
                intervalString.append(period.getHours())
                        .append(" ").append(context.getString(R.string.ui_duration_hours1))
                        .append(" ");
                break;
            }
            case 3: {
                intervalString.append(period.getHours())
                        .append(" ").append(context.getString(R.string.ui_duration_hours2))
                        .append(" ");
                break;
            }
        }
        switch (chooseString(period.getMinutes())) {
            case 1: {
                intervalString.append(period.getMinutes())
                        .append(" ").append(context.getString(R.string.ui_duration_minute))
                        .append(" ");
                break;
            }
            case 2: {
                intervalString.append(period.getMinutes())
                        .append(" ").append(context.getString(R.string.ui_duration_minutes1))
                        .append(" ");
                break;
            }
            case 3: {
                intervalString.append(period.getMinutes())
                        .append(" ").append(context.getString(R.string.ui_duration_minutes2))
                        .append(" ");
                break;
            }
        }
        return intervalString;
    }

    /**
     * Picks the word form for a count: 0 for zero (nothing written), 1 when the last digit is 1, 2
     * when it is 2 to 4, and 3 otherwise. Counts 10 to 20 always get 3, so 1 and 21 give 1, 3
     * gives 2, and 11 and 25 give 3.
     */
    private static int chooseString(long count) {

        if (count == 0) {
            return 0;
        }
        long lastDigit = count % 10;

        if (count < 10 || count > 20) {
            if (lastDigit < 5) {
                if (lastDigit == 1) {
                    return 1;
                } else if (lastDigit >= 2
                        && lastDigit <= 4) {
                    return 2;
                }
            }
        }
        return 3;
    }

    /**
     * A separator goes before every item except the first; `afterFirst` turns true once an item
     * has been written. A null item throws NullPointerException.
     */
    public static String collectionToString(Collection<?> collection) {
        boolean afterFirst = false;
        final StringBuilder builder = new StringBuilder();

        for (Object item : collection) {
            if (afterFirst) {
                builder.append(LIST_SEPARATOR);
            } else {
                afterFirst = true;
            }

            builder.append(item.toString());
        }

        return builder.toString();
    }

    /**
     * Builds a resource field name by turning '-' and '.' into '_', so cpu.load-avg looks up
     * cpu_load_avg; with no such field it falls back to the value for the default locale.
     */
    public static String getMetricLocalizedString(Context context, LocalizedString localizedString) {
        int resId = getResId(localizedString.getNotLocalizedValue().replace("-", "_").replace(".", "_"));
        String value;
        if (resId == -1) {
            value = localizedString.getValue(Locale.getDefault());
        } else {
            value = context.getString(resId);
        }
        return value;
    }

    /**
     * Reads the static int field by reflection on R.string; any failure, including a missing
     * field, prints the stack trace and returns -1.
     */
    private static int getResId(final String fieldName) {
        final Class<?> stringTypes = R.string.class;
        try {
            final Field typeField = stringTypes.getDeclaredField(fieldName);
            return typeField.getInt(null);
        } catch (final Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    /**
     * Item that produces its own display text from a Context, joined by listToText.
     */
    public interface TextSequence {
        CharSequence getText(Context context);
    }
}
