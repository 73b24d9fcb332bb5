/*
 * Lists the states a report version can be in, each tied to the icon shown for it. NOT_PUBLISHED
 * and ARCHIVED share one drawable.
 */
package com.ixtanor.wisla.dashboard.dto.report;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

public enum ReportVersionStatusEnum {
	PUBLISHED(R.drawable.report_item_published),
	NOT_PUBLISHED(R.drawable.report_item_not_published), 
	ARCHIVED(R.drawable.report_item_not_published),
	PREDICTED(R.drawable.report_item_predicted);

    private final UiUtils.DrawableSequence statusDrawable;

    private ReportVersionStatusEnum(int statusDrawableId) {
       // Built once per constant, so every caller shares one sequence object.
       statusDrawable = new UiUtils.ResourceDrawableSequence(statusDrawableId);
    }

    public UiUtils.DrawableSequence getStatusDrawable() {
        return statusDrawable;
    }
}
