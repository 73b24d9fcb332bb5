/*
 * Ticket status values, each bound at declaration to an arrow drawable, a label string and two
 * text colors, all as Android resource ids. The getters that take a Context resolve those ids when
 * called, so labels and colors follow the app's current resources. The Id getters return the raw
 * ids for callers that resolve them themselves.
 */
package com.ixtanor.wisla.dashboard.dto.tts;

import android.content.Context;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Status of the trouble ticket <br />
 * Contains a resource for arrow drawable, string description, resource with text color
 */
public enum TroubleTicketStatusEnum {
    /**
     * OPENED and SUSPENDED share the opened arrow and use the same content color for text and
     * header, matching the ALL_OPENED_STATUS pair. CLOSED, UPDATED and ARCHIVED share the plain
     * arrow, the simple text color and a white header.
     */
    OPENED(R.drawable.passport_opened_item_arrow_right, R.string.passport_status_opened,
            R.color.main_item_content_text_color, R.color.main_item_content_text_color),
    CLOSED(R.drawable.passport_item_arrow_right, R.string.passport_status_closed,
            R.color.item_simple_text_color, android.R.color.white),
    UPDATED(R.drawable.passport_item_arrow_right, R.string.passport_status_updated,
            R.color.item_simple_text_color, android.R.color.white),
    SUSPENDED(R.drawable.passport_opened_item_arrow_right, R.string.passport_status_suspended,
            R.color.main_item_content_text_color, R.color.main_item_content_text_color),
    ARCHIVED(R.drawable.passport_item_arrow_right, R.string.passport_status_archived,
            R.color.item_simple_text_color, android.R.color.white);

    /**
     * Statuses under which a ticket is treated as opened.
     */
    public static final Collection<TroubleTicketStatusEnum> ALL_OPENED_STATUS
            = Collections.unmodifiableCollection(Arrays.asList(OPENED, SUSPENDED));

    /**
     * Wrapped once per constant in the constructor and shared by every caller of getArrowDrawable.
     */
    private final UiUtils.DrawableSequence arrowDrawable;
    private final int stringId;
    private final int textColorId;
    private final int headerTextColorId;

    /**
     * Set resources used in this trouble ticket status.
     */
    TroubleTicketStatusEnum(final int arrowDrawableId, final int stringId, final int textColorId, final int headerTextColorId) {
        this.arrowDrawable = new UiUtils.ResourceDrawableSequence(arrowDrawableId);
        this.stringId = stringId;
        this.textColorId = textColorId;
        this.headerTextColorId = headerTextColorId;
    }

    public UiUtils.DrawableSequence getArrowDrawable() {
        return arrowDrawable;
    }

    public String getString(final Context context) {
        return context.getString(this.stringId);
    }

    public int getColor(final Context context) {
        // Throws a NullPointerException on a null context, as getString and getHeaderColor do.
        return context.getResources().getColor(this.textColorId);
    }

    public int getHeaderColor(final Context context) {
        return context.getResources().getColor(this.headerTextColorId);
    }

    public int getColorId() {
        return textColorId;
    }

    public int getHeaderColorId() {
        return headerTextColorId;
    }
}
