/*
 * Fills maintenance-work rows for the paged list with a numbered description colored by status,
 * the initiator, the open date, the duration and a status arrow. Dates are formatted in the server
 * time zone, read from Dashboard when the adapter is built. The duration comes from TextUtils,
 * using the start and finish timestamps.
 */
package com.ixtanor.wisla.dashboard.adapters;

import android.content.Context;
import android.view.View;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.app.Dashboard;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceWorkDto;
import com.ixtanor.wisla.dashboard.utils.TextUtils;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MaintenanceListAdapter extends AbstractRequestAdapter<MaintenanceWorkDto> {
    private final String mwNumberFormatter;
    private final DateTimeZone dateTimeZone;
    private final DateTimeFormatter dateFormatter;

    public MaintenanceListAdapter(
            Context context,
            List<MaintenanceWorkDto> maintenanceWorkList) {
        super(context, maintenanceWorkList);

        mwNumberFormatter = "\u2116%d %s";
        dateTimeZone = Dashboard.getDashboard().getServerTimeZone();
        // "HH" is Joda's 0-23 hour of day, so midnight prints as 00:00.
        dateFormatter = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm").withZone(dateTimeZone);
    }

    @Override
    public View internalGetView(int position, View view) {
        if (view == null) {
            view = View.inflate(getContext(), R.layout.item_maintenance, null);
        }

        Context context = getContext();
        UiUtils ui = new UiUtils(view);

        MaintenanceWorkDto maintenanceWork = getItems().get(position);

        ui.setText(
                String.format(mwNumberFormatter, maintenanceWork.getNumber(), maintenanceWork.getDescription()),
                R.id.maintenance_description);

        // The description color follows the work's status, through the header color id that the
        // status supplies.
        ui.setTextColor(
                context,
                maintenanceWork.getStatus().getHeaderColorId(),
                R.id.maintenance_description);

        // Prints the resource label, then a colon, then the initiator's name, as Label: name.
        String initiator = String.format("%s: %s",context.getString(R.string.maintenance_info_initiator), maintenanceWork.getInitiatorName());
        ui.setText(
                initiator,
                R.id.maintenance_performer);

        ui.setText(
                getOpenDateText(maintenanceWork),
                R.id.maintenance_start);

        ui.setText(
                getDurationText(maintenanceWork),
                R.id.maintenance_duration);

        ui.setDrawable(
                maintenanceWork.getStatus().getArrowDrawable(),
                R.id.maintenance_arrow);

        return view;
    }

    /**
     * getTime gives epoch millis, which the zoned formatter prints as server-local dd.MM.yyyy
     * HH:mm inside the open-date string resource.
     */
    private String getOpenDateText(MaintenanceWorkDto maintenanceWork) {
        return getContext().getString(
                R.string.ui_maintenance_item_open_date,
                dateFormatter.print(maintenanceWork.getStartDate().getTime()));
    }

    /**
     * Both the start date and the finish date are dereferenced, so each work item here needs both.
     * The formatted duration fills the ui_maintenance_item_duration string.
     */
    private String getDurationText(MaintenanceWorkDto maintenanceWork) {
        return getContext().getString(
                R.string.ui_maintenance_item_duration,
                TextUtils.getFormattedDurationText(getContext(), maintenanceWork.getStartDate().getTime(), maintenanceWork.getFinishDate().getTime()));
    }
}
