/*
 * Supplies the maintenance work list for the main data view. createAdapter fetches the first page
 * of up to ten works through the maintenance controller and wraps it in a MaintenanceListAdapter.
 * A full page also gives the adapter a requester that fetches following pages. Search text is
 * ignored and the search field is hidden. Item clicks pass the whole MaintenanceWorkDto at that
 * position to the listener.
 */
package com.ixtanor.wisla.dashboard.fragments.main;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.adapters.MaintenanceListAdapter;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.controller.Requester;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceListDto;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceWorkDto;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;

import java.util.List;

public class MainMaintenanceContent extends AbstractMainContent implements AdapterView.OnItemClickListener
{
    private static final LogHelper LOG = LogHelper.forClass(MainMaintenanceContent.class);
    /**
     * Page size; only a first page of exactly this length triggers loading of further pages.
     */
    private static final int MAINTENANCE_MAXIMUM = 10;

    private List<MaintenanceWorkDto> maintenanceWorkList;

    private final OnEntityClickListener<MaintenanceWorkDto> listener;

    public MainMaintenanceContent(Context context, final OnEntityClickListener<MaintenanceWorkDto> listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public void createAdapter(Callback<ListAdapter> callback)
    {
        createAdapter(callback, null);
    }

    @Override
    public void createAdapter(final Callback<ListAdapter> callback, CharSequence search)
    {
        final Context context = getContext();
        Controller controller = ControllerFactory.getController(context);
        // The search argument is not used, so every call fetches the same unfiltered first page
        // starting at offset 0.
        controller.getMaintenanceController().getEntityList(new Callback<MaintenanceListDto>()
        {
            @Override
            public void onStart()
            {
                callback.onStart();
            }

            @Override
            public void onError(Exception e)
            {
                callback.onError(e);
            }

            @Override
            public void onData(MaintenanceListDto entity)
            {
                maintenanceWorkList = entity.getMaintenanceWorkDtos();
                MaintenanceListAdapter adapter = new MaintenanceListAdapter(context, maintenanceWorkList);
                // With ten items the requester starts at offset 10; fewer than ten means
                // everything has been loaded, and no requester is attached.
                if (maintenanceWorkList.size() == MAINTENANCE_MAXIMUM) adapter.setRequester(new RequesterForMaintenance(MAINTENANCE_MAXIMUM, MAINTENANCE_MAXIMUM));
                callback.onData(adapter);
            }
        }, 0, MAINTENANCE_MAXIMUM);
    }

    @Override
    public AdapterView.OnItemClickListener createItemClickListener()
    {
        return this;
    }

    @Override
    public CharSequence getTitle()
    {
        return getContext().getText(R.string.main_maintenance);
    }

    @Override
    public CharSequence getDescription()
    {
        return getContext().getText(R.string.main_maintenance_description);
    }

    @Override
    public int getSearchVisibility()
    {
        // Hidden because this content does not filter by search text.
        return View.GONE;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Looks up the position in the list from the last onData and hands over the DTO itself
        // rather than an id; a null listener makes the click a no-op.
        if (listener != null) listener.onEntityClick(maintenanceWorkList.get(position));
    }

    /**
     * Loads later maintenance pages for the adapter. Each request obtains the controller anew and
     * advances the offset by the limit only when data arrives: the first request uses offset 10
     * and the next offset 20, while a request without data leaves the offset unchanged.
     */
    private class RequesterForMaintenance implements Requester<List<MaintenanceWorkDto>>
    {
        private final int limit;
        private int offset;

        public RequesterForMaintenance(int limit, int offset)
        {
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        public void request(final Callback<List<MaintenanceWorkDto>> callback)
        {
            Controller controller = ControllerFactory.getController(getContext());
            controller.getMaintenanceController().getEntityList(new AbstractCallback<MaintenanceListDto>(getContext(), LOG)
            {
                @Override
                protected void internalOnData(MaintenanceListDto maintenanceList)
                {
                    offset += limit;
                    callback.onData(maintenanceList.getMaintenanceWorkDtos());
                }
            }, offset, limit);
        }
    }
}
