/*
 * Trouble ticket search, per-service listing with an optional offset and limit page, and lookup of
 * one ticket together with its simple metrics.
 */
package com.ixtanor.wisla.dashboard.controller;

import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketListDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketWithSimpleMetricsDto;

public interface PassportController extends SearchController<TroubleTicketListDto> {

    void getPassportsByChannel(Callback<TroubleTicketListDto> callback, Long serviceId);

    void getPassportsByChannel(Callback<TroubleTicketListDto> callback, Long serviceId, int offset, int limit);

    void getPassportById(Callback<TroubleTicketWithSimpleMetricsDto> callback, Long id);

}
