/*
 * One version of a report. It holds the changes scoped to that version, its SLA report items, and
 * a link back to the full report it belongs to. ReportVersionBaseDto supplies the remaining
 * fields.
 */
package com.ixtanor.wisla.dashboard.dto.report;

import java.util.List;
import java.util.Set;

public class ReportVersionDto extends ReportVersionBaseDto {

	private static final long serialVersionUID = 4897736648573832924L;

    /**
     * Изменения, которые касаются только данной версии отчета
     */
    private Set<ManualExceptionChangeDTO> versionChanges;

    private List<SlaReportItemDto> slaReportItemList;

    /**
     * Полный отчет, содержащий версию
     */
    private ReportDto fullParentReport;

    public Set<ManualExceptionChangeDTO> getVersionChanges() {
        return versionChanges;
    }

    public void setVersionChanges(Set<ManualExceptionChangeDTO> versionChanges) {
        this.versionChanges = versionChanges;
    }

	public List<SlaReportItemDto> getSlaReportItemList() {
		return slaReportItemList;
	}

	public void setSlaReportItemList(List<SlaReportItemDto> slaReportItemList) {
		this.slaReportItemList = slaReportItemList;
	}

	public ReportDto getFullParentReport() {
		return fullParentReport;
	}

	public void setFullParentReport(ReportDto fullParentReport) {
		this.fullParentReport = fullParentReport;
	}

}
