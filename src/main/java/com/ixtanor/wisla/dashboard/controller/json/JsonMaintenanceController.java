/*
 * Serves maintenance works from bundled JSON assets through the caller's Callback and passes any
 * exception to onError. Plain list requests load a per-page asset whose file name encodes offset
 * and limit. Lookups by id and by channel parse maintenance-list.json through
 * getAllMaintenanceList and page it in memory. Nothing is cached, so each call reads and parses
 * its asset again.
 */
package com.ixtanor.wisla.dashboard.controller.json;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.MaintenanceController;
import com.ixtanor.wisla.dashboard.controller.base.BaseJsonController;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceListDto;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceWorkDto;
import com.ixtanor.wisla.dashboard.utils.CollectionUtils;

import java.math.BigInteger;
import java.util.List;

/**
 * Контроллер обслуживания.
 */
public class JsonMaintenanceController extends BaseJsonController implements MaintenanceController {

    public JsonMaintenanceController(final Context context) {
        super(context);
    }

    /** {@inheritDoc} */
    @Override
    public void getEntityList(final Callback<MaintenanceListDto> callback) {
        try {
            // Delegates with offset 0 and limit 0, so the unpaged list is whatever
            // worksList_offset_0_limit_0.json holds. The delegate already catches its own
            // exceptions, including those thrown from onData. This outer catch is reached only if
            // onError itself throws inside the delegate.
            getEntityList(callback, 0, 0);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getEntityList(final Callback<MaintenanceListDto> callback, final int offset, final int limit) {
        try {
            Gson gson = createGson(null);

            // Paging comes from the asset name, not from slicing: offset 20 and limit 10 read
            // worksList_offset_20_limit_10.json. Only offset and limit pairs with a matching
            // bundled file can be served.
            String response = getAssetAsString(String.format("worksList_offset_%d_limit_%d.json", offset, limit));
            callback.onData(gson.fromJson(response, MaintenanceListDto.class));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getMaintenanceById(Callback<MaintenanceWorkDto> callback, final BigInteger maintenanceId) {
        try {
            // Matching uses equals against the freshly parsed list, so a null maintenanceId
            // matches no work.
            MaintenanceWorkDto maintenanceWork = CollectionUtils.findItem(getAllMaintenanceList(), new CollectionUtils.FilterListener<MaintenanceWorkDto>() {
                @Override
                public boolean onFilter(final MaintenanceWorkDto data) {
                    return data.getId().equals(maintenanceId);
                }
            });
            callback.onData(maintenanceWork);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getMaintenanceListByChannel(Callback<MaintenanceListDto> callback, final Long serviceId) {
        try {
            List<MaintenanceWorkDto> maintenanceWorkList = CollectionUtils.filterList(getAllMaintenanceList(), new CollectionUtils.FilterListener<MaintenanceWorkDto>() {
                @Override
                public boolean onFilter(final MaintenanceWorkDto data) {
                    return true; // TODO! Где-то должен быть идентификатор канала
                }
            });

            MaintenanceListDto maintenanceListDto = new MaintenanceListDto();
            // The filtered works go into a new MaintenanceListDto, the same wrapper type the
            // per-page assets parse into.
            maintenanceListDto.setMaintenanceWorkDtos(maintenanceWorkList);
            callback.onData(maintenanceListDto);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getMaintenanceListByChannel(Callback<MaintenanceListDto> callback, final Long serviceId, final int offset, final int limit) {
        try {
            List<MaintenanceWorkDto> maintenanceWorkList = CollectionUtils.filterList(getAllMaintenanceList(), new CollectionUtils.FilterListener<MaintenanceWorkDto>() {
                @Override
                public boolean onFilter(final MaintenanceWorkDto data) {
                    return true; // TODO! Где-то должен быть идентификатор канала
                }
            });

            // With 30 works, offset 25 and limit 10 give subList(25, 30). Unlike getEntityList,
            // this overload slices in memory and never reads a per-page asset.
            MaintenanceListDto maintenanceListDto = new MaintenanceListDto();
            // A page of limit items from offset; the last page may be shorter. An offset beyond
            // the list makes subList throw, which ends in onError.
            maintenanceListDto.setMaintenanceWorkDtos(maintenanceWorkList.subList(offset, Math.min(offset + limit, maintenanceWorkList.size())));
            callback.onData(maintenanceListDto);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Parses the whole maintenance-list.json on each call. Exceptions reach the caller's catch and
     * become onError.
     */
    private List<MaintenanceWorkDto> getAllMaintenanceList() throws Exception {
        String response = getAssetAsString("maintenance-list.json");
        Gson gson = createGson(null);
        MaintenanceListDto maintenanceListDto = gson.fromJson(response, MaintenanceListDto.class);
        return maintenanceListDto.getMaintenanceWorkDtos();
    }
}
