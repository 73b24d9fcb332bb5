/*
 * Detailed trouble ticket that adds a class of service name and a set of status history entries to
 * the base ticket summary.
 */
package com.ixtanor.wisla.dashboard.dto.tts;

import com.ixtanor.wisla.dashboard.dto.tts.history.AbstractHistoryEntryDto;

import java.util.Set;

public class TroubleTicketDto extends TroubleTicketBaseDto {
    private static final long serialVersionUID = 2447056823733852214L;

    private String cosName;

    /**
     * Null until set; the set is stored and returned without copying.
     */
    private Set<AbstractHistoryEntryDto> statusHistory;

    public String getCosName() {
        return cosName;
    }

    public void setCosName(String cosName) {
        this.cosName = cosName;
    }

    public Set<AbstractHistoryEntryDto> getStatusHistory() {
        return statusHistory;
    }

    public void setStatusHistory(Set<AbstractHistoryEntryDto> statusHistory) {
        this.statusHistory = statusHistory;
    }
}
