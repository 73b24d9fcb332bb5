/*
 * Checks the text and status helpers with fixed inputs: duration formatting, metric name lookup,
 * list joining, and the grouping of status changes into histogram bars. Times are milliseconds
 * counted from zero, so the results do not depend on the clock.
 */
package com.ixtanor.wisla.dashboard.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixtanor.wisla.dashboard.dto.core.LocalizedString;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusEnum;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusShort;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private static final long MINUTE = 60000L;
    private static final long HOUR = 60 * MINUTE;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void durationsShowDaysHoursAndMinutesLeavingZerosOut() {
        // 26 h 5 min 59 s gives 1 d 2 h 5 min: the leftover seconds are dropped and each part ends
        // with a space.
        assertEquals("1 d 2 h 5 min ",
                TextUtils.getFormattedDurationText(context, 0, 26 * HOUR + 5 * MINUTE + 59000).toString());
        // 72 h 21 min leaves no hours after the days, so the hour part is left out.
        assertEquals("3 d 21 min ", TextUtils.getFormattedDurationText(context, 0, 72 * HOUR + 21 * MINUTE).toString());
        // Under a minute nothing remains, which gives an empty text.
        assertEquals("", TextUtils.getFormattedDurationText(context, 0, 59000).toString());
    }

    @Test
    public void metricNamesComeFromResourcesOrTheLocalizedValue() {
        LocalizedString known = new LocalizedString();
        known.setNotLocalizedValue("simple-metric.label.full.packet-loss");
        // A key that has a string resource uses the resource's text.
        assertEquals("Packet loss", TextUtils.getMetricLocalizedString(context, known));

        LocalizedString unknown = new LocalizedString();
        unknown.setNotLocalizedValue("simple-metric.label.full.jitter");
        // Without a resource, the value for the default locale's language is used.
        unknown.setLocalizedValues(Collections.singletonMap(Locale.getDefault().getLanguage(), "Jitter"));
        assertEquals("Jitter", TextUtils.getMetricLocalizedString(context, unknown));
    }

    @Test
    public void listsJoinTheirNonEmptyItems() {
        // Empty and null items are skipped before the rest are joined with ", ".
        assertEquals("Russia, Kazan", TextUtils.listToText(TextUtils.arrayToListText("Russia", "", null, "Kazan")).toString());
        assertEquals("a, b", TextUtils.collectionToString(Arrays.asList("a", "b")));
    }

    @Test
    public void statusesAreGroupedIntoCumulativeSharesPerSubInterval() {
        List<ServiceStatusShort> statuses = Arrays.asList(
                new ServiceStatusShort((byte) ServiceStatusEnum.GREEN.ordinal(), 0),
                new ServiceStatusShort((byte) ServiceStatusEnum.YELLOW.ordinal(), HOUR),
                new ServiceStatusShort((byte) ServiceStatusEnum.RED.ordinal(), HOUR + 12 * MINUTE),
                new ServiceStatusShort((byte) ServiceStatusEnum.GREEN.ordinal(), HOUR + 30 * MINUTE));
        // Two-hour bars over four hours give two bars. In the first, green runs 0–1 h and 1:30–2
        // h, 90 min or 75%; yellow's 12 min adds 10% for 85; red's 18 min adds 15% for 100; out of
        // service adds nothing. The second bar is green throughout.
        List<Map<String, Long>> bars = DeviationsUtils.getStatusesGroupedBySubIntervals(statuses, 0, 4 * HOUR, 2 * HOUR);

        assertEquals(2, bars.size());
        Map<String, Long> first = bars.get(0);
        // Shares are cumulative in the order green, yellow, red, out of service, so each value
        // includes the ones before it.
        assertEquals(75L, (long) first.get("GREEN"));
        assertEquals(85L, (long) first.get("YELLOW"));
        assertEquals(100L, (long) first.get("RED"));
        assertEquals(100L, (long) first.get("OUT_OF_SERVICE"));
        assertEquals(100L, (long) bars.get(1).get("GREEN"));
    }
}
