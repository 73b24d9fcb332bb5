/*
 * Base for request callbacks tied to a screen. It turns the action bar progress spinner on and off
 * around a request, hands data to the subclass, and turns failures into a message for the user.
 * When the context is an Activity, an error finishes that activity with RESULT_ERROR and puts the
 * message in a result extra. For any other context the exception message is only shown as a toast.
 * onStart is expected before onData or onError, and both of those hide the spinner.
 */
package com.ixtanor.wisla.dashboard.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.ResourceAccessException;

public abstract class AbstractCallback<T> implements Callback<T> {

    /**
     * HTTP statuses that have their own string resource. Any other status falls back to its reason
     * phrase.
     */
    private static final Map<HttpStatus, Integer> HTTP_STATUS_MESSAGE_MAP = new HashMap<HttpStatus, Integer>();
    static {
        HTTP_STATUS_MESSAGE_MAP.put(HttpStatus.INTERNAL_SERVER_ERROR, R.string.message_http_status_500);
        HTTP_STATUS_MESSAGE_MAP.put(HttpStatus.UPGRADE_REQUIRED, R.string.message_http_status_426);
        HTTP_STATUS_MESSAGE_MAP.put(HttpStatus.NOT_FOUND, R.string.message_http_status_404);
        HTTP_STATUS_MESSAGE_MAP.put(HttpStatus.UNAUTHORIZED, R.string.message_http_status_401);
    }

    /**
     * Its type decides the behaviour: a SherlockFragmentActivity gets spinner updates, and any
     * Activity is finished on error.
     */
    private final Context context;

    private final LogHelper log;

    protected AbstractCallback(Context context, LogHelper log) {
        this.context = context;
        this.log = log;
    }

    @Override
    public final void onData(T data) {
        if (context instanceof SherlockFragmentActivity) {
            onEnd((SherlockFragmentActivity) context);
        }
        // The spinner is hidden before internalOnData runs. A follow-up request started from the
        // subclass can therefore show it again without being switched off afterward.
        internalOnData(data);
    }

    protected abstract void internalOnData(T data);

    @Override
    public final void onStart() {
        if (context instanceof SherlockFragmentActivity) {
            onStart((SherlockFragmentActivity) context);
        }
    }

    private void onEnd(SherlockFragmentActivity activity) {
        activity.setSupportProgressBarIndeterminateVisibility(false);
    }

    private void onStart(SherlockFragmentActivity activity) {
        activity.setSupportProgressBarIndeterminateVisibility(true);
    }

    @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
    @Override
    public final void onError(Exception e) {
        if (context instanceof SherlockFragmentActivity) {
            onEnd((SherlockFragmentActivity) context);
        }
        // Logged for every context type, before any message is chosen.
        log.error(e);
        if (context instanceof Activity) {
            try {
                // Rethrowing lets the catch clauses pick a handler by exception type. An
                // IllegalArgumentException is reported as a bad host name.
                throw e;
            } catch (HttpClientErrorException ex) {
                onHttpClientError(ex);
            } catch (IllegalArgumentException ex) {
                onIllegalArgumentError();
            } catch (Exception ex) {
                // A resource access error is told by its cause, as the others are.
                try {
                    // If the cause is null, this throw raises a NullPointerException, which
                    // reaches the last catch clause.
                    throw ex.getCause();
                } catch (HttpHostConnectException httpHostConnectException) {
                    // This clause must stay before the SocketException clause.
                    // HttpHostConnectException is a subtype of SocketException and would otherwise
                    // get the generic no-route message.
                    onHttpHostConnectError(httpHostConnectException);
                } catch (SocketTimeoutException socketTimeoutException) {
                    onSocketTimeoutError();
                } catch (ConnectTimeoutException connectTimeoutException) {
                    onConnectTimeoutError();
                } catch (UnknownHostException unknownHostException) {
                    onUnknownHostError();
                } catch (SocketException socketException) {
                    onSocketExceptionError();
                } catch (Throwable throwable) {
                    // For an unrecognised cause, a ResourceAccessException still gets its own
                    // message. Anything else shows the text of new Exception(cause), which is the
                    // cause's toString, such as java.io.IOException: x.
                    if (ex instanceof ResourceAccessException) {
                        onResourceAccessException();
                    } else {
                        onBasicError(new Exception(throwable));
                    }
                }
            }
        } else {
            // With no Activity there is nothing to finish, so only a toast is shown.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void onBasicError(Exception ex) {
        finishWithMessage(ex.getLocalizedMessage());
    }

    private void onSocketTimeoutError() {
        finishWithMessage(context.getText(R.string.message_socket_timeout));
    }

    private void onConnectTimeoutError() {
        finishWithMessage(context.getText(R.string.message_connect_timeout));
    }

    private void onHttpHostConnectError(HttpHostConnectException e) {
        // The name of the host that could not be reached is formatted into the message.
        finishWithMessage(context.getString(R.string.message_http_host_connect, e.getHost().getHostName()));
    }

    private void onHttpClientError(HttpClientErrorException ex) {
        finishWithMessage(getMessageByHttpStatus(ex.getStatusCode()));
    }

    private void onUnknownHostError() {
        finishWithMessage(context.getText(R.string.message_unknown_host));
    }

    private void onSocketExceptionError() {
        finishWithMessage(context.getText(R.string.message_socket_no_route));
    }

    private void onIllegalArgumentError() {
        finishWithMessage(context.getText(R.string.message_illegal_host_name));
    }

    private void onResourceAccessException() {
        finishWithMessage(context.getText(R.string.message_resource_access));
    }

    private CharSequence getMessageByHttpStatus(HttpStatus httpStatus) {
        // For example, 401 maps to its own resource, while 403 shows the reason phrase Forbidden.
        return HTTP_STATUS_MESSAGE_MAP.containsKey(httpStatus) ?
                context.getText(HTTP_STATUS_MESSAGE_MAP.get(httpStatus)) :
                httpStatus.getReasonPhrase();
    }

    private void finishWithMessage(CharSequence text) {
        // The cast is not checked here; this method is reached only from onError's Activity
        // branch. The screen that started the activity receives RESULT_ERROR with the text under
        // MESSAGE_EXTRA.
        final Activity activity = (Activity) context;
        final Intent data = new Intent();
        data.putExtra(Controller.MESSAGE_EXTRA, text);
        activity.setResult(Controller.RESULT_ERROR, data);
        activity.finish();
    }
}
