/*
 * Builds the single process-wide Controller on first request: a WebController bound to the
 * application context.
 */
package com.ixtanor.wisla.dashboard.controller;

import android.content.Context;

import com.ixtanor.wisla.dashboard.controller.web.WebController;

public final class ControllerFactory {

    private static Controller controller;

    private static final Object SYNC_OBJECT = new Object();

    /**
     * The context argument matters only on the first call. Later calls return the existing
     * controller.
     */
    public static Controller getController(Context context) {
        synchronized(SYNC_OBJECT) {
            if (controller == null) {
                controller = createController(context.getApplicationContext());
            }
        }
        return controller;
    }


    private static Controller createController(Context context) {
        return new WebController(context);
    }

    private ControllerFactory() {

    }

}
