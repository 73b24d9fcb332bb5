/*
 * Holds one history entry recording a trouble ticket's status, adding only that status to what the
 * base history entry holds.
 */
package com.ixtanor.wisla.dashboard.dto.tts.history;

import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketStatusEnum;

public class TicketStatusHistoryEntryDto extends AbstractHistoryEntryDto {

    /**
     * Status of Trouble Ticket.
     */
    private TroubleTicketStatusEnum status;

    public TroubleTicketStatusEnum getStatus() {
        return status;
    }

    public void setStatus(TroubleTicketStatusEnum status) {
        this.status = status;
    }

}
