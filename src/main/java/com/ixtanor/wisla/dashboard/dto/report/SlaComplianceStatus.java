/*
 * Maps each SLA compliance level to how it looks in the UI: three icon variants (light, square and
 * pie background), a color, and two labels. The drawables are wrapped once when the enum loads.
 * Color and text are looked up from the given Context on each call, so that context's resources
 * decide the result. The strict label has only two values: COMPLIED and NOT_DEFINED use the
 * compliance text, while ALMOST_COMPLIED and NOT_COMPLIED use the non-compliance text.
 */
package com.ixtanor.wisla.dashboard.dto.report;

import android.content.Context;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

public enum SlaComplianceStatus {
	COMPLIED(
			R.drawable.green_light, 
			R.drawable.green_square,
			R.drawable.pie_green_background,
			R.color.status_green_color,
			R.string.compliance_status_complied,
			R.string.compliance_compliance),
	/**
	 * Its regular label is its own, but its strict label is the non-compliance one. Under the
	 * strict reading, this level counts as not complied.
	 */
	ALMOST_COMPLIED(
			R.drawable.yellow_light, 
			R.drawable.yellow_square,
			R.drawable.pie_yellow_background,
			R.color.status_yellow_color,
			R.string.compliance_status_almost_complied,
			R.string.compliance_not_compliance),
	NOT_COMPLIED(
			R.drawable.red_light, 
			R.drawable.red_square,
			R.drawable.pie_red_background,
			R.color.status_red_color,
			R.string.compliance_status_not_complied,
			R.string.compliance_not_compliance),
	NOT_DEFINED(
			R.drawable.black_light, 
			R.drawable.black_square,
			R.drawable.pie_black_background,
			R.color.status_black_color,
			R.string.compliance_status_not_defined,
			R.string.compliance_compliance);
	
	private final UiUtils.DrawableSequence lightDrawable;
    private final UiUtils.DrawableSequence squareDrawable;
    private final UiUtils.DrawableSequence pieDrawable;
    private final int colorId;
    private final int stringId;
    private final int strictStringId;

    private SlaComplianceStatus(int lightDrawableId, int squareDrawableId, int pieDrawableId, int colorId, int stringId, int strictStringId) {
        this.lightDrawable = new UiUtils.ResourceDrawableSequence(lightDrawableId);
        this.squareDrawable = new UiUtils.ResourceDrawableSequence(squareDrawableId);
        this.pieDrawable = new UiUtils.ResourceDrawableSequence(pieDrawableId);
        this.colorId = colorId;
        this.stringId = stringId;
        this.strictStringId = strictStringId; 
    }
	
	public UiUtils.DrawableSequence getLightDrawable() {
		return lightDrawable;
	}
	
	public UiUtils.DrawableSequence getSquareDrawable() {
		return squareDrawable;
	}
	
	public UiUtils.DrawableSequence getPieDrawable() {
		return pieDrawable;
	}
	
	public int getColor(Context context) {
		// Resolves the color id against the context's resources on every call; nothing is cached.
		return context.getResources().getColor(colorId);
	}

	public String getString(Context context) {
		return context.getString(stringId);
	}
	
	public String getStrictString(Context context) {
		return context.getString(strictStringId);
	}
}
