/*
 * Serves contractors, as PartyDto entries, from the bundled contractors.json asset and reports
 * each result through the caller's Callback, sending any exception to onError. Every method
 * re-reads and parses the asset through getAllContractors. It then returns the whole list, one
 * page of it, or the entry with a given id. No state is kept between calls.
 */
package com.ixtanor.wisla.dashboard.controller.json;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.ContractorController;
import com.ixtanor.wisla.dashboard.controller.base.BaseJsonController;
import com.ixtanor.wisla.dashboard.dto.party.PartyDto;
import com.ixtanor.wisla.dashboard.dto.party.PartyListDto;
import com.ixtanor.wisla.dashboard.utils.CollectionUtils;

import java.util.List;

/**
 * Контроллер контракторов.
 */
public class JsonContractorController extends BaseJsonController implements ContractorController {

    public JsonContractorController(final Context context) {
        super(context);
    }


        /** {@inheritDoc} */
    @Override
    public void getEntityList(final Callback<PartyListDto> callback) {
        try {
            // Wraps the full parsed list in a new PartyListDto, so callers receive the same
            // wrapper whether or not they page.
            List<PartyDto> contractors = getAllContractors();
            PartyListDto partyList = new PartyListDto();
            partyList.setPartyDTOs(contractors);

            callback.onData(partyList);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getEntityList(final Callback<PartyListDto> callback, final int offset, final int limit) {
        try {
            List<PartyDto> contractors = getAllContractors();
            // Example: with 8 contractors, offset 5 and limit 5 give subList(5, 8), which is three
            // entries. Offset 8 gives an empty page, while offset 9 throws.
            PartyListDto partyList = new PartyListDto();
            // A page of limit items from offset; the last page may be shorter. An offset beyond
            // the list makes subList throw, and the exception reaches onError.
            partyList.setPartyDTOs(contractors.subList(offset, Math.min(offset + limit, contractors.size())));

            callback.onData(partyList);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getContractorById(final Callback<PartyDto> callback, final Long contractorId) {
        try {
            // Ids are compared with equals, so equal values match regardless of object identity,
            // and a null contractorId matches no entry.
            PartyDto contractor = CollectionUtils.findItem(getAllContractors(), new CollectionUtils.FilterListener<PartyDto>() {
                @Override
                public boolean onFilter(final PartyDto data) {
                    return data.getId().equals(contractorId);
                }
            });
            callback.onData(contractor);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Parses the whole asset on every call. Read or parse exceptions propagate to the caller's
     * catch and so become onError.
     */
    private List<PartyDto> getAllContractors() throws Exception {
        String response = getAssetAsString("contractors.json");
        Gson gson = createGson(null);
        PartyListDto partyList = gson.fromJson(response, PartyListDto.class);
        return partyList.getPartyDTOs();
    }
}
