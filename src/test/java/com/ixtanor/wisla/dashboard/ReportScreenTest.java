/*
 * Drives the dashboard through its screens to one SLA report and checks what those screens show.
 * openReport logs in, filters the reports list, opens one version and keeps the report screen's
 * TabHost in reportTabs, which every test starts from. The services test walks the nested
 * ViewSwitchers down to a profile's metrics and histogram, then back up. The contract test reads
 * the second tab, and the restore test re-creates the screen from saved state and runs the
 * contract test again on it. Every wait goes through StandIn.await, which runs the main looper
 * until the server's answer has been shown.
 */
package com.ixtanor.wisla.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixtanor.wisla.dashboard.dto.report.ReportVersionBaseDto;
import com.ixtanor.wisla.dashboard.dto.report.SlaReportServiceWithProfilesDto;
import com.ixtanor.wisla.dashboard.fragments.data.ReportDataFragment;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportScreenTest {

    private DashboardActivity dashboard;
    /**
     * Tab host of the opened report screen; the restore test points it at the re-created screen
     * before it reuses the contract test.
     */
    private TabHost reportTabs;

    /**
     * Finds the list inside a screen root by the platform's standard list id, so one helper serves
     * the reports, services, profiles and contract screens.
     */
    private static ListView list(View root) {
        return (ListView) root.findViewById(android.R.id.list);
    }

    /** Opens last month's SLA report of contract SLA-2024/01 (version 302) from the reports tab. */
    @Before
    public void openReport() throws Exception {
        dashboard = StandIn.login(StandIn.PASSWORD);
        ((TabHost) dashboard.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        View reports = dashboard.findViewById(R.id.reports_content);
        // The list gets its first adapter only once the list request has answered.
        StandIn.await(() -> list(reports).getAdapter() != null);
        ListAdapter first = list(reports).getAdapter();
        ((EditText) reports.findViewById(R.id.edit_search)).setText("monthly");
        // The search builds a new adapter rather than refilling the old one, so the wait compares
        // identity with the first adapter; if the adapter never changed, this would time out after
        // 20 seconds.
        StandIn.await(() -> list(reports).getAdapter() != first);
        // Guards the position clicked next: the filtered list must hold version 302 at position 2,
        // or a different report would be opened.
        assertEquals(302, ((ReportVersionBaseDto) list(reports).getAdapter().getItem(2)).getId().intValue());
        list(reports).performItemClick(null, 2, 2);
        // Waits until the reports container holds a ReportDataFragment, because the click replaces
        // the list screen asynchronously.
        reportTabs = (TabHost) StandIn.shown(dashboard, R.id.reports_content, ReportDataFragment.class)
                .findViewById(android.R.id.tabhost);
    }

    @Test
    public void servicesShowTheirComplianceAndAProfileItsHistogramAndMetrics() {
        // Robolectric's TabHost selects no first tab by itself.
        reportTabs.setCurrentTab(0);
        // The tab's content is a ViewSwitcher: child 0 is the services list and child 1 the
        // content of the chosen service.
        ViewSwitcher switcher = (ViewSwitcher) reportTabs.getCurrentView();
        View servicesList = switcher.getChildAt(0);
        ListView services = list(servicesList);
        assertShown(switcher, servicesList);
        StandIn.await(() -> services.getAdapter() != null);
        assertEquals(7, services.getAdapter().getCount());
        // Each row is built from the adapter with no recycled view, so each check sees only the
        // bindings of that position.
        for (int i = 0; i < services.getAdapter().getCount(); i++) {
            SlaReportServiceWithProfilesDto service = (SlaReportServiceWithProfilesDto) services.getAdapter().getItem(i);
            View row = services.getAdapter().getView(i, null, services);
            // The icon must be created from exactly the resource that the service's compliance
            // status names.
            assertEquals(service.getComplianceStatus().getLightDrawable().getDrawableId(),
                    shadowOf(((ImageView) row.findViewById(R.id.service_compliance_status)).getDrawable()).getCreatedFromResId());
            assertTrue(((TextView) row.findViewById(R.id.service_average_readiness)).getText().toString().endsWith("%"));
        }

        // Choosing a service swaps the switcher to child 1 and sets the list to GONE, not merely
        // out of view.
        services.performItemClick(null, 0, 0);
        View content = switcher.getChildAt(1);
        assertShown(switcher, content);
        assertEquals(View.GONE, servicesList.getVisibility());
        assertEquals("Moscow - St Petersburg 1G", ((TextView) content.findViewById(R.id.service_name)).getText().toString());
        // The service content nests a second switcher: its child 0 lists the profiles and child 1
        // shows one profile.
        ViewSwitcher profiles = (ViewSwitcher) content.findViewById(R.id.wrapper_for_service_content);
        list(profiles.getChildAt(0)).performItemClick(null, 0, 0);
        View profile = profiles.getChildAt(1);
        assertShown(profiles, profile);

        // Ribbon column 0 is not checked; columns 1 and 2 hold load and loss, and the rx row shows
        // their values with units, such as "1200.5 bit/s" and "0.3 %".
        TableRow names = (TableRow) profile.findViewById(R.id.ribbon_metric_names);
        TableRow rx = (TableRow) profile.findViewById(R.id.ribbon_metric_rx);
        assertEquals("Load", ((TextView) names.getChildAt(1)).getText().toString());
        assertEquals("Loss", ((TextView) names.getChildAt(2)).getText().toString());
        assertTrue(((TextView) rx.getChildAt(1)).getText().toString().matches("\\d+(\\.\\d+)? bit/s"));
        assertTrue(((TextView) rx.getChildAt(2)).getText().toString().matches("\\d+(\\.\\d+)? %"));

        ViewGroup histogram = (ViewGroup) profile.findViewById(R.id.report_profile_status_histogram);
        // The histogram adds its chart view only after its data has loaded.
        StandIn.await(() -> histogram.getChildCount() > 0);
        XYMultipleSeriesDataset bars = (XYMultipleSeriesDataset) ((GraphicalView) histogram.getChildAt(0)).getData();
        assertEquals(5, bars.getSeriesCount());
        // Series 4 has one bar per day of last month in the Europe/Moscow zone: 31 items for a
        // 31-day month, 28 or 29 for February.
        XYSeries green = bars.getSeriesAt(4);
        DateTime lastMonth = new DateTime(DateTimeZone.forID("Europe/Moscow")).minusMonths(1);
        assertEquals(lastMonth.dayOfMonth().getMaximumValue(), green.getItemCount());
        // The test needs at least one day whose share in series 4 is below 100.
        boolean deviated = false;
        for (int i = 0; i < green.getItemCount(); i++) {
            deviated |= green.getY(i) < 100;
        }
        assertTrue("last month had deviations", deviated);

        // Tapping the caption goes back from the service to the list within the same switcher.
        content.findViewById(R.id.report_service_caption).performClick();
        assertShown(switcher, servicesList);
    }

    /**
     * A child counts as shown only when it is the switcher's current view and is also VISIBLE.
     */
    private static void assertShown(ViewSwitcher switcher, View child) {
        assertEquals(child, switcher.getCurrentView());
        assertEquals(View.VISIBLE, child.getVisibility());
    }

    @Test
    public void theReportScreenComesBackWithItsReportAfterTheProcessEnds() {
        // Saves and re-creates the whole dashboard as after the process ends, and returns the
        // fragment that replaces the current report screen.
        ReportDataFragment restored = StandIn.restored(dashboard,
                (ReportDataFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.reports_content));
        reportTabs = (TabHost) restored.getView().findViewById(android.R.id.tabhost);
        // Runs the contract check on the restored screen, so it passes only if the report's
        // identity survived the saved state.
        theContractTabShowsTheReportsContract();
    }

    @Test
    public void theContractTabShowsTheReportsContract() {
        // Tab 1 is the contract tab; the first row of its list holds the contract number.
        reportTabs.setCurrentTab(1);
        View contract = reportTabs.getCurrentView();
        StandIn.await(() -> list(contract).getAdapter() != null);
        View number = list(contract).getAdapter().getView(0, null, list(contract));
        assertEquals("SLA-2024/01", ((TextView) number.findViewById(R.id.simple_info_item_text)).getText().toString());
    }
}
