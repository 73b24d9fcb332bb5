/*
 * A callback that receives the entity behind a clicked item, typed by T.
 */
package com.ixtanor.wisla.dashboard.fragments;

public interface OnEntityClickListener<T> {

    void onEntityClick(T entity);
}
