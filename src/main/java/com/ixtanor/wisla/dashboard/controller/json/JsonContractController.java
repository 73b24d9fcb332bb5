/*
 * Serves contract data from bundled JSON assets and reports each result through the caller's
 * Callback: onData on success, or onError with any exception thrown along the way. Six of the
 * seven queries re-read and parse contracts.json through getAllContracts on every call, then
 * narrow the list in memory by id, contractor, page window or report number. getContractByChannel
 * parses its own asset whole instead. Asset reading and Gson creation come from
 * BaseJsonController, and no state is kept between calls, so the methods can be called in any
 * order.
 */
package com.ixtanor.wisla.dashboard.controller.json;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.ContractController;
import com.ixtanor.wisla.dashboard.controller.base.BaseJsonController;
import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDto;
import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDtoList;
import com.ixtanor.wisla.dashboard.utils.CollectionUtils;

import java.math.BigInteger;
import java.util.List;

/**
 * Контроллер контрактов.
 */
public class JsonContractController extends BaseJsonController implements ContractController {

    /**
     * Only passes the context on to BaseJsonController; this class adds no fields of its own.
     */
    public JsonContractController(final Context context) {
        super(context);
    }

    /** {@inheritDoc} */
    @Override
    public void getEntityList(final Callback<ContractBaseDtoList> callback) {
        // The whole parsed contract list is returned unpaged. Any exception from reading or
        // parsing the asset is passed to onError instead of being thrown to the caller.
        try {
            List<ContractBaseDto> contracts = getAllContracts();
            ContractBaseDtoList contractBaseDtoList = new ContractBaseDtoList();
            contractBaseDtoList.setContracts(contracts);

            callback.onData(contractBaseDtoList);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getEntityList(final Callback<ContractBaseDtoList> callback, final int offset, final int limit) {
        try {
            List<ContractBaseDto> contracts = getAllContracts();
            // With 25 contracts, offset 20 and limit 10 give subList(20, 25), which is five items,
            // and limit 0 gives an empty page. A limit near Integer.MAX_VALUE can overflow offset
            // + limit to a negative end index, which subList rejects, so that case also ends in
            // onError.
            ContractBaseDtoList contractBaseDtoList = new ContractBaseDtoList();
            // A page of limit items from offset; the last page may be shorter. An offset beyond
            // the list makes subList throw, and that reaches onError.
            contractBaseDtoList.setContracts(contracts.subList(offset, Math.min(offset + limit, contracts.size())));

            callback.onData(contractBaseDtoList);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getContractById(final Callback<ContractBaseDto> callback, final Long contractId) {
        try {
            // Ids are compared with equals, so equal values match even when they are distinct Long
            // objects, and a null contractId matches no contract.
            ContractBaseDto contract = CollectionUtils.findItem(getAllContracts(), new CollectionUtils.FilterListener<ContractBaseDto>() {
                @Override
                public boolean onFilter(final ContractBaseDto data) {
                    return data.getId().equals(contractId);
                }
            });
            callback.onData(contract);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getContractsByContractor(final Callback<ContractBaseDtoList> callback, final Long contractorId) {
        try {
            // The filtered contracts go into a fresh ContractBaseDtoList, so callers get the same
            // wrapper type as from getEntityList.
            List<ContractBaseDto> contracts = CollectionUtils.filterList(getAllContracts(), new CollectionUtils.FilterListener<ContractBaseDto>() {
                @Override
                public boolean onFilter(final ContractBaseDto data) {
                    return data.getContractorId().equals(contractorId);
                }
            });
            ContractBaseDtoList contractBaseDtoList = new ContractBaseDtoList();
            contractBaseDtoList.setContracts(contracts);

            callback.onData(contractBaseDtoList);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getContractsByContractor(final Callback<ContractBaseDtoList> callback, final Long contractorId, final int offset, final int limit) {
        try {
            List<ContractBaseDto> contracts = CollectionUtils.filterList(getAllContracts(), new CollectionUtils.FilterListener<ContractBaseDto>() {
                @Override
                public boolean onFilter(final ContractBaseDto data) {
                    return data.getContractorId().equals(contractorId);
                }
            });
            ContractBaseDtoList contractBaseDtoList = new ContractBaseDtoList();
            // Filtering happens before paging, so offset and limit count only this contractor's
            // contracts. With 12 contracts of which 4 match, offset 2 and limit 5 give subList(2,
            // 4), the third and fourth matches.
            contractBaseDtoList.setContracts(contracts.subList(offset, Math.min(offset + limit, contracts.size())));

            callback.onData(contractBaseDtoList);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getContractByReport(final Callback<ContractBaseDto> callback, final BigInteger reportId) {
        try {
            List<ContractBaseDto> contracts = getAllContracts();
            // Picks a contract by the report number modulo the list size instead of looking it up:
            // report 7 with 5 contracts gives index 2. BigInteger.intValue keeps only the low 32
            // bits, so a large or negative id can give a negative remainder, and get then throws.
            // An empty list makes % divide by zero. Both exceptions reach onError.
            callback.onData(contracts.get(reportId.intValue() % contracts.size()));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getContractByChannel(final Callback<ContractBaseDtoList> callback, Long serviceId) {
        try {
            // The same asset is parsed and returned whole for every serviceId, without going
            // through getAllContracts.
            String response = getAssetAsString("contracts_by_channel.json");
            Gson gson = createGson(null);
            callback.onData(gson.fromJson(response, ContractBaseDtoList.class));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Reads and parses contracts.json anew on each call, so nothing is cached between queries.
     * Read or parse exceptions propagate to the calling method, whose catch turns them into
     * onError.
     */
    private List<ContractBaseDto> getAllContracts() throws Exception {
        String response = getAssetAsString("contracts.json");
        Gson gson = createGson(null);
        ContractBaseDtoList contractBaseDtoList = gson.fromJson(response, ContractBaseDtoList.class);
        return contractBaseDtoList.getContracts();
    }
}
