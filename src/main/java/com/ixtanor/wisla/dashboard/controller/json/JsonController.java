/*
 * Builds one instance of each JSON-asset controller at construction and hands out those same
 * instances for its whole life, so every caller shares them. Every controller receives the same
 * Context. InfoControllerImpl comes from the base package, not this one. The four search getters
 * decide per call: null or empty text returns the shared plain controller, which therefore also
 * serves as a SearchController for that type. Any other text builds a fresh search controller that
 * holds the text.
 */
package com.ixtanor.wisla.dashboard.controller.json;

import android.content.Context;

import com.ixtanor.wisla.dashboard.controller.ContractController;
import com.ixtanor.wisla.dashboard.controller.ContractorController;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.InfoController;
import com.ixtanor.wisla.dashboard.controller.MaintenanceController;
import com.ixtanor.wisla.dashboard.controller.PassportController;
import com.ixtanor.wisla.dashboard.controller.ProfileController;
import com.ixtanor.wisla.dashboard.controller.ReportController;
import com.ixtanor.wisla.dashboard.controller.SearchController;
import com.ixtanor.wisla.dashboard.controller.ServiceController;
import com.ixtanor.wisla.dashboard.controller.base.BaseController;
import com.ixtanor.wisla.dashboard.controller.base.InfoControllerImpl;
import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDtoList;
import com.ixtanor.wisla.dashboard.dto.party.PartyListDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportListDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDtoList;

/**
 * Фабрика контроллеров.
 */
public class JsonController extends BaseController implements Controller {

    /**
     * These fields are final and set once in the constructor, so each getter returns the same
     * instance on every call.
     */
    private final ContractorController contractorController;

    private final ContractController contractController;

    private final ServiceController serviceController;

    private final ReportController reportController;

    private final PassportController passportController;

    private final MaintenanceController maintenanceController;

    private final ProfileController profileController;

    private final InfoController infoController;

    /**
     * Every controller is created eagerly here, whether or not a caller ever requests it.
     */
    public JsonController(final Context context) {
        super(context);
        contractorController = new JsonContractorController(context);
        contractController = new JsonContractController(context);
        serviceController = new JsonServiceController(context);
        reportController = new JsonReportController(context);
        passportController = new JsonPassportController(context);
        maintenanceController = new JsonMaintenanceController(context);
        profileController = new JsonProfileController(context);
        infoController = new InfoControllerImpl(context);
    }


    /** {@inheritDoc} */
    @Override
    public ContractorController getContractorController() {
        return contractorController;
    }

    /** {@inheritDoc} */
    @Override
    public ContractController getContractController() {
        return contractController;
    }

    /** {@inheritDoc} */
    @Override
    public ServiceController getServiceController() {
        return serviceController;
    }

    /** {@inheritDoc} */
    @Override
    public ReportController getReportController() {
        return reportController;
    }

    @Override
    public PassportController getPassportController() {
        return passportController;
    }

    @Override
    public MaintenanceController getMaintenanceController() {
        return maintenanceController;
    }

    @Override
    public ProfileController getProfileController() {
        return profileController;
    }

    @Override
    public InfoController getInfoController() {
        return infoController;
    }

    /** {@inheritDoc} */
    @Override
    public SearchController<ServiceBaseDtoList> getServiceSearchController(CharSequence search) {
        // A null or zero-length search returns the shared service controller and so its full list.
        // Any other text, even a single space of length 1, gets a new JsonServiceSearchController
        // on each call.
        return search == null || search.length() == 0 ? serviceController : new JsonServiceSearchController(getContext(), search.toString());
    }

    /** {@inheritDoc} */
    @Override
    public SearchController<PartyListDto> getContractorSearchController(final CharSequence search) {
        // Same rule as for services: empty text reuses the shared contractor controller, and other
        // text creates a new search controller each time.
        return search == null || search.length() == 0 ? contractorController : new JsonContractorSearchController(getContext(), search.toString());
    }

    /** {@inheritDoc} */
    @Override
    public SearchController<ContractBaseDtoList> getContractSearchController(final CharSequence search) {
        // Same rule again for contracts; the shared JsonContractController answers empty searches.
        return search == null || search.length() == 0 ? contractController : new JsonContractSearchController(getContext(), search.toString());
    }

    /** {@inheritDoc} */
    @Override
    public SearchController<ReportListDto> getReportSearchController(final CharSequence search) {
        // Same rule for reports; only non-empty text creates a new JsonReportSearchController.
        return search == null || search.length() == 0 ? reportController : new JsonReportSearchController(getContext(), search.toString());
    }
}
