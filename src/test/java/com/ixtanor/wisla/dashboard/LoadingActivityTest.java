/*
 * Robolectric tests of the login form. fill writes an address and fixed credentials, and a click
 * on enter or on show-in-browser acts on them. What was saved is checked by launching a second
 * LoadingActivity and reading its fields; parsing is checked by reading Config. An address without
 * protocol or port gets http and 8080 for the server URL, while the browser link uses https and
 * 8443.
 */
package com.ixtanor.wisla.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixtanor.wisla.dashboard.app.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private void fill(LoadingActivity activity, String address) {
        ((EditText) activity.findViewById(R.id.loading_server_address)).setText(address);
        ((EditText) activity.findViewById(R.id.loading_login)).setText("operator");
        ((EditText) activity.findViewById(R.id.loading_password)).setText("secret");
    }

    @Test
    public void startScreenOpensLoginFilledFromSettings() {
        LoadingActivity first = StandIn.launch();
        // With remember-me checked, the second launch must refill the address without its trailing
        // slash, and the password too.
        fill(first, "https://host.example:9443/");
        ((CheckBox) first.findViewById(R.id.loading_remember_me)).setChecked(true);
        first.findViewById(R.id.loading_enter).performClick();

        LoadingActivity activity = StandIn.launch();
        assertEquals("https://host.example:9443",
                ((EditText) activity.findViewById(R.id.loading_server_address)).getText().toString());
        assertEquals("operator", ((EditText) activity.findViewById(R.id.loading_login)).getText().toString());
        assertEquals("secret", ((EditText) activity.findViewById(R.id.loading_password)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.loading_remember_me)).isChecked());
    }

    @Test
    public void withoutRememberMeThePasswordIsNotRefilled() {
        LoadingActivity first = StandIn.launch();
        fill(first, "host.example");
        first.findViewById(R.id.loading_enter).performClick();

        // Without remember-me, the login is refilled but the password stays empty.
        LoadingActivity activity = StandIn.launch();
        assertEquals("operator", ((EditText) activity.findViewById(R.id.loading_login)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.loading_password)).getText().toString());
    }

    @Test
    public void anAddressWithoutProtocolAndPortTakesTheDefaults() {
        LoadingActivity activity = StandIn.launch();
        fill(activity, "host.example");
        activity.findViewById(R.id.loading_enter).performClick();
        // An address with neither protocol nor port must give http, port 8080 and a trailing
        // slash.
        assertEquals("http://host.example:8080/", Config.getInstance(activity).getBaseUrl());
    }

    @Test
    public void enterStoresTheParsedAddressAndCredentials() {
        LoadingActivity activity = StandIn.launch();
        fill(activity, "https://host.example:9443/");
        activity.findViewById(R.id.loading_enter).performClick();

        // Config must hold each parsed part, with the port as a string, plus the rebuilt base URL.
        Config config = Config.getInstance(activity);
        assertEquals("https", config.getProtocol());
        assertEquals("host.example", config.getAddress());
        assertEquals("9443", config.getPort());
        assertEquals("operator", config.getLogin());
        assertEquals("secret", config.getPassword());
        assertEquals("https://host.example:9443/", config.getBaseUrl());
    }

    @Test
    public void showInBrowserStartsAChooserForTheWebUrl() {
        LoadingActivity activity = StandIn.launch();
        fill(activity, "host.example");
        activity.findViewById(R.id.show_browser).performClick();

        // The chooser must wrap a view intent for the https web URL and take its title from
        // ui_select_browser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://host.example:8443/", view.getDataString());
        assertEquals(activity.getText(R.string.ui_select_browser), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
    }
}
