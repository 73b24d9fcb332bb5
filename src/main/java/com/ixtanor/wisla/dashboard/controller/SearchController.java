/*
 * Lists entities of type L into a callback, either whole or as an offset and limit page.
 */
package com.ixtanor.wisla.dashboard.controller;

public interface SearchController<L> {

    void getEntityList(Callback<L> callback);

    void getEntityList(Callback<L> callback, int offset, int limit);

}
