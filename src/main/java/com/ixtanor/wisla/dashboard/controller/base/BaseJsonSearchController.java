/*
 * Adds to the JSON controller a search string that is set once at construction and returned
 * unchanged.
 */
package com.ixtanor.wisla.dashboard.controller.base;

import android.content.Context;

public class BaseJsonSearchController extends BaseJsonController {

    private final String search;


    protected BaseJsonSearchController(Context context, String search) {
        super(context);

        this.search = search;
    }


    public String getSearch() {
        return search;
    }
}
