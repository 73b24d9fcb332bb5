/*
 * Builds one web-backed controller per domain area from a shared Android Context and hands them
 * out through the Controller interface, so callers reach every area through a single object. Each
 * plain getter returns the instance created in the constructor for as long as this object lives.
 * The four search getters choose between that shared list controller and a new search controller,
 * depending on whether search text is present, so plain and filtered listing both come back as a
 * SearchController.
 */
package com.ixtanor.wisla.dashboard.controller.web;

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
import com.ixtanor.wisla.dashboard.controller.base.BaseWebController;
import com.ixtanor.wisla.dashboard.controller.base.InfoControllerImpl;
import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDtoList;
import com.ixtanor.wisla.dashboard.dto.party.PartyListDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportListDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDtoList;

public class WebController extends BaseWebController implements Controller {
    private final ContractorController contractorController;
    private final ContractController contractController;
    private final ServiceController serviceController;
    private final ReportController reportController;
    private final PassportController passportController;
    private final MaintenanceController maintenanceController;
    private final ProfileController profileController;
    private final InfoController infoController;

    /**
     * Creates every sub-controller eagerly with the same context that is passed to the base class;
     * all fields are final, so each is set once here and never replaced.
     */
    public WebController(Context context) {
        super(context);

        this.contractorController = new WebContractorController(context);
        this.contractController = new WebContractController(context);
        this.serviceController = new WebServiceController(context);
        this.reportController = new WebReportController(context);
        this.passportController = new WebPassportController(context);
        this.maintenanceController = new WebMaintenanceController(context);
        this.profileController = new WebProfileController(context);
        // The info controller comes from InfoControllerImpl in the base package, unlike the
        // others, which are Web-prefixed classes from this package.
        this.infoController = new InfoControllerImpl(context);
    }

    @Override
    public ContractorController getContractorController() {
        return contractorController;
    }

    @Override
    public ContractController getContractController() {
        return contractController;
    }

    @Override
    public ServiceController getServiceController() {
        return serviceController;
    }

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

    @Override
    public SearchController<ServiceBaseDtoList> getServiceSearchController(CharSequence search) {
        // Null and empty input both select the shared serviceController; any other text yields a
        // new WebServiceSearchController on each call, built with the base context. For example ""
        // returns serviceController, while "gold" returns a new search controller holding "gold".
        // Calling toString() gives that controller an immutable String instead of the caller's
        // CharSequence.
        return (search == null || search.length() == 0) ?
                serviceController : new WebServiceSearchController(getContext(), search.toString());
    }

    @Override
    public SearchController<PartyListDto> getContractorSearchController(CharSequence search) {
        // Same rule as the service search: null or empty selects the shared contractorController,
        // otherwise a new WebContractorSearchController is built for this text.
        return (search == null || search.length() == 0) ?
                contractorController : new WebContractorSearchController(getContext(), search.toString());
    }

    @Override
    public SearchController<ContractBaseDtoList> getContractSearchController(CharSequence search) {
        // Null or empty selects contractController; any other text gets its own
        // WebContractSearchController.
        return (search == null || search.length() == 0) ?
                contractController : new WebContractSearchController(getContext(), search.toString());
    }

    @Override
    public SearchController<ReportListDto> getReportSearchController(CharSequence search) {
        // Null or empty selects reportController; any other text gets its own
        // WebReportSearchController.
        return (search == null || search.length() == 0) ?
                reportController : new WebReportSearchController(getContext(), search.toString());
    }
}
