/*
 * Stand-in for the AChartEngine chart library (no registry serves it): only the members the app
 * calls, written from those calls.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * How an x, y chart is painted: axes, labels, ranges and text labels at given points.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {

    public enum Orientation {
        /**
         * AChartEngine also has VERTICAL.
         */
        HORIZONTAL
    }

    private final Map<Double, String> xTextLabels = new LinkedHashMap<Double, String>();
    private final Map<Double, String> yTextLabels = new LinkedHashMap<Double, String>();
    private boolean panX;
    private boolean panY;
    private boolean zoomX;
    private boolean zoomY;
    private float axisTitleTextSize;
    private double barSpacing;
    private Paint.Align chartTitleAlign;
    private int[] chartTitlePadding;
    private Orientation orientation;
    private boolean showGridX;
    private boolean showYAxes;
    private double xAxisMax;
    private double xAxisMin;
    private int xLabels;
    private Paint.Align xLabelsAlign;
    private float xLabelsAngle;
    private float xLabelsPadding;
    private String xTitle;
    private double yAxisMax;
    private double yAxisMin;
    private int yLabels;
    private Paint.Align yLabelsAlign;
    private String yTitle;

    public void setAxisTitleTextSize(float axisTitleTextSize) {
        this.axisTitleTextSize = axisTitleTextSize;
    }

    public void setBarSpacing(double barSpacing) {
        this.barSpacing = barSpacing;
    }

    public void setChartTitleAlign(Paint.Align chartTitleAlign) {
        this.chartTitleAlign = chartTitleAlign;
    }

    public void setChartTitlePadding(int[] chartTitlePadding) {
        this.chartTitlePadding = chartTitlePadding;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setShowGridX(boolean showGridX) {
        this.showGridX = showGridX;
    }

    public void setShowYAxes(boolean showYAxes) {
        this.showYAxes = showYAxes;
    }

    public void setXAxisMax(double xAxisMax) {
        this.xAxisMax = xAxisMax;
    }

    public void setXAxisMin(double xAxisMin) {
        this.xAxisMin = xAxisMin;
    }

    public void setXLabels(int xLabels) {
        this.xLabels = xLabels;
    }

    public void setXLabelsAlign(Paint.Align xLabelsAlign) {
        this.xLabelsAlign = xLabelsAlign;
    }

    public void setXLabelsAngle(float xLabelsAngle) {
        this.xLabelsAngle = xLabelsAngle;
    }

    public void setXLabelsPadding(float xLabelsPadding) {
        this.xLabelsPadding = xLabelsPadding;
    }

    public void setXTitle(String xTitle) {
        this.xTitle = xTitle;
    }

    public void setYAxisMax(double yAxisMax) {
        this.yAxisMax = yAxisMax;
    }

    public void setYAxisMin(double yAxisMin) {
        this.yAxisMin = yAxisMin;
    }

    public void setYLabels(int yLabels) {
        this.yLabels = yLabels;
    }

    public void setYLabelsAlign(Paint.Align yLabelsAlign) {
        this.yLabelsAlign = yLabelsAlign;
    }

    public void setYTitle(String yTitle) {
        this.yTitle = yTitle;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void addYTextLabel(double y, String text) {
        yTextLabels.put(y, text);
    }

    public void setPanEnabled(boolean x, boolean y) {
        panX = x;
        panY = y;
    }

    public void setZoomEnabled(boolean x, boolean y) {
        zoomX = x;
        zoomY = y;
    }
}
