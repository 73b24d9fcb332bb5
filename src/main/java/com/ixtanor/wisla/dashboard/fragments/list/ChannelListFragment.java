/*
 * Shows a searchable list of services that loads ten at a time from the controller. When the
 * activity is created and whenever the search changes, showContent gets a new search controller
 * for that query and asks it for the first page. When the page arrives, an adapter is built over
 * it. If that page is full, a RequesterForChannels is attached so the adapter can pull later pages
 * through the same search controller. Clicking an item passes the chosen service's id to an
 * optional listener.
 */
package com.ixtanor.wisla.dashboard.fragments.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ixtanor.wisla.dashboard.adapters.ServicesAdapter;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.controller.Requester;
import com.ixtanor.wisla.dashboard.controller.SearchController;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceBaseDtoList;
import com.ixtanor.wisla.dashboard.fragments.ListFragment;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;

import java.util.List;

public class ChannelListFragment extends ListFragment {

    private static final LogHelper LOG = LogHelper.forClass(ChannelListFragment.class);

    /**
     * Page size for the first load and for each later page. A first page holding exactly this many
     * items is taken to mean more may follow.
     */
    private static final int CHANNEL_MAXIMUM = 10;

    /**
     * Replaced on every showContent call. The requester reads this field only when it runs, so it
     * pages through whichever search was started last.
     */
    private SearchController<ServiceBaseDtoList> searchController;

    private OnEntityClickListener<Long> onEntityClickListener;

    /**
     * The list handed to the current adapter. Clicks index into it by position. It stays null
     * until the first page arrives.
     */
    private List<ServiceBaseDto> channels;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null search asks for the unfiltered first page.
        showContent(null);
    }

    public OnEntityClickListener<Long> getOnEntityClickListener() {
        return onEntityClickListener;
    }

    public void setOnEntityClickListener(OnEntityClickListener<Long> onEntityClickListener) {
        this.onEntityClickListener = onEntityClickListener;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        if (onEntityClickListener != null) {
            // Only the id of the clicked service is reported, not the whole DTO.
            onEntityClickListener.onEntityClick(channels.get(position).getId());
        }
    }

    @Override
    protected void onSearchChanged(CharSequence search) {
        super.onSearchChanged(search);

        showContent(search);
    }

    private void showContent(CharSequence search) {
        final Context context = getActivity();
        Controller controller = ControllerFactory.getController(context);

        searchController = controller.getServiceSearchController(search);
        // Asks for offset 0 with limit CHANNEL_MAXIMUM. The channels list and the adapter are
        // replaced only inside the callback, once data is delivered.
        searchController.getEntityList(new AbstractCallback<ServiceBaseDtoList>(context, LOG) {

            @Override
            protected void internalOnData(ServiceBaseDtoList data) {
                channels = data.getServiceBaseDtos();
                ServicesAdapter adapter = new ServicesAdapter(context, channels);
                // With 10 results, a requester is attached that starts at offset 10. With 7
                // results the list is treated as complete and no paging is offered.
                if (channels.size() == CHANNEL_MAXIMUM) {
                    adapter.setRequester(new RequesterForChannels(CHANNEL_MAXIMUM, CHANNEL_MAXIMUM));
                }

                setListAdapter(adapter);
            }

        }, 0, CHANNEL_MAXIMUM);
    }

    /**
     * Fetches the pages after the first one for the adapter, keeping its own offset between calls.
     */
    private class RequesterForChannels implements Requester<List<ServiceBaseDto>> {

        private final int limit;

        private int offset;

        public RequesterForChannels(int limit, int offset) {
            super();
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        public void request(final Callback<List<ServiceBaseDto>> callback) {
            searchController.getEntityList(new AbstractCallback<ServiceBaseDtoList>(getActivity(), LOG) {

                          @Override
                          protected void internalOnData(ServiceBaseDtoList data) {
                              // The offset moves forward only after a page has been delivered.
                              // Starting at 10, the first request reads items 10 to 19 and leaves
                              // the offset at 20 for the next call.
                              offset += limit;
                              callback.onData(data.getServiceBaseDtos());
                          }
                      },
                    offset,
                    limit
            );
        }
    }
}
