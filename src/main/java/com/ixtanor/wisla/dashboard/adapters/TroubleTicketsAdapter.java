/*
 * Binds each trouble ticket to a row with its status square, number and service name, and the
 * affected contracts or a placeholder. The row also shows the open date, the elapsed duration and
 * an opened label. Text colours and the arrow drawable all come from the ticket's status. The
 * duration runs from the open date to the close date, or to the current time while no close date
 * is set, so it grows each time the row is bound again.
 */
package com.ixtanor.wisla.dashboard.adapters;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.app.Dashboard;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketBaseDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketStatusEnum;
import com.ixtanor.wisla.dashboard.utils.TextUtils;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TroubleTicketsAdapter extends AbstractRequestAdapter<TroubleTicketBaseDto> {
    private final DateTimeZone dateTimeZone = Dashboard.getDashboard().getServerTimeZone();
    /**
     * In Joda "HH" is the 0-23 hour of day, so times just after midnight print as 00:xx, e.g.
     * 00:30.
     */
    private final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm").withZone(dateTimeZone);
    /**
     * The format takes the ticket number as an integer, followed by the service name.
     */
    private final String ticketNumberFormatter;

    public TroubleTicketsAdapter(Context context, List<TroubleTicketBaseDto> troubleTicketBases) {
        super(context, troubleTicketBases);
        ticketNumberFormatter = "\u2116%d %s";
    }

    @Override
    public View internalGetView(int position, View view) {
        if (view == null) {
            view = View.inflate(getContext(), R.layout.item_passport, null);
        }
        // A recycled row is reused; every field, colour and drawable below is set again for the
        // current ticket.
        final Context context = getContext();

        UiUtils ui = new UiUtils(view);
        TroubleTicketBaseDto troubleTicketBase = getItems().get(position);

        ui.setDrawable(troubleTicketBase.getOverallStatus().getSquareDrawable(), R.id.passport_status);
        ui.setText(String.format(ticketNumberFormatter, troubleTicketBase.getNumber(), troubleTicketBase.getServiceName()), R.id.passport_name);
        // A null or empty contract list shows the placeholder string; otherwise TextUtils joins
        // the names into one line.
        ui.setText(troubleTicketBase.getAffectedContractNames() == null || troubleTicketBase.getAffectedContractNames().isEmpty() ? context.getString(R.string.passport_no_affected_contracts) :
                        TextUtils.collectionToString(troubleTicketBase.getAffectedContractNames())
                , R.id.passport_affected_contracts);
        ui.setText(context.getString(R.string.ui_passport_item_opened, dateFormatter.print(troubleTicketBase.getOpenDate().getTime())), R.id.passport_open_date);
        ui.setText(formatDuration(troubleTicketBase), R.id.passport_duration);
        // For tickets that are not opened the label is cleared explicitly, since a recycled row
        // may still show it from an earlier opened ticket.
        if (TroubleTicketStatusEnum.OPENED.equals(troubleTicketBase.getStatus())) {
            ui.setText(context.getString(R.string.passport_opened_status), R.id.passport_opened_status);
        } else {
            ui.setText("", R.id.passport_opened_status);
        }

        // The name line gets the status's header colour, and all other text lines share the
        // status's plain colour.
        int simpleTextColorId = troubleTicketBase.getStatus().getColorId();
        ui.setTextColor(context, troubleTicketBase.getStatus().getHeaderColorId(), R.id.passport_name);
        ui.setTextColor(context, simpleTextColorId, R.id.passport_affected_contracts);
        ui.setTextColor(context, simpleTextColorId, R.id.passport_open_date);
        ui.setTextColor(context, simpleTextColorId, R.id.passport_duration);
        ui.setTextColor(context, simpleTextColorId, R.id.passport_opened_status);
        ui.setDrawable(troubleTicketBase.getStatus().getArrowDrawable(), R.id.passport_item_arrow_right);

        return view;
    }

    private String formatDuration(TroubleTicketBaseDto troubleTicketBase) {
        DateTime endDate;
        // Without a close date the ticket counts as still running, so the current time in the
        // server zone ends the interval.
        if (troubleTicketBase.getCloseDate() == null) {
            endDate = new DateTime().withZone(dateTimeZone);
        } else {
            endDate = new DateTime(troubleTicketBase.getCloseDate()).withZone(dateTimeZone);
        }
        // TextUtils formats the span between the open date's millis and the chosen end's millis,
        // and the result is turned into a plain String for the row.
        return TextUtils.getFormattedDurationText(
                getContext(), troubleTicketBase.getOpenDate().getTime(), endDate.getMillis()
        ).toString();
    }
}
