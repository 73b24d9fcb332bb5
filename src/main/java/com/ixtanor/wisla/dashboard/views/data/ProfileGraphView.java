/*
 * Draws a metric's transmit and receive values as line series, with optional red and yellow
 * threshold lines. createChart resets all chart state, then adds the series: each value and
 * timestamp also updates the largest value and the set of x-axis dates. processYLabels then
 * rescales every series in place onto a three-band axis, and processXLabels marks where each new
 * day begins. The chart is built last from the parallel titles and values lists. The rescaling
 * must run after all series are added and before the dataset is built.
 */
package com.ixtanor.wisla.dashboard.views.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.dto.metric.MetricExtendedValuesDto;
import com.ixtanor.wisla.dashboard.dto.metric.SimpleMetricValueDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Profile for discrete data View
 */
public class ProfileGraphView extends LinearLayout {
    /**
     * Integer division of epoch milliseconds by this gives a day number, which is used to detect
     * day changes.
     */
    private static final long MILLIS_PER_DAY = 24L * 60L * 60L * 1000L;

    /**
     * Holds the same series, in the same order, as titles and the series renderers added to
     * renderer.
     */
    private List<double[]> values;
    private List<String> titles;
    /**
     * Largest raw value among all series and thresholds; it sets the top y label.
     */
    private double maxValue = 0.0;
    private XYMultipleSeriesRenderer renderer;
    /**
     * The sorted union of the timestamps of both value lists, with equal times counted once.
     */
    private SortedSet<Date> xLabels;

    public ProfileGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public ProfileGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProfileGraphView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Fill the chart with values
     * 
     * @param metric
     */
    public void setup(MetricExtendedValuesDto metric) {
        // Any previous chart is removed, so each call shows only the latest metric.
        this.removeAllViews();
        GraphicalView view = createChart(getContext(), metric);
        if (view != null) {
            this.addView(view);
        }
    }

    private GraphicalView createChart(Context context, MetricExtendedValuesDto metric) {
        // The longer of the two lists sets the x-axis length and the length of the threshold
        // lines.
        int maxSize = Math.max(metric.getRxValues().size(), metric.getTxValues().size());

        renderer = buildLineRenderer();
        xLabels = new TreeSet<Date>();
        // Every field is reset here, so nothing carries over from a previous call.
        maxValue = 0;

        titles = new ArrayList<String>();
        values = new ArrayList<double[]>();
        // Transmit is added before receive, and a series is skipped when its list is null or
        // empty.
        addValues(metric.getTxValues(), Color.rgb(112, 182, 216), R.string.ui_profile_values_tx);
        addValues(metric.getRxValues(), Color.rgb(255, 171, 85), R.string.ui_profile_values_rx);
        addThreshold(metric.getThresholdRed(), maxSize, Color.RED, R.string.ui_profile_threshold_red);
        addThreshold(metric.getThresholdYellow(), maxSize, Color.YELLOW, R.string.ui_profile_threshold_yellow);

        // Must run before buildLineDataset, because it replaces raw values with positions on the
        // banded axis.
        processYLabels();
        processXLabels();

        renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
        setChartSettings(renderer, metric.getMetric().getShortName().getValue(Locale.getDefault().getDisplayLanguage()), "", "", 0, maxSize, 0, 3.25, Color.GRAY, Color.LTGRAY);

        return ChartFactory.getLineChartView(context, buildLineDataset(), renderer);
    }

