/*
 * Base of a ticket's history entries, ordered by their date.
 */
package com.ixtanor.wisla.dashboard.dto.tts.history;

import java.io.Serializable;
import java.util.Date;

/**
 * An event of a trouble ticket's history; entries sort by their date.
 */
public abstract class AbstractHistoryEntryDto implements Serializable, Comparable<AbstractHistoryEntryDto> {

    private static final long serialVersionUID = 1L;

    private Date date;

    public Date getDate() {
        return date;
    }

    @Override
    public int compareTo(AbstractHistoryEntryDto another) {
        // Delegates to Date.compareTo, so a sort puts earlier entries first, and equal dates
        // compare as 0.
        return date.compareTo(another.date);
    }
}
