/*
 * Defines the six profile status values and, for each, the resources the dashboard draws it with:
 * a light, a square and a pie background drawable, a color and a label string. The constructor
 * wraps the three drawable ids once in UiUtils.ResourceDrawableSequence objects that every caller
 * shares. The color and the label are resolved against a Context on each call.
 */
package com.ixtanor.wisla.dashboard.dto.profile;

import android.content.Context;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

/**
 * Profile status
 * 
 */
public enum ServiceStatusEnum {

    /**
     * ServiceStatusShort keeps a status as a byte ordinal, so reordering or inserting constants
     * here would change what stored values mean.
     */
    GREEN(R.drawable.green_light, R.drawable.green_square, R.drawable.pie_green_background,
            R.color.status_green_color, R.string.profile_status_green),
    YELLOW(R.drawable.yellow_light, R.drawable.yellow_square, R.drawable.pie_yellow_background,
            R.color.status_yellow_color, R.string.profile_status_yellow),
    BLACK(R.drawable.black_light, R.drawable.black_square, R.drawable.pie_black_background,
            R.color.status_black_color, R.string.profile_status_black),
    RED(R.drawable.red_light, R.drawable.red_square, R.drawable.pie_red_background,
            R.color.status_red_color, R.string.profile_status_red),
    BLUE(R.drawable.blue_light, R.drawable.blue_square, R.drawable.pie_blue_background,
            R.color.status_blue_color, R.string.profile_status_blue),
    OUT_OF_SERVICE(R.drawable.out_of_service_light, R.drawable.out_of_service_square, R.drawable.pie_out_of_service_background,
            R.color.status_out_of_service_color, R.string.profile_status_out_of_service);

    private final UiUtils.DrawableSequence lightDrawable;
    private final UiUtils.DrawableSequence squareDrawable;
    private final UiUtils.DrawableSequence pieDrawable;
    private final int colorId;
    private final int stringId;

    private ServiceStatusEnum(final int lightId, final int squareId, final int pieId,
                              final int colorId, int stringId) {
        // Wrapping happens once per constant when the enum is initialized, so the three drawable
        // getters return the same object on every call.
        this.lightDrawable = new UiUtils.ResourceDrawableSequence(lightId);
        this.squareDrawable = new UiUtils.ResourceDrawableSequence(squareId);
        this.pieDrawable = new UiUtils.ResourceDrawableSequence(pieId);
        this.colorId = colorId;
        this.stringId = stringId;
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
        // Returns the resolved color as an int, not the resource id, so it can be handed straight
        // to view or paint color setters.
        return context.getResources().getColor(colorId);
    }

    public String getString(Context context) {
        // Resolves the label in the Context's current locale on each call, so the result follows a
        // configuration change.
        return context.getString(stringId);
    }

}
