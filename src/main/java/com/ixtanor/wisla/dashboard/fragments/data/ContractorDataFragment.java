/*
 * Shows one contractor party in two tabs, its contracts and an "about" info list. The party
 * travels in the arguments bundle, and onActivityCreated reads it back before building the tabs.
 * addNewTab is given this fragment both as the content factory and as the tab-change listener.
 * Each tab fetches its data through the controller the first time it is selected and caches it in
 * a field, so later switches reuse it. The contracts tab is a ViewSwitcher: picking a contract
 * adds a detail view and flips to it, and clicking that view's header flips back to the list. A
 * full first page attaches a requester that pages through the rest.
 */
package com.ixtanor.wisla.dashboard.fragments.data;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.adapters.ContractsAdapter;
import com.ixtanor.wisla.dashboard.adapters.EntityInfoListAdapter;
import com.ixtanor.wisla.dashboard.app.Dashboard;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.controller.Requester;
import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDto;
import com.ixtanor.wisla.dashboard.dto.contract.ContractBaseDtoList;
import com.ixtanor.wisla.dashboard.dto.party.PartyDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionBaseDto;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.fragments.TabFragment;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;
import com.ixtanor.wisla.dashboard.info.EntityInfoList;
import com.ixtanor.wisla.dashboard.utils.UiUtils;
import com.ixtanor.wisla.dashboard.views.data.ContractDataView;

import java.text.DecimalFormat;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Manages and shows data fragment for contractor party.
 */
