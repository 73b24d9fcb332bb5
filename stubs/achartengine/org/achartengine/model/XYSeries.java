/*
 * Stand-in for the AChartEngine chart library (no registry serves it): only the members the app
 * calls, written from those calls.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A series of x, y points (its title is not kept: the stand-in draws nothing).
 */
public class XYSeries {
    private final List<double[]> points = new ArrayList<double[]>();

    /**
     * Drops the title, which AChartEngine keeps for getTitle and the legend.
     */
    public XYSeries(String title) {
    }

    public synchronized void add(double x, double y) {
        points.add(new double[] {x, y});
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }
}
