/*
 * An empty type with no fields or methods, so it carries no data.
 */
package com.ixtanor.wisla.dashboard.dto.tts;

public class CommentDto {
}
