/*
 * Robolectric tests of the contractor screen. Setup logs in, chooses dashboard tab 2, clicks the
 * first contractor and keeps the tab host of its ContractorDataFragment. expandContract checks the
 * single contract row on tab 0 and clicks it, so the ViewSwitcher shows that contract in child 1.
 * It returns the ContractDataView there, whose own tab host leads to the contract's channel and
 * report lists. A click on a row in those lists must put a ChannelDataFragment or a
 * ReportDataFragment into contractor_content.
 */
package com.ixtanor.wisla.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixtanor.wisla.dashboard.fragments.data.ChannelDataFragment;
import com.ixtanor.wisla.dashboard.fragments.data.ContractorDataFragment;
import com.ixtanor.wisla.dashboard.fragments.data.ReportDataFragment;
import com.ixtanor.wisla.dashboard.views.data.ContractDataView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContractorScreenTest {

    private DashboardActivity dashboard;
    private TabHost contractorTabs;

    private static ListView list(View root) {
        return (ListView) root.findViewById(android.R.id.list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the first contractor, Northern Telecom, the customer of contract SLA-2024/01. */
    @Before
    public void openContractor() throws Exception {
        dashboard = StandIn.login(StandIn.PASSWORD);
        ((TabHost) dashboard.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        View contractors = dashboard.findViewById(R.id.contractor_content);
        StandIn.await(() -> list(contractors).getAdapter() != null);
        list(contractors).performItemClick(null, 0, 0);
        contractorTabs = (TabHost) StandIn.shown(dashboard, R.id.contractor_content, ContractorDataFragment.class)
                .findViewById(android.R.id.tabhost);
    }

    /** Robolectric's TabHost keeps a tab's content out of the view tree: it is the current view. */
    private static View tab(TabHost tabs, int index) {
        tabs.setCurrentTab(index);
        View content = tabs.getCurrentView();
        // Every tab passed here must contain a list with android.R.id.list, or the wait never
        // ends.
        StandIn.await(() -> list(content).getAdapter() != null);
        return content;
    }

    private ContractDataView expandContract() {
        ViewSwitcher switcher = (ViewSwitcher) tab(contractorTabs, 0);
        ListAdapter contracts = list(switcher).getAdapter();
        assertEquals(1, contracts.getCount());
        View row = contracts.getView(0, null, list(switcher));
        assertEquals("Contract №SLA-2024/01", text(row, R.id.contract_number));
        assertEquals("SLA", text(row, R.id.contract_type));
        // getMonthOfYear counts from 1, so subtracting 1 indexes months_standalone from 0; January
        // in the Moscow zone is element 0.
        String month = dashboard.getResources().getStringArray(R.array.months_standalone)[
                new DateTime(DateTimeZone.forID("Europe/Moscow")).getMonthOfYear() - 1];
        assertEquals("for " + month, text(row, R.id.contract_period_month));
        // Compliance depends on current data, so only the percent suffix is checked.
        assertTrue(text(row, R.id.contract_month_compliance).endsWith("%"));

        // The click must show the contract in switcher child 1, which repeats the month label.
        list(switcher).performItemClick(null, 0, 0);
        View item = switcher.getChildAt(1);
        assertEquals("for " + month, text(item, R.id.contract_period_month));
        return (ContractDataView) item.findViewById(R.id.contract_data_view);
    }

    @Test
    public void aContractsChannelOpensTheChannelScreen() {
        ContractDataView contract = expandContract();
        View channels = tab(contract.getTabHost(), 0);
        assertEquals(7, list(channels).getAdapter().getCount());
        // Clicking the third of seven channels must open a ChannelDataFragment in the contractor
        // slot.
        list(channels).performItemClick(null, 2, 2);
        StandIn.shown(dashboard, R.id.contractor_content, ChannelDataFragment.class);
    }

    @Test
    public void aContractsReportOpensTheReportScreen() {
        ContractDataView contract = expandContract();
        View reports = tab(contract.getTabHost(), 1);
        // The contract has six reports; the first must open a ReportDataFragment.
        assertEquals(6, list(reports).getAdapter().getCount());
        list(reports).performItemClick(null, 0, 0);
        StandIn.shown(dashboard, R.id.contractor_content, ReportDataFragment.class);
    }

    @Test
    public void theAboutTabShowsTheAddressAndRoles() {
        View about = tab(contractorTabs, 1);
        ListAdapter rows = list(about).getAdapter();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each about row has one text view. They are joined with ';' in adapter order: name,
            // country, city, address, then role.
            texts.append(text(rows.getView(i, null, list(about)), R.id.simple_info_item_text)).append(';');
        }
        assertEquals("Northern Telecom;Russia;Moscow;house 12, floor 3, room 301;Service customer;", texts.toString());
    }
}
