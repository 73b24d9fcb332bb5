/*
 * Stand-in for the AChartEngine chart library (no registry serves it): only the members the app
 * calls, written from those calls.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled series of values, each with a category name.
 */
public class CategorySeries {
    private final String title;
    private final List<String> categories = new ArrayList<String>();
    private final List<Double> values = new ArrayList<Double>();

    public CategorySeries(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public synchronized void add(double value) {
        add(String.valueOf(categories.size()), value);
    }

    public synchronized void add(String category, double value) {
        categories.add(category);
        values.add(value);
    }

    public synchronized void set(int index, String category, double value) {
        categories.set(index, category);
        values.set(index, value);
    }

    public synchronized void remove(int index) {
        categories.remove(index);
        values.remove(index);
    }

    public synchronized void clear() {
        categories.clear();
        values.clear();
    }

    public synchronized int getItemCount() {
        return values.size();
    }

    public synchronized double getValue(int index) {
        return values.get(index);
    }

    /** The values as points x = 1, 2, 3..., y = value. */
    public synchronized XYSeries toXYSeries() {
        XYSeries series = new XYSeries(title);
        for (int i = 0; i < values.size(); i++) {
            series.add(i + 1, values.get(i));
        }
        return series;
    }
}
