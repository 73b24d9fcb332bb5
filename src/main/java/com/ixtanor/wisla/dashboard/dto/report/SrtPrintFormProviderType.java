/*
 * Enumerates three print form provider kinds; nothing here attaches behavior to them.
 */
package com.ixtanor.wisla.dashboard.dto.report;

public enum SrtPrintFormProviderType {
	INTERNAL, PLUGIN, BIRT;
}
