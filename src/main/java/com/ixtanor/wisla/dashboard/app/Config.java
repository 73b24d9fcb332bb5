/*
 * Stores connection and login settings in the app's default SharedPreferences and builds server
 * URLs from them. One process-wide instance is created from the application context. Every getter
 * reads the preference store again, and every setter commits at once, so a value that was just set
 * is returned by the next getter call. getBaseUrl joins protocol, address and port, while
 * getWebUrl uses only the address.
 */
package com.ixtanor.wisla.dashboard.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class Config {
    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static Config instance;
    private static final Object SYNC = new Object();

    private final Context context;

    /**
     * Later calls return the first instance and ignore their argument. Only the application
     * context is kept, so the singleton never holds on to an activity.
     */
    public static Config getInstance(Context context) {
        synchronized (SYNC) {
            if (instance == null) {
                instance = new Config(context.getApplicationContext());
            }
            return instance;
        }
    }

    private Config(Context context) {
        this.context = context;
    }

    /**
     * Looked up on each access rather than stored in a field.
     */
    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static final String ADDRESS_PREFERENCE = "address";
    public String getAddress() {
        return getPreferences().getString(ADDRESS_PREFERENCE, "");
    }

    public String getBaseUrl() {
        return String.format("%s://%s:%s/", getProtocol(), getAddress(), getPort());
    }

    public String getWebUrl() {
        return String.format("https://%s:8443/", getAddress());
    }

    public void setAddress(String address) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(ADDRESS_PREFERENCE, address);
        // commit() writes synchronously on the calling thread and returns a boolean that is not
        // checked. Every setter below follows the same pattern.
        editor.commit();
    }

    private static final String ADDRESS_LINE_PREFERENCE = "addressLine";
    public String getAddressLine() {
        return getPreferences().getString(ADDRESS_LINE_PREFERENCE, "");
    }

    public void setAddressLine(String addressLine) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(ADDRESS_LINE_PREFERENCE, addressLine);
        editor.commit();
    }

    private static final String PROTOCOL_PREFERENCE = "protocol";
    public String getProtocol() {
        return getPreferences().getString(PROTOCOL_PREFERENCE, "http");
    }

    public void setProtocol(String protocol) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(PROTOCOL_PREFERENCE, protocol);
        editor.commit();
    }

    private static final String PORT_PREFERENCE = "port";
    public String getPort() {
        // Kept as a string and formatted into the URL without parsing; defaults to 8080.
        return getPreferences().getString(PORT_PREFERENCE, "8080");
    }

    public void setPort(String port) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(PORT_PREFERENCE, port);
        editor.commit();
    }

    private static final String LOGIN_PREFERENCE = "login";
    public String getLogin() {
        return getPreferences().getString(LOGIN_PREFERENCE, "");
    }

    public void setLogin(String login) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(LOGIN_PREFERENCE, login);
        editor.commit();
    }

    private static final String PASSWORD_PREFERENCE = "password";
    public String getPassword() {
        return getPreferences().getString(PASSWORD_PREFERENCE, "");
    }

    public void setPassword(String password) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(PASSWORD_PREFERENCE, password);
        editor.commit();
    }

    private static final String REMEMBER_ME_PREFERENCE = "rememberMe";
    public boolean isRememberMe() {
        // False until a caller stores true.
        return getPreferences().getBoolean(REMEMBER_ME_PREFERENCE, false);
    }

    public void setRememberMe(boolean rememberMe) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(REMEMBER_ME_PREFERENCE, rememberMe);
        editor.commit();
    }

}
