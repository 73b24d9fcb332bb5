/*
 * A list screen whose content comes from a pluggable factory. setup stores the factory, replaces
 * any earlier layout, and fills the title, description and search field from it. It then asks the
 * factory for an unfiltered list adapter through a callback. Each edit of the search field sends a
 * second, text-filtered request, and every adapter that arrives replaces the list's adapter along
 * with a new item click listener. Header clicks go to an optional listener. setup must run before
 * the search field can change, because the search path reads the factory.
 */
package com.ixtanor.wisla.dashboard.views.main;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

public class MainContentDataView extends FrameLayout implements View.OnClickListener {
    private static final LogHelper LOG = LogHelper.forClass(MainContentDataView.class);

    /**
     * Set only by setup; onSearchChanged dereferences it, so setup must have run first.
     */
    private MainContentDataFactory factory;

    public MainContentDataView(Context context) {
        super(context);
    }

    public MainContentDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainContentDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnHeaderClickListener onHeaderClickListener;

    public OnHeaderClickListener getOnHeaderClickListener() {
        return onHeaderClickListener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.onHeaderClickListener = onHeaderClickListener;
    }

    @Override
    public void onClick(View v) {
        // Only the header id is handled; clicks from any other view registered with this listener
        // are ignored.
        switch (v.getId()) {
            case R.id.main_content_header:
                onHeaderClick();
                break;
        }
    }

    private void onHeaderClick() {
        // The listener is optional; without one a header click does nothing.
        if (onHeaderClickListener != null) {
            onHeaderClickListener.onHeaderClick();
        }
    }

    private void onSearchChanged(CharSequence text) {
        final UiUtils ui = new UiUtils(this);

        // Every text change issues a new request with the raw text, and each answer replaces the
        // list adapter, so whichever answer arrives last is what the list shows.
        factory.createAdapter(new AbstractCallback<ListAdapter>(getContext(), LOG) {
            @Override
            protected void internalOnData(ListAdapter data) {
                ui.setListAdapter(data, factory.createItemClickListener());
            }
        }, text);
    }

    public void setup(MainContentDataFactory factory) {
        this.factory = factory;

        // Clearing first means a repeated setup with another factory replaces the layout instead
        // of stacking a second copy.
        removeAllViews();

        inflate(getContext(), R.layout.main_content_data, this);

        final UiUtils ui = new UiUtils(this);

        ui.setOnClickListener(this, R.id.main_content_header);

        ui.setText(factory.getTitle(), R.id.main_item_content_text);
        ui.setVisibility(factory.getSearchVisibility(), R.id.edit_search);
        // The same watcher instance is used on every setup; removeAllViews has already discarded
        // the previous search field, so no single field gets it twice.
        ui.addTextChangedListener(searchWatcher, R.id.edit_search);

        // A null or empty description hides its view instead of leaving a blank line.
        if (checkEmptyText(factory.getDescription())) {
            ui.setVisibility(GONE, R.id.main_item_content_description);
        } else {
            ui.setVisibility(VISIBLE, R.id.main_item_content_description);
            ui.setText(factory.getDescription(), R.id.main_item_content_description);
        }

        // Initial, unfiltered load through the one-argument overload.
        factory.createAdapter(new AbstractCallback<ListAdapter>(getContext(), LOG) {
            @Override
            protected void internalOnData(ListAdapter data) {
                ui.setListAdapter(data, factory.createItemClickListener());
            }
        });
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are required by the interface and left
     * empty.
     */
    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onSearchChanged(s);
        }
    };

    /**
     * Whitespace-only text has a nonzero length, so it counts as non-empty here.
     */
    private boolean checkEmptyText(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public interface OnHeaderClickListener {
        public void onHeaderClick();
    }

    /**
     * The search visibility is returned as a View visibility constant such as VISIBLE or GONE and
     * passed straight to the search field.
     */
    public static interface MainContentDataFactory {
        public CharSequence getTitle();

        public CharSequence getDescription();

        public int getSearchVisibility();

        public void createAdapter(Callback<ListAdapter> callback);

        public void createAdapter(Callback<ListAdapter> callback, CharSequence text);

        public AdapterView.OnItemClickListener createItemClickListener();
    }
}
