package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

/**
 * The renderer for pie chart.
 */
public class PieRenderer extends DefaultRenderer {
  /** The amount of space used for the stroke. */
  private float strokeWidthRatio = 10.0f;
  /**
   * Width ratios are multiplied by the pie radius. With the default 10 and radius 50, the stroke
   * is 500 pixels wide.
   */
  private float innerStrokeWidthRatio = 10.0f;
  /**
   * A stroke width of 0 makes Android draw a one-pixel hairline, not nothing.
   */
  private float innerCircleStrokeWidthRatio = 0.0f;
  private float innerCircleRadiusRatio = 0.0f;
  /** The stroke color. */
  private int strokeColor = Color.LTGRAY;
  private int innerStrokeColor = Color.LTGRAY;
  private int innerCircleStrokeColor = Color.LTGRAY;
  private int innerCircleColor = Color.LTGRAY;
  
  /**
   * Returns the stroke color.
   * 
   * @return the stroke color
   */
  public int getStrokeColor() {
    return strokeColor;
  }

  /**
   * Sets the stroke color.
   * 
   * @param strokeColor the stroke color
   */
  public void setStrokeColor(int strokeColor) {
    this.strokeColor = strokeColor;
  }

  /**
   * Returns the amount of space used for the stroke.
   * 
   * @return the amount of space
   */
  public float getStrokeWidthRatio() {
    return strokeWidthRatio;
  }
  
  public float getInnerStrokeWidthRatio() {
	    return innerStrokeWidthRatio;
	  }

  /**
   * Sets the amount of space used for the stroke.
   * 
   * @param strokeWidthRatio the amount of space
   */
  public void setStrokeWidthRatio(float strokeWidthRatio) {
    this.strokeWidthRatio = strokeWidthRatio;
  }
  
  public void setInnerStrokeWidthRatio(float strokeWidthRatio) {
	  this.innerStrokeWidthRatio = strokeWidthRatio;
  }
  
  public int getInnerStrokeColor() {
	  return innerStrokeColor;
  }
  
  public void setInnerStrokeColor(int color) {
	  this.innerStrokeColor = color;
  }
  
  public float getInnerCircleStrokeWidthRatio() {
	  return innerCircleStrokeWidthRatio;
  }
  
  public void setInnerCircleStrokeWidthRatio(float strokeWidthRatio) {
	  this.innerCircleStrokeWidthRatio = strokeWidthRatio;
  }
  
  public int getInnerCircleStrokeColor() {
	  return innerCircleStrokeColor;
  }
  
  public void setInnerCircleStrokeColor(int color) {
	  this.innerCircleStrokeColor = color;
  }

  public int getInnerCircleColor() {
		return innerCircleColor;
	}

  public void setInnerCircleColor(int innerCircleColor) {
	  this.innerCircleColor = innerCircleColor;
  }
  
  public float getInnerCircleRadiusRatio() {
	  return innerCircleRadiusRatio;
  }
  
  public void setInnerCircleRadiusRatio(float radiusRatio) {
	  this.innerCircleRadiusRatio = radiusRatio;
  }
  
  /**
   * Creates a paint for displaying the stroke.
   * 
   * @param radius the radius of a pie
   * @param paint the paint of the slice that is about to be painted
   * @return the paint object for the stroke
   */
  public Paint createPaintForStroke(float radius, Paint paint) {
	// The slice paint is copied, so settings such as anti-aliasing carry over and the caller's
	// paint is left unchanged.
	Paint tmpPaint = new Paint(paint);
	// FILL_AND_STROKE also fills the slice area with strokeColor. The inner strokes below draw
	// only outlines.
	tmpPaint.setStyle(Style.FILL_AND_STROKE);
    tmpPaint.setStrokeWidth(strokeWidthRatio * radius);
    tmpPaint.setColor(strokeColor);
	return tmpPaint;
  }
  
  public Paint createPaintForInnerStroke(float radius, Paint paint) {
		Paint tmpPaint = new Paint(paint);
		tmpPaint.setStyle(Style.STROKE);
	    tmpPaint.setStrokeWidth(innerStrokeWidthRatio * radius);
	    tmpPaint.setColor(innerStrokeColor);
		return tmpPaint;
  }
  
  public Paint createPaintForInnerCircleStroke(float radius, Paint paint) {
		Paint tmpPaint = new Paint(paint);
		tmpPaint.setStyle(Style.STROKE);
	    tmpPaint.setStrokeWidth(innerCircleStrokeWidthRatio * radius);
	    tmpPaint.setColor(innerCircleStrokeColor);
		return tmpPaint;
  }
  
  /**
   * No radius is taken here because only a fill is drawn, so no width needs scaling.
   */
  public Paint createPaintForInnerCircle(Paint paint) {
		Paint tmpPaint = new Paint(paint);
		tmpPaint.setStyle(Style.FILL);
	    // Width 0 because FILL ignores the stroke.
	    tmpPaint.setStrokeWidth(0);
	    tmpPaint.setColor(innerCircleColor);
		return tmpPaint;
}
}
