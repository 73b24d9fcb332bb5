/*
 * Lifecycle states of maintenance work, each bound to a list-item arrow drawable, a text colour
 * and a header colour. PLANNED and IN_PROGRESS share the opened arrow and the main text colour,
 * while FINISHED and ARCHIVED share the plain arrow, the simple text colour and a white header.
 */
package com.ixtanor.wisla.dashboard.dto.maintenance;

import android.content.Context;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

public enum MaintenanceWorkStatusEnum {
    PLANNED(R.drawable.maintenance_item_opened_arrow_right, R.color.main_item_content_text_color, R.color.main_item_content_text_color),
    IN_PROGRESS(R.drawable.maintenance_item_opened_arrow_right, R.color.main_item_content_text_color, R.color.main_item_content_text_color),
    FINISHED(R.drawable.maintenance_item_arrow_right, R.color.item_simple_text_color, android.R.color.white),
    ARCHIVED(R.drawable.maintenance_item_arrow_right, R.color.item_simple_text_color, android.R.color.white);

    private final UiUtils.DrawableSequence arrowDrawable;
    private final int textColorId;
    private final int headerTextColorId;

    MaintenanceWorkStatusEnum(int arrowDrawableId, int textColorId, int headerTextColorId) {
        // Built once per constant when the enum loads, so every item with the same status shares
        // one drawable sequence object.
        arrowDrawable = new UiUtils.ResourceDrawableSequence(arrowDrawableId);
        this.textColorId = textColorId;
        this.headerTextColorId = headerTextColorId;
    }

    public UiUtils.DrawableSequence getArrowDrawable() {
        return arrowDrawable;
    }

    public int getColor(Context context) {
        return context.getResources().getColor(textColorId);
    }

    public int getHeaderColor(Context context) {
        return context.getResources().getColor(headerTextColorId);
    }

    /**
     * Returns the raw resource id, whereas getColor resolves it through the context.
     */
    public int getColorId() {
        return textColorId;
    }

    public int getHeaderColorId() {
        return headerTextColorId;
    }
}
