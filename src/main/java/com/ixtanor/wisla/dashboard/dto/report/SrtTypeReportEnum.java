/*
 * The two report kinds stored in ReportBaseDto's type field.
 */
package com.ixtanor.wisla.dashboard.dto.report;

public enum SrtTypeReportEnum {
	COMMERCIAL, TEST
}
