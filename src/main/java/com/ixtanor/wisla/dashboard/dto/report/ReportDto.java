/*
 * Report DTO that adds the change requests still waiting for review to the flat base fields.
 */
package com.ixtanor.wisla.dashboard.dto.report;

import java.util.List;

/**
 * DTO, представляющее отчет.
 */
public class ReportDto extends ReportBaseDto {

	/**
	 * Its own serialization id, separate from the base class's.
	 */
	private static final long serialVersionUID = 4990322498950393352L;
	
	/**
	 * Список заявок на изменения, ожидающих рассмотрения.
	 */
	private List<ManualExceptionChangeDTO> pendingChanges;

	public List<ManualExceptionChangeDTO> getPendingChanges() {
		return pendingChanges;
	}

	public void setPendingChanges(List<ManualExceptionChangeDTO> pendingChanges) {
		this.pendingChanges = pendingChanges;
	}

}
