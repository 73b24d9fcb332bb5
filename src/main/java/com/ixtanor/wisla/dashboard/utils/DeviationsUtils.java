/*
 * Turns a list of timestamped service statuses into per-slot percentage maps for a time range.
 * getStatusesGroupedBySubIntervals sorts a copy of the statuses and cuts the range into
 * fixed-length slots, stepping back from the end. For each slot it collects the overlapping status
 * spans as DeviationDto objects. prepareStatusPercentageForSubInterval turns those spans into
 * rounded, cumulative percentages keyed by status name, and the list is returned oldest slot
 * first.
 */
package com.ixtanor.wisla.dashboard.utils;

import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusEnum;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusShort;
import com.ixtanor.wisla.dashboard.dto.report.DeviationDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.Interval;

public final class DeviationsUtils {

    private DeviationsUtils() {
    }

    public static List<Map<String, Long>> getStatusesGroupedBySubIntervals(List<ServiceStatusShort> statuses,
                                                                           long startTimestamp, long endTimestamp,
                                                                           long subIntervalPeriod) {
        List<Map<String, Long>> result = new ArrayList<>();
        // Sorts and trims a copy, leaving the caller's list unchanged.
        List<ServiceStatusShort> statusesCopy = new ArrayList<>();
        statusesCopy.addAll(statuses);

        Collections.sort(statusesCopy);

        Interval totalInterval = new Interval(startTimestamp, endTimestamp);
        // The first slot ends at endTimestamp, and each pass moves it back by subIntervalPeriod.
        // With start 0, end 10 h and a 1 h period, the slots run from 9–10 h down to 0–1 h; a 10.5
        // h range drops the leading half hour.
        Interval subInterval = new Interval(endTimestamp - subIntervalPeriod, endTimestamp);
        List<DeviationDto> overlappingDeviations;
        // lastStamp is the end of the span being built. Each status is treated as running from its
        // own timestamp to the timestamp of the status visited just before it, or to endTimestamp
        // for the first.
        long lastStamp = endTimestamp;
        long endStampOfEditedList = lastStamp;

        // drop leading statuses that start after the end of the period
        for (Iterator<ServiceStatusShort> iterator = statusesCopy.iterator(); iterator.hasNext(); ) {
            ServiceStatusShort status = iterator.next();
            // Without this trim the first span would start after endTimestamp, and Joda's Interval
            // constructor throws IllegalArgumentException when the end precedes the start.
            if (status.timestamp <= lastStamp) {
                break;
            }
            iterator.remove();
        }

        while (totalInterval.contains(subInterval)) {
            overlappingDeviations = new ArrayList<>();
            for (Iterator<ServiceStatusShort> iterator = statusesCopy.iterator(); iterator.hasNext(); ) {

                ServiceStatusShort status = iterator.next();
                if (subInterval.overlaps(new Interval(status.timestamp, lastStamp))) {
                    DeviationDto deviationDto = new DeviationDto();
                    deviationDto.setInterval(new Interval(status.timestamp, lastStamp));
                    deviationDto.setStatus(ServiceStatusEnum.values()[status.ordinal]);
                    overlappingDeviations.add(deviationDto);
                } else if (subInterval.isBefore(new Interval(status.timestamp, lastStamp))) {
                    // A span lying wholly after the slot cannot overlap any earlier slot, so it is
                    // removed for later passes; endStampOfEditedList records where lastStamp
                    // restarts on the next pass.
                    endStampOfEditedList = lastStamp;
                    iterator.remove();
                } else {
                    // Stops at the first span lying before the slot; the remaining statuses are
                    // kept for earlier slots.
                    break;
                }
                lastStamp = status.timestamp;
            }
            // Resets lastStamp so each pass rebuilds spans from the head of the trimmed list.
            lastStamp = endStampOfEditedList;

            result.add(prepareStatusPercentageForSubInterval(subInterval, overlappingDeviations));
            subInterval = new Interval(subInterval.getStart().minus(subIntervalPeriod), subInterval.getStart());
        }
        // Slots were added newest first; reversing puts the oldest slot first.
        Collections.reverse(result);
        return result;
    }

