/*
 * Report search, report listing by channel or by contract with an optional page, deviations per
 * profile within a report version, lookup of one report, and the paged services of a report
 * version.
 */
package com.ixtanor.wisla.dashboard.controller;

import com.ixtanor.wisla.dashboard.dto.report.DeviationListDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportListDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionDto;
import com.ixtanor.wisla.dashboard.dto.report.SlaReportServiceWithProfilesDtoList;

import java.math.BigInteger;

public interface ReportController extends SearchController<ReportListDto> {

    void getReportsByChannel(Callback<ReportListDto> callback, Long serviceId);

    void getReportsByChannel(Callback<ReportListDto> callback, Long serviceId, int offset, int limit);

    /**
     * The unpaged form; the overload below takes an offset and a limit.
     */
    void getReportsByContract(Callback<ReportListDto> callback, Long contractId);

    void getReportsByContract(Callback<ReportListDto> callback, Long contractId, int offset, int limit);

    /**
     * Report ids are BigInteger, while service, contract and profile ids are Long.
     */
    void getProfileDeviationsByReportVersion(Callback<DeviationListDto> callback, BigInteger reportId, Long profileId);

    void getReportById(Callback<ReportVersionDto> callback, BigInteger reportId);

    /**
     * Get services with their profiles for this report version
     * @param callback callback
     * @param reportId reportId
     * @param offset offset
     * @param limit limit
     */
    void getServicesByReportVersion(Callback<SlaReportServiceWithProfilesDtoList> callback, BigInteger reportId, int offset,
                             int limit);

}
