/*
 * Base fragment for a list under a search box. It inflates the shared layout and hooks a text
 * watcher to the search field once the activity exists. It turns item clicks into onListItemClick
 * and each finished edit of the search text into onSearchChanged. Both hooks are empty here for
 * subclasses to fill.
 */
package com.ixtanor.wisla.dashboard.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

/**
 * A list under a search box. Subclasses fill the list and reload it when the search text changes.
 */
public class ListFragment extends Fragment implements AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs in onActivityCreated, after onCreateView, because getView() is null until the
        // view exists.
        new UiUtils(getView()).addTextChangedListener(searchWatcher, R.id.edit_search);
    }

    /**
     * Needs the view, so call it only after onCreateView. It also makes this fragment the list's
     * item click listener.
     */
    public void setListAdapter(ListAdapter adapter) {
        new UiUtils(getView()).setListAdapter(adapter, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent is always the ListView found by android.R.id.list, so the cast holds.
        onListItemClick((ListView) parent, view, position, id);
    }

    protected void onListItemClick(ListView l, View v, int position, long id) {
    }

    protected void onSearchChanged(CharSequence search) {
    }

    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires after every change, including each typed character, so a subclass may reload
            // on every keystroke.
            onSearchChanged(s);
        }
    };
}
