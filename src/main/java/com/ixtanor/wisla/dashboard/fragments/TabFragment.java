/*
 * A fragment that hosts a TabHost from its own layout and builds tabs whose indicator is inflated
 * from a configurable layout. The TabHost is looked up from the fragment's view on first use and
 * set up once. getTabHost, getTabWidget and addNewTab therefore only work after onCreateView has
 * returned a view. Subclasses call addNewTab to add tabs, passing a factory that builds each tab's
 * content.
 */
package com.ixtanor.wisla.dashboard.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

public class TabFragment extends Fragment {

    private TabHost tabHost;
    /**
     * Read only when a tab is added, so changing it affects tabs added afterwards and not the
     * existing ones.
     */
    private int indicatorLayout = R.layout.tabs_indicator_01;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A new view has its own TabHost, which ensureTabHost looks up and sets up again.
        tabHost = null;
        return inflater.inflate(R.layout.tab, null);
    }

    private void ensureTabHost() {
        if (tabHost == null) {
            tabHost = (TabHost) getView().findViewById(android.R.id.tabhost);
            // Must be done first, otherwise the rest fails
            tabHost.setup();
        }
    }

    public final TabHost getTabHost() {
        ensureTabHost();
        return tabHost;
    }

    public final TabWidget getTabWidget() {
        ensureTabHost();
        return tabHost.getTabWidget();
    }

    public int getIndicatorLayout() {
        return indicatorLayout;
    }

    public void setIndicatorLayout(final int indicatorLayout) {
        this.indicatorLayout = indicatorLayout;
    }

    protected final void addNewTab(final Context context, final String tag, final CharSequence text, final TabHost.TabContentFactory factory) {
        ensureTabHost();

        // The label goes into the view with id android.R.id.text1, so the indicator layout is
        // expected to contain one.
        final View indicator = View.inflate(context, indicatorLayout, null);

        final UiUtils indicatorUi = new UiUtils(indicator);
        indicatorUi.setText(text, android.R.id.text1);

        final TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(indicator);
        tabSpec.setContent(factory);
        tabHost.addTab(tabSpec);
    }
}
