/*
 * Search controller for contractors that hands its context and search text to
 * BaseJsonSearchController. JsonController builds one only for non-null, non-empty search text.
 */
package com.ixtanor.wisla.dashboard.controller.json;

import android.content.Context;

import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.SearchController;
import com.ixtanor.wisla.dashboard.controller.base.BaseJsonSearchController;
import com.ixtanor.wisla.dashboard.dto.party.PartyListDto;

/**
 * Контроллер поиска контракторов.
 */
public class JsonContractorSearchController extends BaseJsonSearchController implements SearchController<PartyListDto> {

    /**
     * Receives the search text already converted to a String by the factory and passes it
     * unchanged to the base class.
     */
    public JsonContractorSearchController(final Context context, final String search) {
        super(context, search);
    }

    /** {@inheritDoc} */
    @Override
    public void getEntityList(final Callback<PartyListDto> callback) {
    }

    /** {@inheritDoc} */
    @Override
    public void getEntityList(final Callback<PartyListDto> callback, final int offset, final int limit) {
    }
}
