/*
 * Backs a list view with a growing list of entities plus, while a requester is set, one trailing
 * loading row. Drawing that last row starts a request. The callback appends a non-empty page to
 * the shared items list and refreshes the list. A null or empty page clears the requester, which
 * removes the loading row and stops further requests. Subclasses draw ordinary rows through
 * internalGetView, while the count, the view types and the enabled state all depend on whether the
 * requester is still present.
 */
package com.ixtanor.wisla.dashboard.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Requester;
import com.ixtanor.wisla.dashboard.dto.core.EntityDto;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;

import java.util.List;

public abstract class AbstractRequestAdapter<T extends EntityDto> extends BaseAdapter {
    private static final LogHelper LOG = LogHelper.forClass(AbstractRequestAdapter.class);

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_REQUEST = 1;
    private static final int VIEW_TYPE_COUNT = 2;

    private final Context context;
    private final List<T> items;

    /**
     * Null means no more pages: getCount drops the extra row and getViewTypeCount falls back to
     * the base value.
     */
    private Requester<List<T>> requester;

    protected AbstractRequestAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    public Requester<List<T>> getRequester() {
        return requester;
    }

    public void setRequester(Requester<List<T>> requester) {
        this.requester = requester;
    }

    /**
     * Does nothing once the requester is cleared; results come back through the callback's
     * internalOnData into onRequest.
     */
    private void request() {
        if (requester != null) {
            requester.request(new AbstractCallback<List<T>>(context, LOG) {
                @Override
                protected void internalOnData(List<T> data) {
                    AbstractRequestAdapter.this.onRequest(data);
                }
            });
        }
    }

    /**
     * Example: with 20 items and a page of 20, items grows to 40 and the loading row moves to
     * position 40. An empty page sets requester to null, so getCount then returns 40.
     */
    private void onRequest(List<T> page) {
        if (page != null && !page.isEmpty()) {
            items.addAll(page);
        } else {
            requester = null;
        }

        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // The extra slot is the loading row, at index items.size().
        int count = items.size();
        if (requester != null) {
            count++;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // A position past the last item can only be the loading row, which exists only while a
        // requester is set.
        return (position < items.size()) ?
                internalGetView(position, view) :
                getRequestView(view);
    }

    protected abstract View internalGetView(int position, View view);

    private View getRequestView(View view) {
        if (view == null) {
            view = View.inflate(context, R.layout.request, null);
        }

        // Binding the loading row is what starts the next request, so a page is fetched each time
        // this row is drawn.
        request();

        return view;
    }

    @Override
    public final int getViewTypeCount() {
        return requester == null ?
                super.getViewTypeCount() :
                VIEW_TYPE_COUNT;
    }

    @Override
    public final int getItemViewType(int position) {
        return position < items.size() ?
                VIEW_TYPE_ITEM :
                VIEW_TYPE_REQUEST;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
    
    @Override
    public boolean isEnabled(int position) {
        // The loading row is never enabled, so it cannot be clicked.
        return position < items.size() ? super.isEnabled(position) : false; 
    }
}
