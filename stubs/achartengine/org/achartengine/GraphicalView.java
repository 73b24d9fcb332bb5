/*
 * Stand-in for the AChartEngine chart library (no registry serves it): only the members the app
 * calls, written from those calls.
 */
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.renderer.DefaultRenderer;

/**
 * A plain view standing in for the chart renderer: it keeps the chart's data and draws nothing.
 */
public class GraphicalView extends View {
    private final Object data;

    /**
     * Takes raw data and drops the renderer, whereas AChartEngine's view wraps a built chart.
     */
    GraphicalView(Context context, Object data, DefaultRenderer renderer) {
        super(context);
        this.data = data;
    }

    /** The series (a pie) or the dataset (bars, lines) the chart was built from. */
    public Object getData() {
        return data;
    }
}
