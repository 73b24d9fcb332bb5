/*
 * The three notifications for an asynchronous request: its start, its data, or its failure.
 */
package com.ixtanor.wisla.dashboard.controller;

public interface Callback<T> {

    void onData(T data);

    void onError(Exception e);

    void onStart();

}
