/*
 * Loads the first page of reports through a search controller, wraps it in a ReportsAdapter and
 * hands that adapter to the caller's callback. Row clicks go to the entity listener with the
 * report at the clicked position. When the first page comes back full, a RequesterForReports is
 * attached so the adapter can fetch more pages from the same search controller. Each request the
 * requester makes moves its own offset forward by the page size.
 */
package com.ixtanor.wisla.dashboard.fragments.main;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.adapters.ReportsAdapter;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.controller.Requester;
import com.ixtanor.wisla.dashboard.controller.SearchController;
import com.ixtanor.wisla.dashboard.dto.report.ReportListDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionBaseDto;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;

import java.util.List;

public class MainReportsContent extends AbstractMainContent implements AdapterView.OnItemClickListener {
    private static final LogHelper LOG = LogHelper.forClass(MainReportsContent.class);

    /**
     * Replaced on every createAdapter call with a controller for the new search text. The
     * requester reads this field when it fires, so later pages follow the most recent search.
     */
    private SearchController<ReportListDto> searchController;

    private final OnEntityClickListener<ReportVersionBaseDto> listener;

    /**
     * Page size for every request, and also the page length at which the first page is taken to
     * have more reports behind it.
     */
    private static final int REPORTS_MAXIMUM = 10;

    /**
     * Set only when the first page arrives, and onItemClick indexes into it by row position, so
     * clicks depend on that page having loaded.
     */
    private List<ReportVersionBaseDto> reports;

    public MainReportsContent(Context context, OnEntityClickListener<ReportVersionBaseDto> listener) {
        super(context);

        this.listener = listener;
    }

    @Override
    public int getSearchVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void createAdapter(final Callback<ListAdapter> callback) {
        createAdapter(callback, null);
    }

    @Override
    public void createAdapter(final Callback<ListAdapter> callback, final CharSequence search) {
        final Context context = getContext();

        final Controller controller = ControllerFactory.getController(context);

        searchController = controller.getReportSearchController(search);

        // Asks for offset 0 with limit 10, and passes start and error events straight through to
        // the caller's callback.
        searchController.getEntityList(new Callback<ReportListDto>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }

            @Override
            public void onData(ReportListDto data) {
                reports = data.getReports();

                ReportsAdapter adapter = new ReportsAdapter(context, reports);

                // A first page of exactly 10 gets a requester starting at offset 10, while a
                // shorter page is treated as the whole list and gets no paging.
                if (reports.size() == REPORTS_MAXIMUM) {
                    adapter.setRequester(new RequesterForReports(REPORTS_MAXIMUM, REPORTS_MAXIMUM));
                }

                callback.onData(adapter);
            }
        }, 0, REPORTS_MAXIMUM);
    }

    @Override
    public AdapterView.OnItemClickListener createItemClickListener() {
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null listener means clicks are ignored.
        if (listener != null) {
            listener.onEntityClick(reports.get(position));
        }
    }

    @Override
    public CharSequence getTitle() {
        return getContext().getText(R.string.main_reports);
    }

    @Override
    public CharSequence getDescription() {
        return getContext().getText(R.string.main_reports_description);
    }

    /**
     * Constructed with limit 10 and offset 10, so its first request asks for rows 10 to 19, and a
     * page that arrives moves the offset to 20 for the next request.
     */
    private class RequesterForReports implements Requester<List<ReportVersionBaseDto>> {
        private final int limit;
        private int offset;

        public RequesterForReports(int limit, int offset) {
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        public void request(final Callback<List<ReportVersionBaseDto>> callback) {
            searchController.getEntityList(new AbstractCallback<ReportListDto>(getContext(), LOG) {
                @Override
                protected void internalOnData(ReportListDto data) {
                    // The offset advances only here, when data arrives, so a request that never
                    // delivers data leaves the next request at the same offset.
                    offset += limit;

                    callback.onData(data.getReports());
                }
            }, offset, limit);
        }
    }
}
