/*
 * Holds the Android context shared by all controllers and provides CacheCallback, a Callback
 * wrapper that passes each delivered result to a CacheListener before forwarding it, so subclasses
 * can store data as it arrives.
 */
package com.ixtanor.wisla.dashboard.controller.base;

import android.content.Context;

import com.ixtanor.wisla.dashboard.controller.Callback;

public class BaseController {

    private final Context context;


    protected BaseController(Context context) {
        this.context = context;
    }


    public Context getContext() {
        return context;
    }


        protected class CacheCallback<T> implements Callback<T> {

        private final Callback<T> callback;
        private final CacheListener<T> listener;


        public CacheCallback(Callback<T> callback, CacheListener<T> listener) {
            this.callback = callback;
            this.listener = listener;
        }


        @Override
        public void onStart() {
            callback.onStart();
        }


        @Override
        public void onError(Exception exception) {
            callback.onError(exception);
        }


        @Override
        public void onData(T data) {
            // The listener runs before the wrapped callback, so whatever it stores is already in
            // place when the caller's onData runs.
            listener.onCache(data);
            callback.onData(data);
        }
    }


    protected interface CacheListener<T> {

        public void onCache(T data);
    }
}
