package org.achartengine.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A category series of Bitmaps.
 */
public class BitmapCategorySeries extends CategorySeries {
  /** The Bitmaps to be displayed as points markers. */
  private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

  /**
   * Initializes the series title.
   * 
   * @param title the series title
   */
  public BitmapCategorySeries(String title) {
    super(title);
  }

  /**
   * Adds a new value to the series.
   * 
   * @param category the category name
   * @param value the category value
   * @param bitmap the chart bitmap
   */
  public synchronized void add(String category, double value, Bitmap bitmap) {
	    // The bitmaps list stays index-aligned with the values. Every change below touches both
	    // lists at the same index.
	    add(category, value);
	    bitmaps.add(bitmap);
  }
  
  public synchronized void add(double value, Bitmap bitmap) {
    add(value);
    bitmaps.add(bitmap);
  }

  @Override
  public synchronized void clear() {
    super.clear();
    bitmaps.clear();
  }

  @Override
  public synchronized void remove(int index) {
    super.remove(index);
    // Removing shifts the later bitmaps down together with their values.
    bitmaps.remove(index);
  }
  
  public synchronized void set(int index, String category, double value, Bitmap bitmap) {
	    super.set(index, category, value);
	    bitmaps.set(index, bitmap);
	  }

  @Override
  public XYSeries toXYSeries() {
	  BitmapXYSeries xySeries = new BitmapXYSeries(getTitle());
	  int k = 0;
	  // X runs from 1, so item i gets x = i + 1. For example, 3 items get x 1, 2, 3.
	  for (int i = 0; i < getItemCount(); i++) {
	    k++;
	    xySeries.add(k, getValue(i));
	  }
	  xySeries.setBitmaps(bitmaps);
	  return xySeries;
  }
}
