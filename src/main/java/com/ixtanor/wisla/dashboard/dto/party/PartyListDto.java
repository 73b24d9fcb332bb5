/*
 * Mutable wrapper around one list of parties, passed through the getter and setter unchanged.
 */
package com.ixtanor.wisla.dashboard.dto.party;

import java.util.List;

public class PartyListDto {
    private List<PartyDto> partyDTOs;

    public List<PartyDto> getPartyDTOs() {
        return partyDTOs;
    }

    public void setPartyDTOs(List<PartyDto> partyDTOs) {
        this.partyDTOs = partyDTOs;
    }
}
