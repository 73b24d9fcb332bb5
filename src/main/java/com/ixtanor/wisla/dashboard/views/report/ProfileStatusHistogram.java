/*
 * Renders a stacked bar chart of how much of each time slice of a report was spent in each service
 * status for one report item's profile. The caller sets report, reportInterval and reportItem,
 * then calls setup, which asks the controller for the profile's deviations and builds the chart in
 * the asynchronous callback. Gaps between deviations are filled with GREEN deviations, and the
 * report interval is cut into sub-intervals whose length depends on the parent report's period
 * type. Each sub-interval's status durations are turned into cumulative percentages, which feed
 * the achartengine dataset, x labels and title.
 */
package com.ixtanor.wisla.dashboard.views.report;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.app.Dashboard;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusEnum;
import com.ixtanor.wisla.dashboard.dto.report.DeviationDto;
import com.ixtanor.wisla.dashboard.dto.report.DeviationListDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionBaseDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionStatusEnum;
import com.ixtanor.wisla.dashboard.dto.report.SlaReportItemDto;
import com.ixtanor.wisla.dashboard.dto.report.SrtPeriod;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.BitmapCategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ProfileStatusHistogram extends LinearLayout {

    private static final LogHelper LOG = LogHelper.forClass(ProfileStatusHistogram.class);

    private ReportVersionBaseDto report;
    private Interval reportInterval;
    private SlaReportItemDto reportItem;

    /**
     * Read once per instance; every formatter below uses this zone, so labels and titles show
     * server-local times whatever the device zone is.
     */
    private final DateTimeZone dateTimeZone = Dashboard.getDashboard().getServerTimeZone();
    private final DateTimeFormatter dayDateFormatter = DateTimeFormat.forPattern("dd.MM.yyyy").withZone(dateTimeZone);
    private final DateTimeFormatter dayMonthFormatter = DateTimeFormat.forPattern("d.MM").withZone(dateTimeZone);
    private final DateTimeFormatter dayMonthFullFormatter = DateTimeFormat.forPattern("d MMMM").withZone(dateTimeZone);
    private final DateTimeFormatter yearDateFormatter = DateTimeFormat.forPattern("yyyy").withZone(dateTimeZone);
    private final DateTimeFormatter monthYearDateFormatter = DateTimeFormat.forPattern("MMMM yyyy").withZone(dateTimeZone);
    private final DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm").withZone(dateTimeZone);


    public ProfileStatusHistogram(Context context) {
        super(context);
    }

    public ProfileStatusHistogram(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileStatusHistogram(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReportVersionBaseDto getReport() {
        return report;
    }

    public void setReport(ReportVersionBaseDto report) {
        this.report = report;
    }

    public Interval getReportInterval() {
        return reportInterval;
    }

    public void setReportInterval(Interval reportInterval) {
        this.reportInterval = reportInterval;
    }

    public SlaReportItemDto getReportItem() {
        return reportItem;
    }

    public void setReportItem(SlaReportItemDto reportItem) {
        this.reportItem = reportItem;
    }

    /**
     * Needs report, reportItem (with its profile) and reportInterval set beforehand. Existing
     * children are removed first, so calling setup again replaces the chart rather than stacking a
     * second one. The new chart is added only later, when the callback delivers data.
     */
    public void setup() {
        removeAllViews();

        final Context context = getContext();

        Controller controller = ControllerFactory.getController(context);
        controller.getReportController().getProfileDeviationsByReportVersion(new AbstractCallback<DeviationListDto>(context, LOG) {

            @Override
            protected void internalOnData(DeviationListDto data) {
                // Runs after the request completes, so the fields read while building the chart
                // are the ones current at that moment, not at the call to setup.
                addChartView(data.getSlaDeviationDtos());
            }
        }, report.getId(), reportItem.getProfile().getId());
    }

    /**
     * The chart view inherits this layout's tag, so code that finds views by tag sees the same tag
     * on the chart.
     */
    private void addChartView(List<DeviationDto> deviations) {
        View view = createBarChart(fillDeviationsWithGreenStatus(deviations));
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setTag(getTag());
        addView(view);
    }

    private GraphicalView createBarChart(List<DeviationDto> deviations) {
        // Iterating below removes deviations already passed, so the work happens on a copy and the
        // argument list stays intact.
        List<DeviationDto> deviationsCopy = new ArrayList<>();
        deviationsCopy.addAll(deviations);

        Period subIntervalPeriod;
        // Bar width per period type: HOUR gives 5-minute bars (12 per hour), DAILY hourly bars,
        // and WEEK, MONTH and QUARTERLY one bar per day; any other type aborts the build.
        switch (report.getParentReport().getPeriodType()) {
            case HOUR:
                subIntervalPeriod = Period.minutes(5);
                break;
            case DAILY:
                subIntervalPeriod = Period.hours(1);
                break;
            case WEEK:
            case MONTH:
                subIntervalPeriod = Period.days(1);
                break;
            case QUARTERLY:
                subIntervalPeriod = Period.days(1);
                break;
            default:
                throw new RuntimeException("Switch period type error");
        }

        // Group the deviations that lie within sub interval and calculate the percentage of each status for corresponded group
        Map<Integer, Map<String, Long>> statusesGroupedBySubIntervals = new HashMap<>();
        DateTime reportPeriodStart = reportInterval.getStart();
        // The first slice starts at the report start. For a DAILY interval 00:00–10:30, slices are
        // 00:00–01:00 … 10:00–11:00, and the last one is clipped to 10:00–10:30.
        Interval expectedSubInterval = new Interval(reportPeriodStart, reportPeriodStart.plus(subIntervalPeriod));
        int subIntervalIndex = 1;
        // Joda intervals that only touch do not overlap, so the loop stops once the next expected
        // slice begins at or after the report end.
        while (reportInterval.overlaps(expectedSubInterval)) {
            Interval subInterval = reportInterval.overlap(expectedSubInterval);
            List<DeviationDto> overlappingDeviations = new ArrayList<>();
            // find the deviations that lie within mentioned interval
            Iterator<DeviationDto> iterator = deviationsCopy.iterator();
            while(iterator.hasNext()) {
                DeviationDto deviation = iterator.next();
                // A deviation spanning several slices overlaps each of them and stays in the list,
                // so it counts in every slice it touches.
                if (subInterval.overlaps(deviation.getInterval())) {
                    overlappingDeviations.add(deviation);
                } else if (deviation.getInterval().isBefore(subInterval)) {
                    // we don't need to check this deviation in the next iterations, because it will never lie in the next interval
                    iterator.remove();
                } else {
                    // all next deviation are later than this subInterval and probably they don't lie in this subInterval
                    break;
                }
            }
            // Keys run 1, 2, 3 … without gaps; buildBarDataset relies on this when it reads keys
            // 1..size.
            statusesGroupedBySubIntervals.put(subIntervalIndex++, prepareStatusPercentageForSubInterval(expectedSubInterval, subInterval, overlappingDeviations));
            // The next slice starts at the end of the clipped slice, so the slices tile the report
            // interval with no overlap.
            expectedSubInterval = new Interval(subInterval.getEnd(), subInterval.getEnd().plus(subIntervalPeriod));
        }

        // Colors must be in the same order as the series added in buildBarDataset, because
        // renderers pair with series by position.
        int [] colors = new int[]{Color.BLUE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN};//B Ч К Ж З
        XYMultipleSeriesRenderer renderer = buildBarRenderer(colors);
        // The x range 0..size+1 leaves a free slot on each side of bars 1..size. The y range is
        // fixed at 0–100 because values are percentages.
        setChartSettings(renderer, "", "", "", 0, statusesGroupedBySubIntervals.size() + 1, 0, 100, Color.GRAY, Color.LTGRAY);
        setXTextLabels(renderer, report.getParentReport().getPeriodType(), reportInterval, statusesGroupedBySubIntervals.size());

        renderer.setMargins(new int[] {40, 25, 5, 15});
        renderer.setXLabelsAlign(Paint.Align.CENTER);
        renderer.setYLabelsAlign(Paint.Align.CENTER);
        renderer.setPanEnabled(false, false);
        renderer.setZoomRate(1f);
        renderer.setInScroll(true);
        renderer.setBarSpacing(0.5d);
        renderer.setZoomEnabled(false, false);

        String chartTitle;

        long reportPeriodMs;
        // Months and quarters vary in length, so their span is measured by stepping back one
        // calendar period from the end date in the server zone. A month ending 1 March spans 28 or
        // 29 days. Other types use a fixed standard duration.
        if(report.getParentReport().getPeriodType().equals(SrtPeriod.MONTH) || report.getParentReport().getPeriodType().equals(SrtPeriod.QUARTERLY)) {
            DateTime start = new DateTime(report.getParentReport().getEndDate()).withZone(dateTimeZone).minus(report.getParentReport().getPeriodType().getJodaTimePeriod());
            reportPeriodMs = report.getParentReport().getEndDate() - start.getMillis();
        } else {
            reportPeriodMs = report.getParentReport().getPeriodType().getJodaTimePeriod().toStandardDuration().getMillis();
        }

        // The title's start date is derived from the parent report's end date and period length,
        // not from reportInterval.
        DateTime startDate = new DateTime((report.getParentReport().getEndDate() - reportPeriodMs)).withZone(dateTimeZone);
        DateTime endDate;
        // A predicted report ends at its creation time, so the title shows the span covered so far
        // instead of the full period.
        if(report.getStatus().equals(ReportVersionStatusEnum.PREDICTED)) {
            endDate = new DateTime(report.getCreationDate()).withZone(dateTimeZone);
        } else {
            endDate = new DateTime(report.getParentReport().getEndDate()).withZone(dateTimeZone);
        }

        switch (report.getParentReport().getPeriodType()) {
            case HOUR:
            case DAILY://Date
                chartTitle = getHourPeriodString(startDate, endDate);
                break;
            case WEEK://Date
                chartTitle = getWeekPeriodString(startDate, endDate);
                break;
            case MONTH:
                if (report.getStatus().equals(ReportVersionStatusEnum.PREDICTED)) {
                    chartTitle = getDaysPeriodString(startDate, endDate);
                } else {
                    chartTitle = getMonthPeriodString(startDate); //Month
                }
                break;
            case QUARTERLY:
                if (report.getStatus().equals(ReportVersionStatusEnum.PREDICTED)) {
                    chartTitle = getQuarterPredictedPeriodString(startDate, endDate);
                } else {
                    chartTitle = getQuarterPeriodString(startDate); //Quarter
                }
                break;

            default:
                // Reached for any period type without a title format.
                throw new RuntimeException("Got null report");
        }

        // Replaces the empty titles set through setChartSettings above.
        renderer.setYTitle("%");
        renderer.setXTitle(report.getParentReport().getPeriodType().getAxisString(getContext()));

        renderer.setChartTitle(chartTitle);
        renderer.setChartTitleAlign(Paint.Align.RIGHT);

        renderer.setChartTitlePadding(new int[]{5, 0, 0, 10});

        return ChartFactory.getBarChartView(getContext(), buildBarDataset(statusesGroupedBySubIntervals), renderer, BarChart.Type.STACKED);
    }

    /**
     * Builds one series per status in the fixed order BLUE, BLACK, RED, YELLOW, GREEN, with one
     * value per slice, read from keys i+1. The values are already cumulative, so GREEN is the
     * lowest band and BLUE reaches the slice's total. Each point also carries the status's light
     * bitmap.
     */
    private XYMultipleSeriesDataset buildBarDataset(Map<Integer, Map<String, Long>> statuses) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        for (ServiceStatusEnum status : Arrays.asList(ServiceStatusEnum.BLUE, ServiceStatusEnum.BLACK, ServiceStatusEnum.RED, ServiceStatusEnum.YELLOW, ServiceStatusEnum.GREEN)) {
            BitmapCategorySeries series = new BitmapCategorySeries("");
            for (int i = 0; i < statuses.size(); i++) {
                series.add(statuses.get(i + 1).get(status.name()).intValue(), status.getLightDrawable().getBitmap(getContext()));
            }
            dataset.addSeries(series.toXYSeries());
        }
        return dataset;
    }

    private void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle,
                                  String yTitle, double xMin, double xMax, double yMin, double yMax,
                                  int axesColor, int labelsColor) {
        renderer.setChartTitle(title);
        renderer.setXTitle(xTitle);
        renderer.setYTitle(yTitle);
        renderer.setXAxisMin(xMin);
        renderer.setXAxisMax(xMax);
        renderer.setYAxisMin(yMin);
        renderer.setYAxisMax(yMax);
        renderer.setAxesColor(axesColor);
        renderer.setLabelsColor(labelsColor);
    }

    /**
     * HOUR has no break, so it falls into the shared branch with a multiplier of 5, and bar i is
     * labelled with the minute it ends at (bar 12 shows "60"). Above 20 bars only every second bar
     * is labelled: DAILY with 24 bars shows 1, 3, 5 … 23. Types not listed get no text labels.
     */
    private void setXTextLabels(XYMultipleSeriesRenderer renderer, SrtPeriod periodType, Interval reportInterval, int size) {
        int difference;
        int labelsMultiplier = 1;
        switch (periodType) {
            case HOUR:
                labelsMultiplier = 5;
            case MONTH:
            case WEEK:
            case DAILY:
                difference = size > 20 ? 2 : 1;
                for (int i = 1; i <= size; i+= difference) {
                    renderer.addXTextLabel(i, String.valueOf(i * labelsMultiplier));
                }
                break;
            // Quarter bars are days, so they are labelled with dates: bars 1, 8, 15 … show the
            // start date plus 0, 7, 14 … days. With fewer than 7 bars only the first and last are
            // labelled. For 5 bars, bar 5 shows the start date plus 4 days.
            case QUARTERLY:
                DateTime processingDate = reportInterval.getStart();
                int step = 7;
                Period periodToAdd = Period.days(step);
                if(size < step) {
                    renderer.addXTextLabel(1, dayMonthFormatter.print(processingDate));
                    renderer.addXTextLabel(size, dayMonthFormatter.print(processingDate.plus(Period.days(size - 1))));
                } else {
                    for(int i = 1; i <= size; i += step) {
                        renderer.addXTextLabel(i, dayMonthFormatter.print(processingDate));
                        processingDate = processingDate.plus(periodToAdd);
                    }
                }
                break;
        }
    }

    /**
     * Adds one series renderer per color, in array order, with values hidden on the bars.
     */
    private XYMultipleSeriesRenderer buildBarRenderer(int[] colors) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setAxisTitleTextSize(16);
        renderer.setChartTitleTextSize(20);
        renderer.setLabelsTextSize(15);
        renderer.setLegendTextSize(15);
        for (int color : colors) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setDisplayChartValues(false);
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        renderer.setShowLegend(false);
        renderer.setShowGridX(true);
        renderer.setShowYAxes(false);
        return renderer;
    }

    /**
     * Ratio is the percentage of a full slice that this clipped slice covers. A last slice of 30
     * minutes out of 60 gets ratio 50, so its bar tops out at 50 rather than 100.
     */
    private Map<String, Long> prepareStatusPercentageForSubInterval(Interval expectedSubInterval, Interval subInterval, List<DeviationDto> deviations) {
        Double ratio;
        if (expectedSubInterval.equals(subInterval)) {
            ratio = 100.0;
        } else {
            ratio = (double) subInterval.toDurationMillis() / expectedSubInterval.toDurationMillis() * 100.0;
        }

        Map<String, Long> statusPercentage = new HashMap<>();

        // find the time period which belongs to certain status, e.g. DEGRADATION(YELLOW)
        Map<ServiceStatusEnum, Long> statusToDurationMap = new HashMap<>();
        for (DeviationDto deviation : deviations) {
            // Sums the clipped overlap per status. A status with several deviations in one slice
            // gets their total time.
            Long duration = 0L;
            if (statusToDurationMap.containsKey(deviation.getStatus())) {
                duration = statusToDurationMap.get(deviation.getStatus());
            }
            statusToDurationMap.put(deviation.getStatus(), duration + subInterval.overlap(deviation.getInterval()).toDurationMillis());
        }

        long subIntervalPeriodMs = subInterval.toDurationMillis();
        // Find percentage of each status from the duration of its period
        Long duration = statusToDurationMap.get(ServiceStatusEnum.YELLOW);
        // Each status share is its time over the slice, scaled by the ratio. In the 30-minute
        // slice with 15 minutes of YELLOW: 900000 × 50 / 1800000 = 25.
        Long slaDegradationPercent = Math.round((duration == null ? 0 : duration * ratio) / subIntervalPeriodMs);
        duration = statusToDurationMap.get(ServiceStatusEnum.RED);
        Long slaFailurePercent = Math.round((duration == null ? 0 : duration * ratio) / subIntervalPeriodMs);
        duration = statusToDurationMap.get(ServiceStatusEnum.BLACK);
        Long slaExceptionPercent = Math.round((duration == null ? 0 : duration * ratio) / subIntervalPeriodMs);
        duration = statusToDurationMap.get(ServiceStatusEnum.BLUE);
        Long slaMaintenancePercent = Math.round((duration == null ? 0 : duration * ratio) / subIntervalPeriodMs);

        // GREEN is the remainder after the four other statuses, not its own measured time.
        // longValue truncates a fractional ratio, for example 33.3 to 33. In the example above
        // GREEN is 50 − 25 = 25.
        Long slaNormPercent = ratio.longValue() - slaDegradationPercent - slaFailurePercent - slaExceptionPercent - slaMaintenancePercent;
        // Each share is rounded separately, so their sum can exceed the ratio by a point or so.
        // The floor keeps GREEN from going negative.
        if(slaNormPercent < 0) {
            slaNormPercent = 0L;
        }
        // To build plot until the certain value on ordinate, the parameter values should be the value of plot plus all values that under it.
        slaDegradationPercent += slaNormPercent;
        // Continuing the example, the running totals give GREEN 25, YELLOW 50, RED 50, BLACK 50
        // and BLUE 50. Each value is the top of its band.
        slaFailurePercent += slaDegradationPercent;
        slaExceptionPercent += slaFailurePercent;
        slaMaintenancePercent += slaExceptionPercent;

        statusPercentage.put(ServiceStatusEnum.GREEN.toString(), slaNormPercent);
        statusPercentage.put(ServiceStatusEnum.YELLOW.toString(), slaDegradationPercent);
        statusPercentage.put(ServiceStatusEnum.RED.toString(), slaFailurePercent);
        statusPercentage.put(ServiceStatusEnum.BLACK.toString(), slaExceptionPercent);
        statusPercentage.put(ServiceStatusEnum.BLUE.toString(), slaMaintenancePercent);

        return statusPercentage;
    }

    /**
     * Walks deviations in start order with a cursor at the previous deviation's end, and inserts a
     * GREEN deviation into every gap, including a gap before the first deviation and one after the
     * last. For report 00:00–01:00 with RED 00:10–00:20 the result is GREEN 00:00–00:10, RED,
     * GREEN 00:20–01:00. An empty list yields a single GREEN deviation over the whole interval.
     */
    private List<DeviationDto> fillDeviationsWithGreenStatus(List<DeviationDto> deviations) {
        List<DeviationDto> result = new ArrayList<>();
        long subIntervalStartMs = reportInterval.getStartMillis();

        for (DeviationDto deviation : deviations) {
            if (subIntervalStartMs < deviation.getInterval().getStartMillis()) {
                // create a deviation with green status for interval before current deviation
                DeviationDto dev = new DeviationDto();
                dev.setStatus(ServiceStatusEnum.GREEN);
                dev.setInterval(new Interval(subIntervalStartMs, deviation.getInterval().getStartMillis()));
                result.add(dev);
            }
            result.add(deviation);
            subIntervalStartMs = deviation.getInterval().getEndMillis();
        }
        if (subIntervalStartMs < reportInterval.getEndMillis()) {
            // add a deviation with green status if there is a final period to fill
            DeviationDto dev = new DeviationDto();
            dev.setStatus(ServiceStatusEnum.GREEN);
            dev.setInterval(new Interval(subIntervalStartMs, reportInterval.getEndMillis()));
            result.add(dev);
        }
        return result;
    }

    // Build chart title strings
    private String getHourPeriodString(DateTime startDate, DateTime endDate) {
        StringBuilder builder = new StringBuilder();

        if((endDate.getHourOfDay() == 0) && (endDate.getMinuteOfHour() == 0)) {
            builder.append(String.format("%s-%s", timeFormatter.print(startDate), "24:00"));
        } else {
            builder.append(String.format("%s-%s", timeFormatter.print(startDate), timeFormatter.print(endDate)));
        }

        builder.append(" ").append(dayDateFormatter.print(startDate));

        return builder.toString();
    }
    /**
     * Used for a predicted month: day numbers are zero-padded by hand, so days 1 to 15 give
     * "01-15", followed by the start's month and year.
     */
    private String getDaysPeriodString(DateTime startDate, DateTime endDate) {
        StringBuilder builder = new StringBuilder();

        int firstDay = new DateTime(startDate).withZone(dateTimeZone).getDayOfMonth();
        int lastDay = new DateTime(endDate).withZone(dateTimeZone).getDayOfMonth();

        builder.append(String.format("%s-%s", firstDay < 10 ? "0" + firstDay : firstDay, lastDay < 10 ? "0" + lastDay : lastDay));
        builder.append(" ").append(monthYearDateFormatter.print(startDate));

        return builder.toString();
    }

    private String getWeekPeriodString(DateTime startDate, DateTime endDate) {
        StringBuilder builder = new StringBuilder();

        // Both ends are printed as full dates, for example "01.03.2021 - 08.03.2021".
        builder.append(dayDateFormatter.print(startDate)).append(" - ").append(dayDateFormatter.print(endDate));

        return builder.toString();
    }

    private String getMonthPeriodString(DateTime startDate) {
        StringBuilder builder = new StringBuilder();
        // Month names come from a localized resource array rather than from the formatter.
        String[] months = getContext().getResources().getStringArray(R.array.months_standalone);

        // subtract 1 because of string array indexing
        builder.append(months[startDate.getMonthOfYear() - 1]);
        builder.append(" ").append(yearDateFormatter.print(startDate));

        return builder.toString();
    }

    private String getQuarterPredictedPeriodString(DateTime startDate, DateTime endDate) {
        StringBuilder builder = new StringBuilder();

        // Shows both day-and-month ends and then the start's year, so a span crossing into a new
        // year shows only the first year.
        builder.append(dayMonthFullFormatter.print(startDate) + " - " + dayMonthFullFormatter.print(endDate) + " " + yearDateFormatter.print(startDate));

        return builder.toString();
    }

    private String getQuarterPeriodString(DateTime startDate) {
        StringBuilder builder = new StringBuilder();

        // Formula: (month number - 1) / 3 + 1
        builder.append(((startDate.getMonthOfYear() - 1)/3) + 1).append(" ").append(getContext().getString(R.string.ui_quarter)).append(" ").append(yearDateFormatter.print(startDate));

        return builder.toString();
    }
}
