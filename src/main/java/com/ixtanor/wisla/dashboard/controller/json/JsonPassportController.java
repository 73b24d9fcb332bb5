/*
 * Serves passports, typed as trouble-ticket DTOs, from bundled JSON assets and reports through the
 * caller's Callback, sending any exception to onError. The plain list reads a per-page asset named
 * after offset and limit. A single passport reads its own passport_<id>.json file. Channel queries
 * filter passports.json by service id and page the result in memory. Each call reads and parses
 * again, and no state is kept.
 */
package com.ixtanor.wisla.dashboard.controller.json;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.PassportController;
import com.ixtanor.wisla.dashboard.controller.base.BaseJsonController;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketBaseDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketListDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketWithSimpleMetricsDto;
import com.ixtanor.wisla.dashboard.utils.CollectionUtils;

import java.util.List;

/**
 * Контроллер паспортов.
 */
public class JsonPassportController extends BaseJsonController implements PassportController {

    public JsonPassportController(final Context context) {
        super(context);
    }

    /** {@inheritDoc} */
    @Override
    public void getEntityList(final Callback<TroubleTicketListDto> callback) {
        // Delegates with offset 0 and limit 0, reading troubleTicketsList_offset_0_limit_0.json.
        // Unlike the maintenance controller there is no extra try here, so an exception thrown by
        // onError itself leaves this method.
        getEntityList(callback, 0, 0);
    }

    /** {@inheritDoc} */
    @Override
    public void getEntityList(final Callback<TroubleTicketListDto> callback, final int offset, final int limit) {
        try {
            Gson gson = createGson(null);
            // Offset 40 and limit 20 read troubleTicketsList_offset_40_limit_20.json; no slicing
            // happens here.
            String response = getAssetAsString(String.format("troubleTicketsList_offset_%d_limit_%d.json", offset, limit));
            callback.onData(gson.fromJson(response, TroubleTicketListDto.class));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getPassportById(Callback<TroubleTicketWithSimpleMetricsDto> callback, Long passportId) {
        try {
            callback.onData(getPassport(passportId));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getPassportsByChannel(Callback<TroubleTicketListDto> callback, final Long serviceId) {
        try {
            List<TroubleTicketBaseDto> troubleTicketBases = CollectionUtils.filterList(getAllPassports(), new CollectionUtils.FilterListener<TroubleTicketBaseDto>() {
                @Override
                public boolean onFilter(final TroubleTicketBaseDto data) {
                    // Service ids are compared by value with equals, so a null serviceId selects
                    // no passports.
                    return data.getServiceId().equals(serviceId);
                }
            });

            TroubleTicketListDto troubleTicketListDto = new TroubleTicketListDto();
            troubleTicketListDto.setTroubleTicketBaseDtos(troubleTicketBases);

            callback.onData(troubleTicketListDto);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getPassportsByChannel(Callback<TroubleTicketListDto> callback, final Long serviceId, final int offset, final int limit) {
        try {
            List<TroubleTicketBaseDto> troubleTicketBases = CollectionUtils.filterList(getAllPassports(), new CollectionUtils.FilterListener<TroubleTicketBaseDto>() {
                @Override
                public boolean onFilter(final TroubleTicketBaseDto data) {
                    return data.getServiceId().equals(serviceId);
                }
            });

            // Filtering before paging means offset counts only this service's passports. With 10
            // passports of which 3 belong to the service, offset 0 and limit 2 give the first two
            // matches.
            TroubleTicketListDto troubleTicketListDto = new TroubleTicketListDto();
            // A page of limit items from offset; the last page may be shorter. An offset beyond
            // the filtered list makes subList throw, which reaches onError.
            troubleTicketListDto.setTroubleTicketBaseDtos(troubleTicketBases.subList(offset, Math.min(offset + limit, troubleTicketBases.size())));

            callback.onData(troubleTicketListDto);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Parses the whole passports.json on each call. Exceptions propagate to the caller's catch and
     * end in onError.
     */
    private List<TroubleTicketBaseDto> getAllPassports() throws Exception {
        String response = getAssetAsString("passports.json");
        Gson gson = createGson(null);
        TroubleTicketListDto troubleTicketListDto = gson.fromJson(response, TroubleTicketListDto.class);
        return troubleTicketListDto.getTroubleTicketBaseDtos();
    }

    private TroubleTicketWithSimpleMetricsDto getPassport(final Long passportId) throws Exception {
        // Passport 42 reads passport_42.json. A null id is formatted by %d as the text null, so
        // the read asks for passport_null.json. The result is parsed into the richer metrics type,
        // not the list entry type.
        String response = getAssetAsString(String.format("passport_%d.json", passportId));
        Gson gson = createGson(null);
        return gson.fromJson(response, TroubleTicketWithSimpleMetricsDto.class);
    }
}
