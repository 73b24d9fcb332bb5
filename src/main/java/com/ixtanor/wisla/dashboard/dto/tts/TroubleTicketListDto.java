/*
 * Holds a list of ticket summaries together with a separate size count.
 */
package com.ixtanor.wisla.dashboard.dto.tts;

import java.util.List;

public class TroubleTicketListDto {
    /**
     * Set on its own and never computed from the list, so it can differ from the list's length. It
     * defaults to 0.
     */
    private int size;
    private List<TroubleTicketBaseDto> troubleTicketBaseDtos;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<TroubleTicketBaseDto> getTroubleTicketBaseDtos() {
        return troubleTicketBaseDtos;
    }

    public void setTroubleTicketBaseDtos(List<TroubleTicketBaseDto> troubleTicketBaseDtos) {
        this.troubleTicketBaseDtos = troubleTicketBaseDtos;
    }
}
