/*
 * A deferred request that runs when it is given the callback to report to.
 */
package com.ixtanor.wisla.dashboard.controller;

public interface Requester<T> {

    public void request(Callback<T> callback);

}