    private void processXLabels() {
        if (xLabels == null || xLabels.isEmpty()) {
            return;
        }

        int i = 1;
        Map<Integer, String> labelsMap = new HashMap<Integer, String>();
        // The first date always gets a label at position 1, even when it is also the only date.
        long priorDay = xLabels.first().getTime() / MILLIS_PER_DAY;
        labelsMap.put(i, DateFormat.format("dd.MM.yy", xLabels.first()).toString());
        // i counts the position of each date within the sorted set, starting at 1.
        for (Date date : xLabels) {
            long day = date.getTime() / MILLIS_PER_DAY;
            // A date gets a label only when its day number is greater than the last labelled one,
            // so each day is labelled at its first timestamp.
            if (day > priorDay) {
                labelsMap.put(i, DateFormat.format("dd.MM.yy", date).toString());
                priorDay = day;
            }
            i++;
        }

        // One label slot is used per labelled day.
        renderer.setXLabels(labelsMap.size());

        for (Map.Entry<Integer, String> entry : labelsMap.entrySet()) {
            renderer.addXTextLabel(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Distribute values for Y labels
     */
    private void processYLabels() {
        // Breakpoints are 0, 1, top/5 and top, which split the axis into three equal bands: 0 to
        // 1, 1 to top/5 and top/5 to top.
        int[] yLabels = new int[] { 0, 1, 0, 0 };
        // top is maxValue rounded up to a multiple of ten, for example 47 becomes 50, which gives
        // breakpoints 0, 1, 10 and 50.
        yLabels[3] = (int) Math.ceil(maxValue / 10) * 10;
        yLabels[2] = yLabels[3] / 5;

        for (double[] array : values) {
            for (int i = 0; i < array.length; i++) {
                int j = 1;
                // Finds the first band whose upper breakpoint is at least the value; values above
                // top stay in the third band.
                while (j + 1 < yLabels.length && array[i] > yLabels[j]) {
                    j++;
                }
                // The band index plus the position inside the band: with breakpoints 0, 1, 10, 50,
                // a value of 30 maps to 2 + 20/40 = 2.5 and 0.5 maps to 0.5.
                array[i] = j - 1 + (array[i] - yLabels[j - 1]) / (yLabels[j] - yLabels[j - 1]);
            }
        }

        // Labels sit at the band tops, y = 1, 2 and 3, and show the raw breakpoints 1, top/5 and
        // top; the y axis runs to 3.25 so the highest point has room.
        renderer.setYLabels(3);

        for (int i = 1; i <= 3; i++) {
            renderer.addYTextLabel(i, Integer.toString(yLabels[i]));
        }
    }

    private void addValues(List<SimpleMetricValueDto> values, int color, int titleId) {
        if (values != null && !values.isEmpty()) {
            this.values.add(createValues(values));
            titles.add(getContext().getString(titleId));
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.setColor(color);
            r.setFillPoints(true);
            r.setPointStyle(PointStyle.POINT);
            r.setDisplayChartValues(false);
            renderer.addSeriesRenderer(r);
        }
    }

    private double[] createValues(List<SimpleMetricValueDto> in) {
        double[] result = new double[in.size()];
        for (int i = 0; i < in.size(); i++) {
            SimpleMetricValueDto value = in.get(i);
            // Each value is copied in list order while maxValue and the set of x dates are
            // updated.
            result[i] = value.getValue();
            if (value.getValue() > maxValue) {
                maxValue = value.getValue();
            }
            xLabels.add(value.getTime());
        }
        return result;
    }

    private void addThreshold(Double threshold, int size, int color, int titleId) {
        if (threshold != null) {
            // A threshold above all values raises maxValue, so the y scale always includes the
            // threshold line.
            if (threshold > maxValue) {
                maxValue = threshold;
            }
            this.values.add(createThreshold(threshold, size));
            titles.add(getContext().getString(titleId));
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.setColor(color);
            r.setFillPoints(true);
            r.setPointStyle(PointStyle.POINT);
            r.setDisplayChartValues(false);
            // The threshold's raw number is shown as the start label of its line.
            r.setStartLabel(threshold.toString());
            renderer.addSeriesRenderer(r);
        }
    }

    private double[] createThreshold(Double threshold, int size) {
        // A flat line of maxSize equal values, which processYLabels later rescales like any other
        // series.
        double[] result = new double[size];
        for (int i = 0; i < size; i++) {
            result[i] = threshold;
        }
        return result;
    }

    private XYMultipleSeriesRenderer buildLineRenderer() {
        Resources resources = getContext().getResources();
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setAxisTitleTextSize(resources.getDimensionPixelSize(R.dimen.profile_graph_axis_title_text_size));
        renderer.setChartTitleTextSize(resources.getDimensionPixelSize(R.dimen.profile_graph_chart_title_text_size));
        renderer.setLabelsTextSize(resources.getDimensionPixelSize(R.dimen.profile_graph_labels_text_size));
        renderer.setLegendTextSize(resources.getDimensionPixelSize(R.dimen.profile_graph_legend_text_size));

        renderer.setInScroll(false);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setXLabelsAlign(Paint.Align.CENTER);
        renderer.setPanEnabled(false, false);
        renderer.setZoomEnabled(false, false);
        return renderer;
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

    private XYMultipleSeriesDataset buildLineDataset() {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

        int length = values.size();
        for (int i = 0; i < length; i++) {
            // values and titles are read at the same index, so the order in which series were
            // added decides which title goes with which data.
            CategorySeries category = new CategorySeries(titles.get(i));
            double[] v = values.get(i);
            int seriesLength = v.length;
            for (int k = 0; k < seriesLength; k++) {
                category.add(v[k]);
            }
            dataset.addSeries(category.toXYSeries());
        }
        return dataset;
    }
}
