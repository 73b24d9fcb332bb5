/*
 * Adds the comment text; the ordering comes from the date in the base class.
 */
package com.ixtanor.wisla.dashboard.dto.tts.history;

/**
 * History entry carrying a comment to the trouble ticket.
 */
public class CommentHistoryEntryDto extends AbstractHistoryEntryDto {

    private String comment;

    public String getComment() {
        return comment;
    }
}
