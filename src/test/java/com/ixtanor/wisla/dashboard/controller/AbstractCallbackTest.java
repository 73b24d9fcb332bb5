/*
 * Checks how AbstractCallback turns request errors into a message for the user. With an activity,
 * the callback finishes it with Controller.RESULT_ERROR and puts the text in MESSAGE_EXTRA, which
 * messageFor reads back. With only the application context, the message is shown as a toast
 * instead. Expected texts come from the app's string resources, so they follow the test locale.
 */
package com.ixtanor.wisla.dashboard.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;

import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpHost;
import org.apache.http.conn.HttpHostConnectException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;

@RunWith(RobolectricTestRunner.class)
public class AbstractCallbackTest {

    private static final LogHelper LOG = LogHelper.forClass(AbstractCallbackTest.class);

    /**
     * The anonymous subclass ignores data, so only the shared error path is under test.
     */
    private static AbstractCallback<Object> callback(android.content.Context context) {
        return new AbstractCallback<Object>(context, LOG) {
            @Override
            protected void internalOnData(Object data) {
            }
        };
    }

    /** The message an activity finishes with after the error. */
    private static String messageFor(Exception error) {
        // A fresh activity for each call, so each error's result and finishing state are seen on
        // their own.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        callback(activity).onError(error);
        assertTrue(activity.isFinishing());
        assertEquals(Controller.RESULT_ERROR, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getCharSequenceExtra(Controller.MESSAGE_EXTRA).toString();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void httpStatusesGiveTheirMessageOrTheirReasonPhrase() {
        // 404 and 426 have their own string resources; other statuses, such as 403, fall back to
        // the status's reason phrase.
        assertEquals(text(R.string.message_http_status_404), messageFor(new HttpClientErrorException(HttpStatus.NOT_FOUND)));
        assertEquals(text(R.string.message_http_status_426), messageFor(new HttpClientErrorException(HttpStatus.UPGRADE_REQUIRED)));
        assertEquals("Forbidden", messageFor(new HttpClientErrorException(HttpStatus.FORBIDDEN)));
    }

    @Test
    public void networkFailuresAreToldByTheirCause() {
        // An IllegalArgumentException is matched directly, while the network exceptions below are
        // wrapped as causes and must be found one level down.
        assertEquals(text(R.string.message_illegal_host_name), messageFor(new IllegalArgumentException("no host")));
        assertEquals(text(R.string.message_unknown_host), messageFor(new Exception(new UnknownHostException("host"))));
        assertEquals(text(R.string.message_socket_timeout), messageFor(new Exception(new SocketTimeoutException())));
        assertEquals(text(R.string.message_socket_no_route), messageFor(new Exception(new NoRouteToHostException())));
        // A refused connection gives a message that names the host that could not be reached.
        assertEquals("Cannot connect to host monitoring.example", messageFor(new Exception(
                new HttpHostConnectException(new java.net.ConnectException(), new HttpHost("monitoring.example")))));
    }

    @Test
    public void withoutAnActivityTheErrorIsToasted() {
        callback(RuntimeEnvironment.getApplication()).onError(new Exception("lost"));
        // The toast is read only after the main looper has run what the callback queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("lost", ShadowToast.getTextOfLatestToast());
    }
}
