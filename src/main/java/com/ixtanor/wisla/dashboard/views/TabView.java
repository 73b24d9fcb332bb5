/*
 * FrameLayout that builds its own TabHost on setup(). It clears its children, inflates the chosen
 * layout into itself, then finds the TabHost by android.R.id.tabhost and sets it up. addNewTab
 * then adds a tab whose indicator comes from the indicator layout, with its text in text1, and
 * whose content comes from a factory.
 */
package com.ixtanor.wisla.dashboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

/**
 * A view holding a TabHost, as TabFragment does for fragments. setup() inflates the tab host
 * layout into the view; tabs are added after it.
 */
public class TabView extends FrameLayout {

    /**
     * Null until setup(); getTabHost, getTabWidget and addNewTab all depend on it.
     */
    private TabHost tabHost;
    private int tabHostLayout = R.layout.tab;
    private int indicatorLayout = R.layout.tabs_indicator_01;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes effect at the next setup().
     */
    public void setTabHostLayout(int tabHostLayout) {
        this.tabHostLayout = tabHostLayout;
    }

    /**
     * Read on each addNewTab call, so it applies only to tabs added afterwards.
     */
    public void setIndicatorLayout(int indicatorLayout) {
        this.indicatorLayout = indicatorLayout;
    }

    public void setup() {
        // Clearing first lets setup run again with a new layout without keeping the old tab host.
        removeAllViews();
        inflate(getContext(), tabHostLayout, this);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // TabHost.setup() must run before any tab is added.
        tabHost.setup();
    }

    public TabHost getTabHost() {
        return tabHost;
    }

    public TabWidget getTabWidget() {
        return tabHost.getTabWidget();
    }

    public void addNewTab(Context context, String tag, CharSequence text, TabHost.TabContentFactory factory) {
        View indicator = View.inflate(context, indicatorLayout, null);
        new UiUtils(indicator).setText(text, android.R.id.text1);
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(factory));
    }
}
