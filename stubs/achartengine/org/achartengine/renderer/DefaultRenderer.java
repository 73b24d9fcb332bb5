/*
 * Stand-in for the AChartEngine chart library (no registry serves it): only the members the app
 * calls, written from those calls.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * How a chart is painted: its series renderers and common settings.
 */
public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<SimpleSeriesRenderer>();
    /**
     * These start at Java's defaults (0, false, null), unlike AChartEngine's DefaultRenderer,
     * where labels, legend, pan and zoom start enabled and scale starts at 1; nothing in this stub
     * reads them back.
     */
    private int axesColor;
    private String chartTitle;
    private float chartTitleTextSize;
    private boolean inScroll;
    private int labelsColor;
    private float labelsTextSize;
    private float legendTextSize;
    private int[] margins;
    private boolean panEnabled;
    private float scale;
    private boolean showLabels;
    private boolean showLegend;
    private boolean zoomEnabled;
    private float zoomRate;

    public void setAxesColor(int axesColor) {
        this.axesColor = axesColor;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public void setChartTitleTextSize(float chartTitleTextSize) {
        this.chartTitleTextSize = chartTitleTextSize;
    }

    public void setInScroll(boolean inScroll) {
        this.inScroll = inScroll;
    }

    public void setLabelsColor(int labelsColor) {
        this.labelsColor = labelsColor;
    }

    public void setLabelsTextSize(float labelsTextSize) {
        this.labelsTextSize = labelsTextSize;
    }

    public void setLegendTextSize(float legendTextSize) {
        this.legendTextSize = legendTextSize;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setZoomRate(float zoomRate) {
        this.zoomRate = zoomRate;
    }

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }
}