public class ContractorDataFragment extends TabFragment
        implements TabHost.TabContentFactory, TabHost.OnTabChangeListener, View.OnClickListener {

    private static final LogHelper LOG = LogHelper.forClass(ContractorDataFragment.class);

    /**
     * These tags must match in addNewTab, createTabContent and onTabChanged, because each of them
     * dispatches on the tag alone.
     */
    private static final String CONTRACTS_TAG = "contracts";
    private static final String ABOUT_TAG = "about";
    private static final String CONTRACTOR_ARGUMENT = "contractor";

    /**
     * Page size for contracts. The first request asks for offset 0 and limit 10, and a reply of
     * exactly 10 is taken to mean that more may follow.
     */
    private static final int CONTRACTS_MAXIMUM = 10;

    /**
     * contractsView is the list page, the switcher's first child. contractDataView is the detail
     * page for the contract last picked; it stays null until the first pick and is replaced on
     * each later pick.
     */
    private View
            contractsView,
            aboutView,
            contractDataView = null; //internal view within contracts tab

    private ViewSwitcher contractsSwitcher;

    /**
     * A null value means the contracts have not arrived yet and gates the load in
     * onContractsTabChanged. List positions from the contracts list index into it.
     */
    private List<ContractBaseDto> contracts;
    private EntityInfoList info;

    private PartyDto party;

    /**
     * The SLA period's start month is read in this zone rather than the device's zone.
     */
    private final DateTimeZone dateTimeZone = Dashboard.getDashboard().getServerTimeZone();

    private OnEntityClickListener<Long> onChannelClickListener;

    private OnEntityClickListener<ReportVersionBaseDto> onReportClickListener;

    /**
     * This listener be propagated to the contract data view as own set.
     *
     * @see ContractDataView#setOnChannelClickListener(OnEntityClickListener)
     */
    public OnEntityClickListener<Long> getOnChannelClickListener() {
        return onChannelClickListener;
    }

    public void setOnChannelClickListener(OnEntityClickListener<Long> onChannelClickListener) {
        this.onChannelClickListener = onChannelClickListener;
    }

    /**
     * This listener be propagated to the contract data view as own set.
     *
     * @see ContractDataView#setOnReportClickListener(OnEntityClickListener)
     */
    public OnEntityClickListener<ReportVersionBaseDto> getOnReportClickListener() {
        return onReportClickListener;
    }

    public void setOnReportClickListener(OnEntityClickListener<ReportVersionBaseDto> onReportClickListener) {
        this.onReportClickListener = onReportClickListener;
    }

    /**
     * The framework re-creates the fragment with this constructor; its contractor comes back from the
     * arguments.
     */
    public ContractorDataFragment() {
    }

    /**
     *
     * @param party Partner party which associated with current data fragment.
     */
    public ContractorDataFragment(PartyDto party) {
        // The field is set here for immediate use, and the bundle copy lets a re-created instance
        // restore it.
        this.party = party;
        Bundle arguments = new Bundle();
        arguments.putSerializable(CONTRACTOR_ARGUMENT, party);
        setArguments(arguments);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated overwrites the field from the arguments, so an instance built with the
        // no-argument constructor and given arguments still gets its contractor.
        party = (PartyDto) getArguments().getSerializable(CONTRACTOR_ARGUMENT);
        setupTabs(getActivity());
    }

    private void setupTabs(Context context) {
        // The listener is registered before any tab is added, so a tab change the host raises
        // while the tabs are added already reaches onTabChanged.
        getTabHost().setOnTabChangedListener(this);
        addNewTab(context, CONTRACTS_TAG, context.getText(R.string.contractor_data_contracts), this);
        addNewTab(context, ABOUT_TAG, context.getString(R.string.contractor_data_about), this);
    }

    @Override
    public View createTabContent(String tag) {
        if (CONTRACTS_TAG.equals(tag))
            return createContractsTabContent();
        else if (ABOUT_TAG.equals(tag))
            return createAboutTabContent();
        // Any tag other than the two known ones gets no content.
        return null;
    }

    private View createContractsTabContent() {
        Context context = getActivity();
        // The switcher starts with the list as its only child. onContractClick later adds the
        // detail view as the second child.
        contractsSwitcher = new ViewSwitcher(context);
        contractsView = View.inflate(context, R.layout.simple_list, null);
        contractsSwitcher.addView(contractsView);
        return contractsSwitcher;
    }

    private View createAboutTabContent() {
        aboutView = View.inflate(getActivity(), R.layout.simple_list, null);
        return aboutView;
    }

    @Override
    public void onTabChanged(String tag) {
        if (CONTRACTS_TAG.equals(tag)) {
            //initial load data for contracts
            onContractsTabChanged();
        }
        else if (ABOUT_TAG.equals(tag)) {
            //initial load data for about
            onAboutTabChanged();
        }
    }

    private void onContractsTabChanged() {
        // The load runs only while contracts is still null. contracts is set only in the reply, so
        // once data arrives, later selections of this tab do nothing.
        if (contracts == null) {
            Context context = getActivity();
            Controller controller = ControllerFactory.getController(context);
            controller.getContractController().getContractsByContractor(
                    new AbstractCallback<ContractBaseDtoList>(context, LOG) {
                        @Override
                        protected void internalOnData(ContractBaseDtoList data) {
                            contracts = data.getContracts();

                            UiUtils ui = new UiUtils(contractsView);
                            ContractsAdapter adapter = new ContractsAdapter(context, contracts);
                            // Suppose a contractor has 25 contracts. The first reply holds 10,
                            // which equals CONTRACTS_MAXIMUM, so a requester starting at offset 10
                            // is attached to the adapter. A reply of 7 means everything arrived,
                            // and no requester is attached.
                            if (data.getSize() == CONTRACTS_MAXIMUM) {
                                // The arguments are (limit, offset), both 10 here: pages of ten
                                // that begin right after the first page.
                                RequesterForContracts requesterForContracts = new RequesterForContracts(CONTRACTS_MAXIMUM, CONTRACTS_MAXIMUM);
                                requesterForContracts.setContractor(party);
                                adapter.setRequester(requesterForContracts);
                            }
                            ui.setListAdapter(adapter, onItemContractClick);
                        }
                    },
                    party.getId(),
                    0,
                    CONTRACTS_MAXIMUM
            );
        }
    }

    private void onAboutTabChanged() {
        if (info == null) {
            final Context context = getActivity();
            Controller controller = ControllerFactory.getController(context);
            // The info controller builds the "about" list from the party. The list is kept in info
            // so that later selections skip the request.
            controller.getInfoController().createInfoByContractor(party,
                    new AbstractCallback<EntityInfoList>(getActivity(), LOG) {
                        @Override
                        protected void internalOnData(EntityInfoList data) {
                            info = data;
                            UiUtils ui = new UiUtils(aboutView);
                            ui.setListAdapter(new EntityInfoListAdapter(context, info));
                        }
                    }
            );
        }
    }

    /**
     * Creates and sets up internal view for current selected contract.
     *
     * @param contract Contract which associated with data contract fragment.
     */
    private void onContractClick(ContractBaseDto contract) {
        // A ViewSwitcher holds at most two children, so the previous detail view must be removed
        // before a new one is added, or addView would throw.
        if (contractDataView != null)
            contractsSwitcher.removeView(contractDataView);

        final Context context = getActivity();

        contractDataView = View.inflate(context, R.layout.contract_item_data, null);
        ContractDataView dataView = (ContractDataView) contractDataView.findViewById(R.id.contract_data_view);
        RelativeLayout caption = (RelativeLayout) contractDataView.findViewById(R.id.contract_item_header);

        // The contract and both listeners are set before setup() is called on the detail view.
        dataView.setContract(contract);
        dataView.setOnChannelClickListener(onChannelClickListener);
        dataView.setOnReportClickListener(onReportClickListener);
        dataView.setup();

        UiUtils contractDataUi = new UiUtils(contractDataView);
        // A click on the header reaches onClick, which flips the switcher back to the list.
        contractDataUi.setOnClickListener(this, R.id.contract_item_header);

        UiUtils captionUi = new UiUtils(caption);
        // The contract number lives outside the header, so it is set through the helper for the
        // whole detail view. The other caption fields use captionUi.
        contractDataUi.setText(
                getString(R.string.ui_contract_number, contract.getName()),
                R.id.contract_number
        );

        captionUi.setDrawable(
                new UiUtils.ResourceDrawableSequence(
                        R.drawable.contractor_item_arrow_bottom
                ),
                R.id.contract_expand_image
        );

        captionUi.setText(contract.getType().toString(), R.id.contract_type);
        TextView monthCompliance =  (TextView) caption.findViewById(R.id.contract_month_compliance);
        // The compliance status's square icon goes on the left; the zeros mean no icon on the
        // other sides.
        monthCompliance.setCompoundDrawablesWithIntrinsicBounds(
                contract.getContractSlaComplianceStatusDto().getComplianceStatus().getSquareDrawable().getDrawableId(),
                0, 0, 0
        );
        // "#.##" keeps at most two fraction digits and drops trailing zeros. 99.456 shows as
        // "99.46%", 97.5 as "97.5%", 100 as "100%", and a null value shows as "-%".
        DecimalFormat dFormat = new DecimalFormat("#.##");
        monthCompliance.setText((contract.getContractSlaComplianceStatusDto().getComplianceValue() == null
                ? "-" : dFormat.format(contract.getContractSlaComplianceStatusDto().getComplianceValue()))+"%");

        captionUi.setDrawable(
                new UiUtils.ResourceDrawableSequence(
                        R.drawable.contract_item_arrow_left
                ),
                R.id.contract_expand_image
        );

        // Without a start date the period label is set to the empty string.
        String monthString = "";
        if (contract.getContractSlaComplianceStatusDto().getStartDate() != null) {
            // getMonthOfYear returns 1 to 12, so January reads entry 0.
            String months[] = context.getResources().getStringArray(R.array.months_standalone);
            // The start date is converted to the server zone before its month is taken. An instant
            // at 23:30 UTC on a month's last day therefore reads as the next month in a zone three
            // hours ahead.
            monthString = String.format(
                    context.getString(R.string.ui_period_for),
                    months[new DateTime(contract.getContractSlaComplianceStatusDto().getStartDate())
                            .withZone(dateTimeZone)
                            .getMonthOfYear() - 1
                    ]);
        }

        captionUi.setText(monthString, R.id.contract_period_month);

        // A pick can only come from the list, which is child 0, so after the new detail view is
        // added as child 1, showNext displays it.
        contractsSwitcher.addView(contractDataView);
        contractsSwitcher.showNext();
    }

    private final AdapterView.OnItemClickListener onItemContractClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
            // The row position indexes straight into contracts, which assumes the adapter shows
            // its rows in the same order as this list.
            onContractClick(contracts.get(position));
        }
    };

    @Override
    public void onClick(View view) {
        // Only the detail header registers this fragment as its click listener; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.contract_item_header:
                onContractItemHeaderClick();
                break;
        }
    }

    /**
     * Replaces current view of contract to the contracts list.
     */
    private void onContractItemHeaderClick() {
        // With two children, showNext wraps from the detail view at index 1 back to the list at
        // index 0.
        contractsSwitcher.showNext();
    }


    /**
     * The adapter uses this to fetch further pages. Each successful reply moves offset on by
     * limit, so successive requests start at 10, 20, 30 and so on.
     */
    private class RequesterForContracts implements Requester<List<ContractBaseDto>> {

        private int offset;
        private final int limit;

        /**
         * The contractor must be set before request() runs, because its id is read there.
         * onContractsTabChanged sets it right after construction.
         */
        private PartyDto contractor;

        public RequesterForContracts(int limit, int offset) {
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        public void request(final Callback<List<ContractBaseDto>> callback) {
            Controller controller = ControllerFactory.getController(getActivity());
            controller.getContractController().getContractsByContractor(
                    new AbstractCallback<ContractBaseDtoList>(getActivity(), LOG) {
                        @Override
                        protected void internalOnData(ContractBaseDtoList data) {
                            // The offset advances only when data arrives, so a request that
                            // returns no data is next made again from the same offset.
                            offset += limit;
                            // Only the contract list is passed on to the adapter's callback; the
                            // surrounding DTO is dropped.
                            callback.onData(data.getContracts());
                        }
                    },
                    contractor.getId(),
                    offset,
                    limit
            );
        }

        public void setContractor(PartyDto contractor) {
            this.contractor = contractor;
        }

    }


}
