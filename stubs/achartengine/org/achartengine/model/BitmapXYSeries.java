/*
 * Stand-in for the AChartEngine chart library (no registry serves it): only the members the app
 * calls, written from those calls.
 */
package org.achartengine.model;

import android.graphics.Bitmap;

import java.util.List;

/**
 * An x, y series with a bitmap to paint each point with.
 */
public class BitmapXYSeries extends XYSeries {
    public BitmapXYSeries(String title) {
        super(title);
    }

    /** The stand-in draws nothing, so it keeps no bitmaps. */
    public void setBitmaps(List<Bitmap> bitmaps) {
    }
}
