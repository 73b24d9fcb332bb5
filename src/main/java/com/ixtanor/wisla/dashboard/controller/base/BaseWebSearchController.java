/*
 * Extends the web controller with a search string and gives it URL-encoded as UTF-8 for use in
 * request URLs.
 */
package com.ixtanor.wisla.dashboard.controller.base;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BaseWebSearchController extends BaseWebController {

    private String encodedSearch;
    private final String search;


    protected BaseWebSearchController(Context context, String search) {
        super(context);

        this.encodedSearch = null;
        this.search = search;
    }


    public String getEncodedSearch() throws UnsupportedEncodingException {
        // The search is encoded on the first call and the cached result is reused after that; a
        // null search makes URLEncoder throw.
        if (null == encodedSearch) {
            encodedSearch = URLEncoder.encode(search, "UTF-8");
        }
        return encodedSearch;
    }
}
