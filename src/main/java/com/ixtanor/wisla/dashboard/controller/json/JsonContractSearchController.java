/*
 * Search controller for contracts that hands its context and search text to
 * BaseJsonSearchController. JsonController creates one only when the search text is non-null and
 * non-empty.
 */
package com.ixtanor.wisla.dashboard.controller.json;

import android.content.Context;

import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.SearchController;
import com.ixtanor.wisla.dashboard.controller.base.BaseJsonSearchController;
import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDtoList;

/**
 * Контроллер поиска контрактов.
 */
public class JsonContractSearchController extends BaseJsonSearchController implements SearchController<ContractBaseDtoList> {

    /**
     * The search string arrives already converted from the factory's CharSequence and is handed
     * unchanged to the base class.
     */
    public JsonContractSearchController(final Context context, final String search) {
        super(context, search);
    }

    /** {@inheritDoc} */
    @Override
    public void getEntityList(final Callback<ContractBaseDtoList> callback) {
    }

    /** {@inheritDoc} */
    @Override
    public void getEntityList(final Callback<ContractBaseDtoList> callback, final int offset, final int limit) {
    }
}
