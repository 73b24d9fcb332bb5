/*
 * Stand-in for the AChartEngine chart library (no registry serves it): only the members the app
 * calls, written from those calls.
 */
package org.achartengine.chart;

public enum PointStyle {
    /**
     * AChartEngine also has CIRCLE, SQUARE and others.
     */
    POINT
}
