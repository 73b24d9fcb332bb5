/*
 * Shows a searchable list of contractors (party records), paged ten at a time. When the activity
 * is created and whenever the search text changes, showContent stores a new search controller and
 * requests the first page. The delivered parties become the list behind a new ContractorsAdapter.
 * When that first page is full, a RequesterForContractors is given to the adapter so it can ask
 * the stored search controller for further pages. Clicking an item hands the selected PartyDto to
 * an optional listener.
 */
package com.ixtanor.wisla.dashboard.fragments.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ixtanor.wisla.dashboard.adapters.ContractorsAdapter;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.controller.Requester;
import com.ixtanor.wisla.dashboard.controller.SearchController;
import com.ixtanor.wisla.dashboard.dto.party.PartyDto;
import com.ixtanor.wisla.dashboard.dto.party.PartyListDto;
import com.ixtanor.wisla.dashboard.fragments.ListFragment;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;

import java.util.List;

public class ContractorListFragment extends ListFragment {

    private static final LogHelper LOG = LogHelper.forClass(ContractorListFragment.class);

    /**
     * Size of every page request. A first page of exactly this size is read as "there may be
     * more".
     */
    private static final int CONTRACTOR_MAXIMUM = 10;

    /**
     * Backing list of the current adapter, indexed by click position. It is null until the first
     * response.
     */
    private List<PartyDto> parties;

    /**
     * Overwritten by each showContent call. The requester looks it up at request time rather than
     * holding its own reference.
     */
    private SearchController<PartyListDto> searchController;

    private OnEntityClickListener<PartyDto> onEntityClickListener;

    public OnEntityClickListener<PartyDto> getOnEntityClickListener() {
        return onEntityClickListener;
    }

    public void setOnEntityClickListener(OnEntityClickListener<PartyDto> onEntityClickListener) {
        this.onEntityClickListener = onEntityClickListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts with no search filter.
        showContent(null);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        if (onEntityClickListener != null) {
            // Unlike the id-only channel list, the whole PartyDto is passed on.
            onEntityClickListener.onEntityClick(parties.get(position));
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

        searchController = controller.getContractorSearchController(search);
        // First page request: offset 0, limit CONTRACTOR_MAXIMUM. The list field and adapter
        // change only once the callback receives data.
        searchController.getEntityList(new AbstractCallback<PartyListDto>(context, LOG) {

            @Override
            protected void internalOnData(PartyListDto data) {
                parties = data.getPartyDTOs();

                ContractorsAdapter adapter = new ContractorsAdapter(context, parties);
                // For example, 10 parties attach a requester beginning at offset 10. Fewer than 10
                // means everything has been loaded.
                if (parties.size() == CONTRACTOR_MAXIMUM) {
                    adapter.setRequester(new RequesterForContractors(CONTRACTOR_MAXIMUM, CONTRACTOR_MAXIMUM));
                }
                setListAdapter(adapter);
            }

        }, 0, CONTRACTOR_MAXIMUM);
    }

    /**
     * Supplies the adapter with later pages, remembering how far it has read.
     */
    private class RequesterForContractors implements Requester<List<PartyDto>> {

        private final int limit;

        private int offset;

        public RequesterForContractors(int limit, int offset) {
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        public void request(final Callback<List<PartyDto>> callback) {
            searchController.getEntityList(new AbstractCallback<PartyListDto>(getActivity(), LOG) {

                      @Override
                      protected void internalOnData(PartyListDto data) {
                          // Advanced only inside the data callback, so the offset grows only when
                          // a page actually arrives. Starting from 10, one request covers items 10
                          // to 19 and then sets the offset to 20.
                          offset += limit;
                          callback.onData(data.getPartyDTOs());
                      }
                  },
                    offset,
                    limit
            );
        }
    }

}
