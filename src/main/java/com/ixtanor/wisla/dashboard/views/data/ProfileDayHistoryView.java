/*
 * Draws one day of service status history as a stacked bar chart with twelve two-hour bars.
 * setup() snaps the first status timestamp down to a five-minute boundary and treats the 24 hours
 * that follow as the window. createBarChart hands the statuses to DeviationsUtils, which groups
 * them into two-hour sub-intervals. It then builds one series per status and pairs each series
 * with a renderer color by its position, labelling each bar with its start time in the server time
 * zone.
 */
package com.ixtanor.wisla.dashboard.views.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtanor.wisla.dashboard.app.Dashboard;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusEnum;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusShort;
import com.ixtanor.wisla.dashboard.utils.DeviationsUtils;

import java.util.Arrays;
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

/**
 * Profile day history View
 */
public class ProfileDayHistoryView extends LinearLayout {
    /**
     * Top of the y axis; the per-status values of a bar are stacked against this limit.
     */
    private static final int MAX_VALUE = 100;
    /**
     * 24 hours divided into two-hour bars gives twelve bars, placed at x = 1 to 12.
     */
    private static final int BARS_COUNT = 12;
    private static final long MILLIS_IN_HOUR = DateUtils.HOUR_IN_MILLIS;
    /**
     * Taken from the dashboard in every constructor and used only to format the bar labels.
     */
    private final DateTimeZone dateTimeZone;
    private long startStamp = 0;
    private long endStamp = 0;

    public ProfileDayHistoryView(Context context) {
        super(context);
        dateTimeZone = Dashboard.getDashboard().getServerTimeZone();
    }

    public ProfileDayHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dateTimeZone = Dashboard.getDashboard().getServerTimeZone();
    }

    public ProfileDayHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dateTimeZone = Dashboard.getDashboard().getServerTimeZone();
    }

    /**
     * Create Service status day history
     * 
     * @param values
     */
    public void setup(List<ServiceStatusShort> values) {
        // Clears any earlier chart, so calling setup again replaces it rather than adding a second
        // one.
        this.removeAllViews();

        // values must not be empty, because the first element gives the start of the window.
        DateTime startDate = new DateTime(values.get(0).timestamp);
        // Subtracts the time since the last five-minute mark: for 10:07:30.250 the elapsed 450250
        // ms modulo 300000 is 150250 ms, so the start becomes 10:05:00.000.
        startStamp = startDate.minus((startDate.getMillisOfSecond() + (startDate.getSecondOfMinute() * 1000) + (startDate.getMinuteOfHour() * 1000 * 60))
                % (5 * 60 * 1000)).getMillis();
        // The caller's first element is changed in place to the rounded start.
        values.get(0).timestamp = startStamp;
        endStamp = startStamp + (DateUtils.DAY_IN_MILLIS);
        View view = createBarChart(values);
        // The chart view carries the same tag as this layout.
        view.setTag(getTag());
        this.addView(view);
    }

    private GraphicalView createBarChart(List<ServiceStatusShort> values) {
        // Each map in the result is one two-hour bar keyed by status name; buildBarDataset reads a
        // value for each of the six names, so every map must have all of them.
        List<Map<String, Long>> bars = DeviationsUtils.getStatusesGroupedBySubIntervals(values, startStamp, endStamp, MILLIS_IN_HOUR * 2);

        // The colors line up by index with the status order in buildBarDataset: white for
        // OUT_OF_SERVICE, then blue, black, red, yellow and green.
        XYMultipleSeriesRenderer renderer = buildBarRenderer(new int[] { Color.WHITE, Color.BLUE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN });
        // The x range 0 to 13 leaves one empty slot on each side of bars 1 to 12.
        setChartSettings(renderer, "", "", "", 0, BARS_COUNT + 1, 0, MAX_VALUE, Color.GRAY, Color.LTGRAY);
        for (int i = 1; i <= BARS_COUNT; i++) {
            // Bar i starts (i - 1) * 2 hours after startStamp; with a 10:05 start the labels run
            // 10:05, 12:05 and so on up to 08:05.
            DateTime currentBarDate = new DateTime(startStamp + (MILLIS_IN_HOUR * (i - 1) * 2)).withZone(dateTimeZone);
            int hour = currentBarDate.getHourOfDay();
            int min = currentBarDate.getMinuteOfHour();
            // Hours and minutes below ten are given a leading zero, for example "08:05".
            renderer.addXTextLabel(i, "" + (hour < 10 ? ("0" + hour) : hour) + ":" + (min < 10 ? ("0" + min) : min));
        }

        renderer.setXLabelsAngle(290);
        renderer.setMargins(new int[] { 20, 20, 5, 20 });
        renderer.setXLabelsPadding(5);
        renderer.setXLabelsAlign(Paint.Align.CENTER);
        renderer.setYLabelsAlign(Paint.Align.CENTER);
        renderer.setPanEnabled(false, false);
        renderer.setZoomRate(1);
        renderer.setBarSpacing(0.5); // ширина
        renderer.setZoomEnabled(false, false);

        return ChartFactory.getBarChartView(getContext(), buildBarDataset(bars), renderer, BarChart.Type.STACKED);
    }

    private XYMultipleSeriesDataset buildBarDataset(List<Map<String, Long>> bars) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

        for (ServiceStatusEnum status : Arrays.asList(ServiceStatusEnum.OUT_OF_SERVICE, ServiceStatusEnum.BLUE, ServiceStatusEnum.BLACK, ServiceStatusEnum.RED,
                ServiceStatusEnum.YELLOW, ServiceStatusEnum.GREEN)) {
            BitmapCategorySeries statusSeries = new BitmapCategorySeries("");
            for (Map<String, Long> bar : bars) {
                // Each bar's Long value for this status is turned into an int height and drawn
                // with the status's light bitmap.
                statusSeries.add(bar.get(status.name()).intValue(), status.getLightDrawable().getBitmap(getContext()));
            }
            dataset.addSeries(statusSeries.toXYSeries());
        }

        return dataset;
    }

    private void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle, double xMin, double xMax, double yMin, double yMax,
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
}
