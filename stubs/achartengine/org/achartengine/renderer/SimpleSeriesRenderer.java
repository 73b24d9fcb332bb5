/*
 * Stand-in for the AChartEngine chart library (no registry serves it): only the members the app
 * calls, written from those calls.
 */
package org.achartengine.renderer;

import android.graphics.Shader;

/**
 * How one series is painted.
 */
public class SimpleSeriesRenderer {
    private int color;
    private boolean displayChartValues;
    private Shader shader;

    public void setColor(int color) {
        this.color = color;
    }

    public void setDisplayChartValues(boolean displayChartValues) {
        this.displayChartValues = displayChartValues;
    }

    public void setShader(Shader shader) {
        this.shader = shader;
    }
}
