/*
 * Loads the report list from StandIn's server before each test and checks report versions by id.
 * lines renders a version's row with ReportsAdapter and reads its two period lines. slots fetches
 * the version's first service, builds a ProfileStatusHistogram for its first item and counts the
 * bars. Expected texts are computed from the current date in SERVER_ZONE, so they follow the
 * clock.
 */
package com.ixtanor.wisla.dashboard.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.StandIn;
import com.ixtanor.wisla.dashboard.StandIn.Answer;
import com.ixtanor.wisla.dashboard.adapters.ReportsAdapter;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.dto.report.ReportListDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionBaseDto;
import com.ixtanor.wisla.dashboard.dto.report.SlaReportServiceWithProfilesDtoList;
import com.ixtanor.wisla.dashboard.views.report.ProfileStatusHistogram;

import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * How reports show their period: the list's two lines and the histogram's slots per period type.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportPeriodsTest {

    private static final DateTimeZone SERVER_ZONE = DateTimeZone.forID("Europe/Moscow");

    private Activity activity;
    private Controller controller;
    private List<ReportVersionBaseDto> versions;

    @Before
    public void loadReports() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandIn.configure(activity, StandIn.PASSWORD);
        controller = ControllerFactory.getController(activity);
        Answer<ReportListDto> reports = new Answer<>();
        controller.getReportController().getEntityList(reports, 0, 0);
        versions = reports.await().getReports();
    }

    /**
     * Searches the list in order by id; an absent id fails the test with the id as the message.
     */
    private ReportVersionBaseDto version(int id) {
        for (ReportVersionBaseDto version : versions) {
            if (version.getId().intValue() == id) {
                return version;
            }
        }
        throw new AssertionError(id);
    }

    private String[] lines(int id) {
        // The adapter is built over the whole list so that the row index matches what
        // versions.indexOf gives; no recycled view or parent is passed.
        View row = new ReportsAdapter(activity, versions).getView(versions.indexOf(version(id)), null, null);
        return new String[] {((TextView) row.findViewById(R.id.report_period_first_line)).getText().toString(),
                ((TextView) row.findViewById(R.id.report_period_second_line)).getText().toString()};
    }

    @Test
    public void theListNamesMonthsAndQuarters() {
        String[] months = activity.getResources().getStringArray(R.array.months_standalone);
        // Starting from the first day at midnight keeps month steps from clipping the day.
        DateTime thisMonth = new DateTime(SERVER_ZONE).withDayOfMonth(1).withTimeAtStartOfDay();
        DateTime lastMonth = thisMonth.minusMonths(1);
        // Version 302 covers last month: the first line is the standalone month name and the
        // second line the year.
        assertEquals(months[lastMonth.getMonthOfYear() - 1], lines(302)[0]);
        assertEquals(String.valueOf(lastMonth.getYear()), lines(302)[1]);

        String today = new DateTime(SERVER_ZONE).toString("dd");
        // Version 301 covers the current month so far: "01-" plus today's two-digit day, such as
        // "01-17", then the month and year.
        assertEquals("01-" + today, lines(301)[0]);
        assertEquals(months[thisMonth.getMonthOfYear() - 1] + " " + thisMonth.getYear(), lines(301)[1]);

        // (m - 1) / 3 * 3 + 1 gives the first month of the current quarter, and going back three
        // months gives last quarter. For May: 4 / 3 * 3 + 1 = 4, April, back to January, quarter
        // 1. For January it gives October of the year before, quarter 4.
        DateTime lastQuarter = thisMonth.withMonthOfYear((thisMonth.getMonthOfYear() - 1) / 3 * 3 + 1).minusMonths(3);
        assertEquals((lastQuarter.getMonthOfYear() - 1) / 3 + 1 + " quarter", lines(314)[0]);
    }

    /** Bars of the histogram for the first profile of the version's first service. */
    private int slots(int id) {
        ReportVersionBaseDto version = version(id);
        Answer<SlaReportServiceWithProfilesDtoList> services = new Answer<>();
        controller.getReportController().getServicesByReportVersion(services, version.getId(), 0, 1);
        ProfileStatusHistogram histogram = new ProfileStatusHistogram(activity);
        histogram.setReport(version);
        // The histogram needs the report, the period of its parent report and the item before
        // setup; setup adds the chart view only later, hence the wait.
        histogram.setReportInterval(new Interval(version.getParentReport().getStartDate(), version.getParentReport().getEndDate()));
        histogram.setReportItem(services.await().getServices().get(0).getReportItems().get(0));
        histogram.setup();
        StandIn.await(() -> histogram.getChildCount() > 0);
        XYMultipleSeriesDataset bars = (XYMultipleSeriesDataset) ((GraphicalView) histogram.getChildAt(0)).getData();
        return bars.getSeriesAt(0).getItemCount();
    }

    @Test
    public void theHistogramHasASlotPerFiveMinutesHourOrDay() {
        // 12 slots fit five-minute bars over an hour, 24 fit hourly bars over a day and 7 fit
        // daily bars over a week.
        assertEquals(12, slots(317));
        assertEquals(24, slots(305));
        assertEquals(7, slots(311));
    }
}
