/*
 * Supplies the trouble ticket list for the main data view. createAdapter asks the passport
 * controller for the first ten tickets and wraps them in a TroubleTicketsAdapter. If exactly ten
 * come back, the adapter also receives a requester for loading further pages on demand. There is
 * no search here: the text is ignored and the field is hidden. A click passes the
 * TroubleTicketBaseDto at that position to the listener.
 */
package com.ixtanor.wisla.dashboard.fragments.main;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.adapters.TroubleTicketsAdapter;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.controller.Requester;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketBaseDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketListDto;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;

import java.util.List;

public class MainPassportsContent extends AbstractMainContent implements AdapterView.OnItemClickListener
{
    private static final LogHelper LOG = LogHelper.forClass(MainPassportsContent.class);
    /**
     * Number of tickets per page; a page this long is treated as possibly not the last.
     */
    private static final int PASSPORTS_MAXIMUM = 10;

    private List<TroubleTicketBaseDto> troubleTickets;

    private final OnEntityClickListener<TroubleTicketBaseDto> listener;

    public MainPassportsContent(Context context, final OnEntityClickListener<TroubleTicketBaseDto> listener)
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
        // Search text plays no part in the request; the first page always begins at offset 0 with
        // limit 10.
        controller.getPassportController().getEntityList(new Callback<TroubleTicketListDto>()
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
            public void onData(TroubleTicketListDto entity)
            {
                troubleTickets = entity.getTroubleTicketBaseDtos();
                TroubleTicketsAdapter adapter = new TroubleTicketsAdapter(context, troubleTickets);
                // Ten tickets attach a requester whose first fetch continues at offset 10; a
                // shorter first page leaves the adapter without further loading.
                if (troubleTickets.size() == PASSPORTS_MAXIMUM) adapter.setRequester(new RequesterForPassports(PASSPORTS_MAXIMUM, PASSPORTS_MAXIMUM));
                callback.onData(adapter);
            }
        }, 0, PASSPORTS_MAXIMUM);
    }

    @Override
    public AdapterView.OnItemClickListener createItemClickListener()
    {
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Reads from the list stored by the last onData, so the position has to be within it; with
        // no listener nothing happens.
        if (listener != null) listener.onEntityClick(troubleTickets.get(position));
    }

    @Override
    public CharSequence getTitle()
    {
        return getContext().getText(R.string.main_passports);
    }

    @Override
    public CharSequence getDescription()
    {
        return getContext().getText(R.string.main_passports_description);
    }

    @Override
    public int getSearchVisibility()
    {
        // This content does not filter, so the search field stays gone.
        return View.GONE;
    }

    /**
     * Fetches further ticket pages for the adapter. The offset moves forward by the limit only
     * after a page arrives, for example from 10 to 20 after the first fetch, so a call that yields
     * no data asks for the same page again next time. Each request gets the controller afresh from
     * the factory.
     */
    private class RequesterForPassports implements Requester<List<TroubleTicketBaseDto>>
    {
        private final int limit;
        private int offset;

        public RequesterForPassports(int limit, int offset)
        {
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        public void request(final Callback<List<TroubleTicketBaseDto>> callback)
        {
            Controller controller = ControllerFactory.getController(getContext());
            controller.getPassportController().getEntityList(new AbstractCallback<TroubleTicketListDto>(getContext(), LOG)
            {
                @Override
                protected void internalOnData(TroubleTicketListDto ticketList)
                {
                    offset += limit;
                    callback.onData(ticketList.getTroubleTicketBaseDtos());
                }
            }, offset, limit);
        }
    }
}
