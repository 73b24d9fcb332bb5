/*
 * Runs authenticated HTTP GET requests on a background thread and delivers their JSON results to a
 * Callback on the main thread. exchange prefixes the path with the configured base URL, takes the
 * login and password from Config, and starts an ExchangeAsyncTask. That task calls onStart,
 * performs the request through a RestTemplate with a Gson-based converter, and then reports onData
 * or onError. Each request identifies the client through three custom headers whose values are
 * fixed in the constructor, and a successful reply can update the server time zone held by the
 * Dashboard application.
 */
package com.ixtanor.wisla.dashboard.controller.base;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.ixtanor.wisla.dashboard.app.Config;
import com.ixtanor.wisla.dashboard.app.Dashboard;
import com.ixtanor.wisla.dashboard.controller.Callback;

import com.ixtanor.wisla.dashboard.controller.web.helpers.HttpStatusException;
import com.ixtanor.wisla.dashboard.dto.service.AvailabilityServiceDto;
import com.ixtanor.wisla.dashboard.dto.service.DataChannelServiceDto;
import com.ixtanor.wisla.dashboard.dto.service.ServiceDto;
import com.ixtanor.wisla.dashboard.dto.tts.history.AbstractHistoryEntryDto;
import com.ixtanor.wisla.dashboard.dto.tts.history.CommentHistoryEntryDto;
import com.ixtanor.wisla.dashboard.dto.tts.history.MaintenanceWorkHistoryEntryDto;
import com.ixtanor.wisla.dashboard.dto.tts.history.ProfileStatusHistoryEntryDto;
import com.ixtanor.wisla.dashboard.dto.tts.history.TicketStatusHistoryEntryDto;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.springframework.http.ContentCodingType;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class BaseWebController extends BaseController {

    /**
     * Used for both the connect and read timeouts; the HttpComponents request factory takes
     * milliseconds, so this is 100 seconds.
     */
    private static final int TIMEOUT = 100000;
    private static final String CLIENT_APP_TYPE_HEADER = "Client-type";
    private static final String CLIENT_APP_VERSION_HEADER = "Client-version";
    private static final String CLIENT_UUID_HEADER = "Client-uuid";
    /**
     * Response header carrying a time zone ID, which is passed to the Dashboard after a successful
     * request.
     */
    private static final String SERVER_TIMEZONE_HEADER = "serverTimezoneID";

    private static final LogHelper LOG = LogHelper.forClass(BaseWebController.class);

    private final String clientAppTypeValue;
    private final String clientAppVersionValue;
    private final String clientAppUUIDValue;


    protected BaseWebController(Context context) {
        super(context);

        clientAppTypeValue = "ANDROID_DASHBOARD";
        // The context must be the Dashboard application object, because it is cast here and again
        // on every request; any other Context type throws ClassCastException.
        clientAppVersionValue = ((Dashboard) getContext()).getVersion();
		final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The UUID takes the Android ID's hash code, widened to long, as its high 64 bits and the
        // app's Linux uid as its low bits, so it depends only on those two values.
        clientAppUUIDValue = new UUID(androidId.hashCode(),
                context.getApplicationInfo().uid).toString();
    }


    /**
     * The base URL and credentials are read from Config at call time, so a changed setting applies
     * to the next request. url is concatenated directly after the base URL with no separator
     * added. AsyncTask requires execute to be called on the main thread.
     */
    protected <T> void exchange(String url, Class<T> resultClass, Callback<T> callback) {
        UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(getLogin(), getPassword());
        ExchangeAsyncTask<T> task = new ExchangeAsyncTask<>(getBaseUrl() + url, credentials, resultClass, callback);
        task.execute();
    }


    /**
     * These getters look up Config on every call instead of keeping a copy.
     */
    public String getBaseUrl() {
        Config config = Config.getInstance(getContext());
        return config.getBaseUrl();
    }


    public String getLogin() {
        Config config = Config.getInstance(getContext());
        return config.getLogin();
    }


    public String getPassword() {
        Config config = Config.getInstance(getContext());
        return config.getPassword();
    }


    /**
     * An inner class, so it can reach the controller's context and header values. doInBackground
     * stores any failure in exception and returns null. onPostExecute checks exception first, so a
     * failed request's null result is never read.
     */
    private class ExchangeAsyncTask<T> extends AsyncTask<Void, Void, ResponseEntity<T>> {

        private final String url;
        private final Credentials credentials;
        private final Class<T> resultClass;
        private final Callback<T> callback;

        private Exception exception;


        public ExchangeAsyncTask(String url, Credentials credentials, Class<T> resultClass,
                Callback<T> callback) {
            this.url = url;
            this.credentials = credentials;
            this.resultClass = resultClass;
            this.callback = callback;
            exception = null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before the background work, so the callback gets onStart
            // before any onData or onError.
            callback.onStart();
        }


        @Override
        protected void onPostExecute(ResponseEntity<T> result) {
            super.onPostExecute(result);

            if (null == exception) {
                // RestTemplate's default error handler turns 4xx and 5xx replies into exceptions,
                // so these reach the exception branch. This check treats any other non-200 status,
                // such as 204, as an HttpStatusException.
                if (HttpStatus.OK == result.getStatusCode()) {
                    if (result.getHeaders().containsKey(SERVER_TIMEZONE_HEADER)) {
                        ((Dashboard) getContext()).setServerTimeZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone(result.getHeaders().getFirst(SERVER_TIMEZONE_HEADER))));
                    }
                    // The time zone is updated before onData so the callback already sees it; an
                    // unrecognized ID yields GMT, and an answer without the header keeps the last
                    // one.
                    callback.onData(result.getBody());
                } else {
                    callback.onError(new HttpStatusException(result.getStatusCode()));
                }
            } else {
                callback.onError(exception);
            }
        }


        @Override
        protected ResponseEntity<T> doInBackground(Void... params) {
            // Any failure in setup, networking, an HTTP error status or JSON conversion is caught,
            // logged and kept for onPostExecute.
            try {
                LOG.information(String.format("Web request with url:\n%s", url));
                // setMessageConverters below replaces RestTemplate's default converters with this
                // single one, so every response body goes through it.
                List<HttpMessageConverter<?>> converters = new ArrayList<>();
                converters.add(new WebHttpMessageConverter(createGson()));

                DefaultHttpClient httpClient = new DefaultHttpClient();

                // AuthScope.ANY offers the login and password to any host, port or realm that asks
                // for authentication.
                httpClient.getCredentialsProvider().setCredentials(AuthScope.ANY, credentials);

                Config config = Config.getInstance(getContext());
                // For https, the scheme is registered on the configured port. A port that is not
                // an integer makes Integer.valueOf throw NumberFormatException, which the catch
                // below handles.
                if ("https".equals(config.getProtocol())) {
                    httpClient.getConnectionManager().getSchemeRegistry().
                        register(new Scheme("https", SSLSocketFactory.getSocketFactory(), Integer.valueOf(config.getPort())));
                }
                HttpComponentsClientHttpRequestFactory factory =
                        new HttpComponentsClientHttpRequestFactory(httpClient);
                factory.setReadTimeout(TIMEOUT);
                factory.setConnectTimeout(TIMEOUT);

                // The app version is added as a v query parameter unless it is "unknown"; for
                // example, version 2.1 turns url into url?v=2.1.
                String vParam = "";
                if (!"unknown".equals(((Dashboard) getContext()).getVersion())) {
                    vParam = "?v=" + ((Dashboard) getContext()).getVersion();
                }
                RestTemplate restTemplate = new RestTemplate(factory);
                restTemplate.setMessageConverters(converters);
                ResponseEntity<T> result = restTemplate.exchange(url + vParam,
                        HttpMethod.GET, prepareGet(MediaType.APPLICATION_JSON), resultClass);
                LOG.information(String.format("Request completed, url:\n%s", url));
                return result;
            } catch (Exception e) {
                LOG.error(e);
                exception = e;
                return null;
            }
        }

        /**
         * The request is a GET, so the entity carries only headers: JSON for Accept and
         * Content-Type, gzip for Accept-Encoding, and the three client identification values set
         * in the constructor.
         */
        private HttpEntity<String> prepareGet(MediaType type) {
            HttpHeaders headers = new HttpHeaders();
            headers.setAccept(Arrays.asList(type));
            headers.setAcceptEncoding(ContentCodingType.GZIP);
            headers.setContentType(type);
            headers.set(CLIENT_APP_TYPE_HEADER, clientAppTypeValue);
            headers.set(CLIENT_APP_VERSION_HEADER, clientAppVersionValue);
            headers.set(CLIENT_UUID_HEADER, clientAppUUIDValue);
            return new HttpEntity<>(headers);
        }


        /**
         * A new Gson is built for every request. It has adapters for Date, the joda Period and
         * Interval types, and the two polymorphic DTO base classes.
         */
        private Gson createGson() {
            final JsonDeserializer<Date> dateDeserializer = new JsonDeserializer<Date>() {

                        @Override
                        public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context)
                                throws JsonParseException {
                            return new Date(json.getAsLong());
                        }
                    };
            GsonBuilder builder = new GsonBuilder()
                    .registerTypeAdapter(Date.class, dateDeserializer)
					.registerTypeAdapter(Period.class, new JsonDeserializer<Period>() {

						// Accepts either a serialized Period object or an ISO-8601 period string
						@Override
						public Period deserialize(JsonElement json, Type type, JsonDeserializationContext context)
								throws JsonParseException {
							Period period;
							// An object with a values member is read by a plain Gson rather than
							// this one, so this adapter is not entered again. Any other value is
							// passed as a string to Period's constructor.
							if (json instanceof JsonObject && ((JsonObject) json).has("values")) {
								period = new Gson().fromJson(json, Period.class);
							} else {
								period = new Period(json.getAsString());
							}
							return period;
						}
					})
					.registerTypeAdapter(Interval.class, new JsonDeserializer<Interval>() {

						@Override
						public Interval deserialize(JsonElement json, Type type, JsonDeserializationContext context)
										throws JsonParseException {
							// The JSON must be an object with numeric startMillis and endMillis. A
							// missing field gives a NullPointerException, and an end before the
							// start makes Interval throw IllegalArgumentException.
							final long start = ((JsonObject) json).get("startMillis").getAsLong();
							final long end = ((JsonObject) json).get("endMillis").getAsLong();
							return new Interval(start, end);
						}
					})
					.registerTypeAdapter(AbstractHistoryEntryDto.class, new JsonDeserializer<AbstractHistoryEntryDto>() {

						// Chooses the concrete history entry type by the field it carries
						@Override
						public AbstractHistoryEntryDto deserialize(JsonElement json, Type type,
								JsonDeserializationContext context) throws JsonParseException {


								// Fields are checked in the order status, maintenanceWorkNumber,
								// comment, so JSON holding several of them gets the first match,
								// and an object holding none becomes a
								// ProfileStatusHistoryEntryDto. Each branch names a concrete
								// class. The adapter is registered only for the abstract type, so
								// it is not entered again.
								return((JsonObject) json).has("status") ?
										context.deserialize(json,
												TicketStatusHistoryEntryDto.class)
										: (((JsonObject) json).has("maintenanceWorkNumber") ?
												context.deserialize(json,
														MaintenanceWorkHistoryEntryDto.class)
												: (((JsonObject) json).has("comment") ?
													context.deserialize(json,
															CommentHistoryEntryDto.class)
													: context.deserialize(json,
															ProfileStatusHistoryEntryDto.class)));
						}
					})
					.registerTypeAdapter(ServiceDto.class, new JsonDeserializer<ServiceDto>() {

						// Chooses the concrete service type by the field it carries
						@Override
						public ServiceDto deserialize(JsonElement json, Type type,
								JsonDeserializationContext context) throws JsonParseException {

							// sapId is checked before firstSapId, so JSON carrying both becomes an
							// AvailabilityServiceDto. A plain service is read without this
							// deserializer, which the context would call again; its fields need
							// only the date one.
							return ((JsonObject) json).has("sapId") ?
									context.deserialize(json,
											AvailabilityServiceDto.class)
									: (((JsonObject) json).has("firstSapId") ?
										context.deserialize(json,
												DataChannelServiceDto.class)
										: new GsonBuilder().registerTypeAdapter(Date.class, dateDeserializer)
												.create().fromJson(json, ServiceDto.class));
						}
					});
            return builder.create();
        }
    }
}
