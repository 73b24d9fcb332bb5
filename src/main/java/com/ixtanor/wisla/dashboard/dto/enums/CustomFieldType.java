/*
 * Enumerates three custom field kinds: TEXT, DATE and LIST.
 */
package com.ixtanor.wisla.dashboard.dto.enums;

public enum CustomFieldType {
    TEXT,
    DATE,
    LIST
}
