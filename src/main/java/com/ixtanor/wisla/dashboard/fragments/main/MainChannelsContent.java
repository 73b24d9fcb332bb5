/*
 * Supplies the searchable channel list for the main data view. createAdapter builds a search
 * controller from the search text, fetches the first page of up to ten services and wraps it in a
 * ServicesAdapter. When that page is full, the adapter also gets a requester that fetches
 * following pages through the search controller. Item clicks map the list position to the
 * channel's id and pass that id to the listener.
 */
package com.ixtanor.wisla.dashboard.fragments.main;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.adapters.ServicesAdapter;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.controller.Requester;
import com.ixtanor.wisla.dashboard.controller.SearchController;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDtoList;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;

import java.util.List;

public class MainChannelsContent extends AbstractMainContent implements AdapterView.OnItemClickListener
{
    private static final LogHelper LOG = LogHelper.forClass(MainChannelsContent.class);
    /**
     * Page size; a first page of exactly this many items is taken as a sign that more may follow.
     */
    private static final int CHANNELS_MAXIMUM = 10;

    /**
     * Replaced on every createAdapter call and read by RequesterForChannels at request time, so
     * later pages use the latest search controller.
     */
    private SearchController<ServiceBaseDtoList> searchController;

    private List<ServiceBaseDto> channels;

    private final OnEntityClickListener<Long> listener;

    public MainChannelsContent(Context context, final OnEntityClickListener<Long> listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public void createAdapter(Callback<ListAdapter> callback)
    {
        // No search text: the search controller is created with null.
        createAdapter(callback, null);
    }

    @Override
    public void createAdapter(final Callback<ListAdapter> callback, CharSequence search)
    {
        final Context context = getContext();
        Controller controller = ControllerFactory.getController(context);
        searchController = controller.getServiceSearchController(search);
        searchController.getEntityList(new Callback<ServiceBaseDtoList>()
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
            public void onData(ServiceBaseDtoList entity)
            {
                channels = entity.getServiceBaseDtos();
                ServicesAdapter adapter = new ServicesAdapter(context, channels);
                // Only a full page gets a requester, starting at offset 10 with limit 10; a
                // shorter page means the list is complete, and no further loading is set up.
                if (channels.size() == CHANNELS_MAXIMUM) adapter.setRequester(new RequesterForChannels(CHANNELS_MAXIMUM, CHANNELS_MAXIMUM));
                callback.onData(adapter);
            }
        }, 0, CHANNELS_MAXIMUM);
    }

    @Override
    public AdapterView.OnItemClickListener createItemClickListener()
    {
        return this;
    }

    @Override
    public CharSequence getTitle()
    {
        return getContext().getText(R.string.main_channels);
    }

    @Override
    public CharSequence getDescription()
    {
        return getContext().getText(R.string.main_channels_description);
    }

    @Override
    public int getSearchVisibility()
    {
        return View.VISIBLE;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Indexes into the list from the last onData, so the position must fall within it; with no
        // listener the click is ignored.
        if (listener != null) listener.onEntityClick(channels.get(position).getId());
    }

    /**
     * Loads later channel pages for the adapter. The offset grows by limit only once a page has
     * arrived, so after the first request at offset 10 the next one asks for offset 20. A request
     * that brings no data leaves the offset where it was.
     */
    private class RequesterForChannels implements Requester<List<ServiceBaseDto>>
    {
        private final int limit;
        private int offset;

        public RequesterForChannels(int limit, int offset)
        {
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        public void request(final Callback<List<ServiceBaseDto>> callback)
        {
            searchController.getEntityList(new AbstractCallback<ServiceBaseDtoList>(getContext(), LOG)
            {
                @Override
                protected void internalOnData(ServiceBaseDtoList serviceBaseDtoList)
                {
                    offset += limit;
                    callback.onData(serviceBaseDtoList.getServiceBaseDtos());
                }
            }, offset, limit);
        }
    }
}
