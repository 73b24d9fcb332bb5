/*
 * Shows a searchable list of report versions, paged ten at a time. When the activity is created
 * and on each search change, showContent keeps a new search controller for the query and requests
 * the first page. The response becomes both the list behind a ReportsAdapter and the list that
 * clicks look up. If the first page is full, a RequesterForReports is attached so the adapter can
 * pull further pages through the stored search controller. Clicking an item passes the selected
 * ReportVersionBaseDto to an optional listener.
 */
package com.ixtanor.wisla.dashboard.fragments.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ixtanor.wisla.dashboard.adapters.ReportsAdapter;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.controller.Requester;
import com.ixtanor.wisla.dashboard.controller.SearchController;
import com.ixtanor.wisla.dashboard.dto.report.ReportListDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionBaseDto;
import com.ixtanor.wisla.dashboard.fragments.ListFragment;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;

import java.util.List;

public class ReportListFragment extends ListFragment {

    private static final LogHelper LOG = LogHelper.forClass(ReportListFragment.class);

    /**
     * Used as the limit for every request. A first page of exactly this size is taken as a hint
     * that more pages exist.
     */
    private static final int REPORT_MAXIMUM = 10;

    /**
     * Reassigned by each showContent call. The requester reads it at request time, so it continues
     * whichever search was started most recently.
     */
    private SearchController<ReportListDto> searchController;

    private OnEntityClickListener<ReportVersionBaseDto> onEntityClickListener;

    /**
     * Same list the adapter was built with, indexed by click position. It is null before the first
     * response.
     */
    private List<ReportVersionBaseDto> reports;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loads the unfiltered first page by passing no search.
        showContent(null);
    }

    public OnEntityClickListener<ReportVersionBaseDto> getOnEntityClickListener() {
        return onEntityClickListener;
    }

    public void setOnEntityClickListener(OnEntityClickListener<ReportVersionBaseDto> onEntityClickListener) {
        this.onEntityClickListener = onEntityClickListener;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        if (onEntityClickListener != null) {
            // Forwards the whole report version DTO for the clicked position.
            onEntityClickListener.onEntityClick(reports.get(position));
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

        searchController = controller.getReportSearchController(search);
        // Requests offset 0 with limit REPORT_MAXIMUM. The reports field and adapter are replaced
        // only when the callback delivers data.
        searchController.getEntityList(new AbstractCallback<ReportListDto>(context, LOG) {

            @Override
            protected void internalOnData(ReportListDto data) {
                reports = data.getReports();
                ReportsAdapter adapter = new ReportsAdapter(context, reports);
                // For example, 10 reports attach a requester starting at offset 10. Fewer than 10
                // means the result is complete and paging is not offered.
                if (reports.size() == REPORT_MAXIMUM) {
                    adapter.setRequester(new RequesterForReports(REPORT_MAXIMUM, REPORT_MAXIMUM));
                }

                setListAdapter(adapter);
            }

        }, 0, REPORT_MAXIMUM);
    }

    /**
     * Loads the pages after the first for the adapter, carrying its offset across calls.
     */
    private class RequesterForReports implements Requester<List<ReportVersionBaseDto>> {

        private final int limit;

        private int offset;

        public RequesterForReports(int limit, int offset) {
            super();
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        public void request(final Callback<List<ReportVersionBaseDto>> callback) {
            searchController.getEntityList(new AbstractCallback<ReportListDto>(getActivity(), LOG) {

                      @Override
                      protected void internalOnData(ReportListDto data) {
                          // The offset advances only after a page arrives. From 10, a request
                          // returns items 10 to 19 and moves the offset to 20 for the next one.
                          offset += limit;
                          callback.onData(data.getReports());
                      }
                  },
                    offset,
                    limit
            );
        }
    }
}