    private static Map<String, Long> prepareStatusPercentageForSubInterval(Interval subInterval, List<DeviationDto> deviations) {
        Double ratio = 100.0;
        Map<String, Long> statusPercentage = new HashMap<>();
        Map<ServiceStatusEnum, Long> statusToDurationMap = new HashMap<>();

        for (final DeviationDto deviation : deviations) {
            Long duration = 0L;
            if (statusToDurationMap.containsKey(deviation.getStatus())) {
                duration = statusToDurationMap.get(deviation.getStatus());
            }
            // Only the part of each span inside the slot counts. overlap() is non-null here
            // because every deviation was added after an overlaps() check.
            statusToDurationMap.put(deviation.getStatus(), duration + subInterval.overlap(deviation.getInterval()).toDurationMillis());
        }
        long subIntervalPeriodMs = subInterval.toDurationMillis();

        Long duration = statusToDurationMap.get(ServiceStatusEnum.YELLOW);
        Long slaDegradationPercent = Math.round(((duration != null ? duration : 0.0) * ratio / subIntervalPeriodMs));
        duration = statusToDurationMap.get(ServiceStatusEnum.RED);
        Long slaFailurePercent = Math.round((duration != null ? duration : 0.0) * ratio / subIntervalPeriodMs);
        duration = statusToDurationMap.get(ServiceStatusEnum.BLACK);
        Long slaExceptionPercent = Math.round((duration != null ? duration : 0.0) * ratio / subIntervalPeriodMs);
        duration = statusToDurationMap.get(ServiceStatusEnum.BLUE);
        Long slaMaintenancePercent = Math.round((duration != null ? duration : 0.0) * ratio / subIntervalPeriodMs);
        duration = statusToDurationMap.get(ServiceStatusEnum.OUT_OF_SERVICE);
        Long slaOutOfServicePercent = Math.round((duration != null ? duration : 0.0) * ratio / subIntervalPeriodMs);
        // GREEN is not measured: it is whatever remains of 100 after the other five rounded
        // percentages. Example: in a 1 h slot with 15 min YELLOW and 6 min RED, YELLOW rounds to
        // 25, RED to 10, and GREEN is 65.
        Long slaNormPercent = ratio.longValue() - slaDegradationPercent - slaFailurePercent -
                slaExceptionPercent - slaMaintenancePercent - slaOutOfServicePercent;

        // Turns the values into running totals in the order GREEN, YELLOW, RED, BLACK, BLUE, with
        // OUT_OF_SERVICE fixed at 100. Updating from the last status backwards keeps each sum
        // using the others' unaccumulated values. The example above gives GREEN 65, YELLOW 90 and
        // 100 for the rest.
        slaOutOfServicePercent = ratio.longValue();
        slaMaintenancePercent += slaNormPercent + slaDegradationPercent + slaFailurePercent + slaExceptionPercent;
        slaExceptionPercent += slaNormPercent + slaDegradationPercent + slaFailurePercent;
        slaFailurePercent += slaNormPercent + slaDegradationPercent;
        slaDegradationPercent += slaNormPercent;

        statusPercentage.put(ServiceStatusEnum.GREEN.toString(), slaNormPercent);
        statusPercentage.put(ServiceStatusEnum.YELLOW.toString(), slaDegradationPercent);
        statusPercentage.put(ServiceStatusEnum.RED.toString(), slaFailurePercent);
        statusPercentage.put(ServiceStatusEnum.BLACK.toString(), slaExceptionPercent);
        statusPercentage.put(ServiceStatusEnum.BLUE.toString(), slaMaintenancePercent);
        statusPercentage.put(ServiceStatusEnum.OUT_OF_SERVICE.toString(), slaOutOfServicePercent);

        return statusPercentage;
    }
}
