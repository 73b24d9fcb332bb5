/*
 * Stand-in for the AChartEngine chart library (no registry serves it): only the members the app
 * calls, written from those calls.
 */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/**
 * How one line series is painted.
 */
public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private boolean fillPoints;
    private PointStyle pointStyle;
    private String startLabel;

    public void setFillPoints(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void setStartLabel(String startLabel) {
        this.startLabel = startLabel;
    }
}
