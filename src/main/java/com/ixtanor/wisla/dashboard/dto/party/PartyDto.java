/*
 * Party with a Long id, a name, an address and a list of roles, with getters only.
 * DashboardActivity opens it directly as a contractor screen.
 */
package com.ixtanor.wisla.dashboard.dto.party;

import com.ixtanor.wisla.dashboard.dto.AddressDto;
import com.ixtanor.wisla.dashboard.dto.core.SimpleEntityDto;

import java.util.List;

public class PartyDto extends SimpleEntityDto {

    private static final long serialVersionUID = 1L;

    private String name;
    private AddressDto addressDto;
    private List<PartyRole> partyRoles;

    public String getName() {
        return name;
    }

    public AddressDto getAddressDto() {
        return addressDto;
    }

    public List<PartyRole> getPartyRoles() {
        return partyRoles;
    }
}
