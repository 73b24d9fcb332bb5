package org.achartengine.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A category series with an icon, a difference icon and a difference text per value.
 */
public class IconCategorySeries extends CategorySeries {
  /** The Bitmaps to be displayed as points markers. */
  private List<Bitmap> icons = new ArrayList<Bitmap>();
  /**
   * The icon, diff icon and diff lists each hold one entry per value and keep the same order.
   */
  private List<Bitmap> diffIcons = new ArrayList<Bitmap>();
  private List<String> diffs = new ArrayList<String>();

  /**
   * Initializes the series title.
   * 
   * @param title the series title
   */
  public IconCategorySeries(String title) {
    super(title);
  }

  /**
   * Adds a new value to the series.
   * 
   * @param category the category name
   * @param value the category value
   * @param icon the value icon
   * @param diffIcon the difference icon
   * @param diff the difference text
   */
  public void add(String category, double value, Bitmap icon, Bitmap diffIcon, String diff) {
	    // Resolves to the inherited two-argument add, which stores the category and value before
	    // the extras.
	    add(category, value);
	    icons.add(icon);
	    diffIcons.add(diffIcon);
	    diffs.add(diff);
  }
  
  public void add(double value, Bitmap icon, Bitmap diffIcon, String diff) {
	    add(value);
	    icons.add(icon);
	    diffIcons.add(diffIcon);
	    diffs.add(diff);
  }

  @Override
  public void clear() {
    super.clear();
    icons.clear();
    diffIcons.clear();
    diffs.clear();
  }
  
  public void set(int index, String category, double value, Bitmap icon, Bitmap diffIcon, String diff) {
	    set(index, category, value);
	    icons.set(index, icon);
	    diffIcons.set(index, diffIcon);
	    diffs.set(index, diff);
  }

  @Override
  public void remove(int index) {
    // Drops the index from all four lists so later entries stay aligned after shifting.
    super.remove(index);
    icons.remove(index);
    diffIcons.remove(index);
    diffs.remove(index);
  }
  
  /**
   * The index must lie within the values. An out-of-range index makes the list throw.
   */
  public Bitmap getIcon(int index) {
	  return icons.get(index);
  }
  
  public Bitmap getDiffIcon(int index) {
	  return diffIcons.get(index);
  }
  
  public String getDiff(int index) {
	  return diffs.get(index);
  }
}
