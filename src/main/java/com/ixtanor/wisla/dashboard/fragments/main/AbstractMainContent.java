/*
 * Base for the main-screen content sources: holds the Context they use for strings and
 * controllers.
 */
package com.ixtanor.wisla.dashboard.fragments.main;

import android.content.Context;

import com.ixtanor.wisla.dashboard.views.main.MainContentDataView;

public abstract class AbstractMainContent implements MainContentDataView.MainContentDataFactory
{
    private final Context context;

    protected AbstractMainContent(Context context)
    {
        this.context = context;
    }

    public Context getContext()
    {
        return context;
    }
}
