/*
 * Builds each list row for a report version: contractor, template and contract number, a two-line
 * period label and a status drawable. The period start comes from the parent report's end date
 * minus its period. The period end is that end date, or the creation time for predicted versions.
 * The period type and predicted status then pick one of the set* helpers, and each helper fills
 * the same two period TextViews.
 */
package com.ixtanor.wisla.dashboard.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.app.Dashboard;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionBaseDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionStatusEnum;
import com.ixtanor.wisla.dashboard.dto.report.SrtPeriod;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ReportsAdapter extends AbstractRequestAdapter<ReportVersionBaseDto> {
    /**
     * Every formatter below is pinned to the server time zone, so dates print on the server's
     * calendar whatever the device zone is. The period arithmetic in internalGetView uses the same
     * zone, so the printed fields match the computed instants.
     */
    private final DateTimeZone dateTimeZone = Dashboard.getDashboard().getServerTimeZone();
    private final DateTimeFormatter dayDateFormatter = DateTimeFormat.forPattern("dd.MM.yyyy").withZone(dateTimeZone);
    private final DateTimeFormatter dayMonthFormatter = DateTimeFormat.forPattern("d.MM").withZone(dateTimeZone);
    private final DateTimeFormatter dayMonthDateFormatter = DateTimeFormat.forPattern("dd MMMM").withZone(dateTimeZone);
    private final DateTimeFormatter yearDateFormatter = DateTimeFormat.forPattern("yyyy").withZone(dateTimeZone);
    private final DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm").withZone(dateTimeZone);

    public ReportsAdapter(Context context, List<ReportVersionBaseDto> reports) {
        super(context, reports);
    }

    @Override
    protected View internalGetView(int position, View view) {
        // A recycled row is reused as is; every field below is overwritten, so nothing from an
        // earlier position stays visible.
        if (view == null) {
            view = View.inflate(getContext(), R.layout.item_report, null);
        }
        UiUtils ui = new UiUtils(view);
        ReportVersionBaseDto report = getItems().get(position);

        ui.setText(report.getParentReport().getContractorName(), R.id.report_name1);
        ui.setText(report.getParentReport().getTemplateName(), R.id.report_name2);
        ui.setText(getContext().getString(R.string.ui_contract_number, report.getParentReport().getContractName()), R.id.report_contract_number);

        long reportPeriodMs;
        // Months and quarters vary in length, so the start is found by stepping the calendar
        // period back from the end date in the server zone; a 30-day month then gives 30 ×
        // 86,400,000 ms. Other periods use a fixed standard duration, e.g. 3,600,000 ms for one
        // hour.
        if (report.getParentReport().getPeriodType().equals(SrtPeriod.MONTH) || report.getParentReport().getPeriodType().equals(SrtPeriod.QUARTERLY)) {
            DateTime start = new DateTime(report.getParentReport().getEndDate()).withZone(dateTimeZone).minus(report.getParentReport().getPeriodType().getJodaTimePeriod());
            reportPeriodMs = report.getParentReport().getEndDate() - start.getMillis();
        } else {
            reportPeriodMs = report.getParentReport().getPeriodType().getJodaTimePeriod().toStandardDuration().getMillis();
        }
        DateTime startDate = new DateTime(report.getParentReport().getEndDate() - reportPeriodMs).withZone(dateTimeZone);
        DateTime endDate;
        // A predicted version covers the period only up to its creation, so its end is the
        // creation time. A daily report predicted at 14:20 is then labelled from the period start
        // to 14:20.
        if (report.getStatus().equals(ReportVersionStatusEnum.PREDICTED)) {
            endDate = new DateTime(report.getCreationDate()).withZone(dateTimeZone);
        } else {
            endDate = new DateTime(report.getParentReport().getEndDate()).withZone(dateTimeZone);
        }

        // Completed daily, monthly and quarterly reports show only their calendar label, while
        // predicted ones show the partial range. Weekly reports always show both start and end
        // dates. Any other period type throws.
        switch (report.getParentReport().getPeriodType()) {
            case HOUR:
                setHourPeriod(view, startDate, endDate);
                break;
            case DAILY:
                if (report.getStatus().equals(ReportVersionStatusEnum.PREDICTED)) {
                    setHourPeriod(view, startDate, endDate);
                } else {
                    setDayPeriod(view, startDate);
                }
                break;
            case WEEK:
                setFullDaysPeriod(view, startDate, endDate);
                break;
            case MONTH:
                if (report.getStatus().equals(ReportVersionStatusEnum.PREDICTED)) {
                    setDaysPeriod(view, startDate, endDate);
                } else {
                    setMonthPeriod(view, startDate);
                }
                break;
            case QUARTERLY:
                if (report.getStatus().equals(ReportVersionStatusEnum.PREDICTED)) {
                    setQuarterPredictedPeriod(view, startDate, endDate);
                } else {
                    setQuarterPeriod(view, startDate);
                }
                break;
            default:
                throw new RuntimeException("Got null report");
        }

        ui.setDrawable(report.getStatus().getStatusDrawable(), R.id.report_status);

        return view;
    }

    private void setHourPeriod(View parentView, DateTime startDate, DateTime endDate) {
        TextView firstLine = (TextView) parentView.findViewById(R.id.report_period_first_line);
        TextView secondLine = (TextView) parentView.findViewById(R.id.report_period_second_line);

        // An end exactly at midnight closes the previous day, so it is printed as 24:00; e.g. a
        // period from 23:00 to 00:00 reads "23:00-24:00", with the start's date on the second
        // line.
        if (endDate.getHourOfDay() == 0 && endDate.getMinuteOfHour() == 0) {
            firstLine.setText(String.format("%s-%s", timeFormatter.print(startDate), "24:00"));
        } else {
            firstLine.setText(String.format("%s-%s", timeFormatter.print(startDate), timeFormatter.print(endDate)));
        }
        secondLine.setText(dayDateFormatter.print(startDate));
    }

    private void setDayPeriod(View parentView, DateTime startDate) {
        TextView firstLine = (TextView) parentView.findViewById(R.id.report_period_first_line);
        TextView secondLine = (TextView) parentView.findViewById(R.id.report_period_second_line);

        // The first line holds day and month name, the second only the year, both taken from the
        // start.
        firstLine.setText(dayMonthDateFormatter.print(startDate));
        secondLine.setText(yearDateFormatter.print(startDate));
    }

    private void setDaysPeriod(View parentView, DateTime startDate, DateTime endDate) {
        String[] months = getContext().getResources().getStringArray(R.array.months_standalone);
        TextView firstLine = (TextView) parentView.findViewById(R.id.report_period_first_line);
        TextView secondLine = (TextView) parentView.findViewById(R.id.report_period_second_line);
        // Day of month of start and end in the server zone, padded below to two digits; e.g. days
        // 3 and 15 print "03-15", with the start's month name and year underneath.
        int firstDay = new DateTime(startDate).withZone(dateTimeZone).getDayOfMonth();
        int lastDay = new DateTime(endDate).withZone(dateTimeZone).getDayOfMonth();

        firstLine.setText(String.format("%s-%s", firstDay < 10 ? "0" + firstDay : firstDay, lastDay < 10 ? "0" + lastDay : lastDay));
        // months_standalone is indexed by month 1..12 minus one, so the array needs twelve entries
        // in calendar order.
        secondLine.setText(months[startDate.getMonthOfYear() - 1] + " " + yearDateFormatter.print(startDate));
    }

    private void setFullDaysPeriod(View parentView, DateTime startDate, DateTime endDate) {
        TextView firstLine = (TextView) parentView.findViewById(R.id.report_period_first_line);
        TextView secondLine = (TextView) parentView.findViewById(R.id.report_period_second_line);

        // Weeks show full start and end dates, start above end, both in dd.MM.yyyy.
        firstLine.setText(dayDateFormatter.print(startDate));
        secondLine.setText(dayDateFormatter.print(endDate));
    }

    private void setMonthPeriod(View parentView, DateTime startDate) {
        String[] months = getContext().getResources().getStringArray(R.array.months_standalone);
        TextView firstLine = (TextView) parentView.findViewById(R.id.report_period_first_line);
        TextView secondLine = (TextView) parentView.findViewById(R.id.report_period_second_line);

        // Only the start is used, so the label names the month in which the period begins.
        firstLine.setText(months[startDate.getMonthOfYear() - 1]);
        secondLine.setText(yearDateFormatter.print(startDate));
    }

    private void setQuarterPredictedPeriod(View parentView, DateTime startDate, DateTime endDate) {
        TextView firstLine = (TextView) parentView.findViewById(R.id.report_period_first_line);
        TextView secondLine = (TextView) parentView.findViewById(R.id.report_period_second_line);

        // A predicted quarter shows day and month of the start and of the creation time, with the
        // start's year below.
        firstLine.setText(dayMonthFormatter.print(startDate) + " - " + dayMonthFormatter.print(endDate));
        secondLine.setText(yearDateFormatter.print(startDate));
    }

    private void setQuarterPeriod(View parentView, DateTime startDate) {
        TextView firstLine = (TextView) parentView.findViewById(R.id.report_period_first_line);
        TextView secondLine = (TextView) parentView.findViewById(R.id.report_period_second_line);

        // The quarter number comes from the start month; e.g. month 5 gives (5 - 1) / 3 + 1 = 2,
        // and months 1 to 3 give 1.
        firstLine.setText(((startDate.getMonthOfYear() - 1) / 3 + 1) + " " + getContext().getString(R.string.ui_quarter));
        secondLine.setText(yearDateFormatter.print(startDate));
    }
}
