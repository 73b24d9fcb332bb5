/*
 * Runs the sign-in flow. The start fragment asks to authenticate, then the login fragment hands
 * back its form, which is written to Config. After that, either the dashboard is started for a
 * result or a browser chooser opens at the configured web URL. The activity listens to both
 * fragments and swaps them in one container. When the dashboard ends with RESULT_ERROR, the login
 * form is shown again with the error message as an argument.
 */
package com.ixtanor.wisla.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ixtanor.wisla.dashboard.app.Config;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.fragments.loading.LoginFragment;
import com.ixtanor.wisla.dashboard.fragments.loading.StartFragment;

/**
 * The launcher: the start screen, then the login form.
 */
public class LoadingActivity extends SherlockFragmentActivity
        implements StartFragment.AuthenticateListener, LoginFragment.LoginListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);

        StartFragment start = new StartFragment();
        // The listener is set before the fragment is shown, so the fragment can call back as soon
        // as it is active.
        start.setAuthenticateListener(this);
        show(start);
    }

    private void show(Fragment fragment) {
        // The form holds nothing worth keeping, and a result may come back after the state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.loading_container, fragment).commitAllowingStateLoss();
    }

    private void showLogin(Bundle arguments) {
        LoginFragment login = new LoginFragment();
        login.setArguments(arguments);
        login.setLoginListener(this);
        show(login);
    }

    @Override
    public void authenticate() {
        // With null arguments the form opens without a message.
        showLogin(null);
    }

    @Override
    public void login(Bundle form) {
        // The form is stored in Config first, so it is in place before the dashboard starts.
        save(form);
        // Request code 0 is never checked; onActivityResult reacts to the result code alone.
        startActivityForResult(new Intent(this, DashboardActivity.class), 0);
    }

    /**
     * A dashboard that ended with an error brings the login form back with its message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Controller.RESULT_ERROR) {
            Bundle arguments = new Bundle();
            // Only the message is carried over, under the same extra key.
            arguments.putCharSequence(Controller.MESSAGE_EXTRA, data.getCharSequenceExtra(Controller.MESSAGE_EXTRA));
            showLogin(arguments);
        }
    }

    @Override
    public void browser(Bundle form) {
        save(form);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(Config.getInstance(this).getWebUrl()));
        // The chooser lets the user pick which app opens the web URL.
        startActivity(Intent.createChooser(view, getText(R.string.ui_select_browser)));
    }

    /**
     * Copies every form field into the shared Config. A missing string key gives null, and a
     * missing REMEMBER_ME gives false, as Bundle defaults.
     */
    private void save(Bundle form) {
        Config config = Config.getInstance(this);
        config.setAddressLine(form.getString(LoginFragment.SERVER_ADDRESS_LINE));
        config.setProtocol(form.getString(LoginFragment.SERVER_PROTOCOL));
        config.setAddress(form.getString(LoginFragment.SERVER_ADDRESS));
        config.setPort(form.getString(LoginFragment.SERVER_PORT));
        config.setLogin(form.getString(LoginFragment.LOGIN));
        config.setPassword(form.getString(LoginFragment.PASSWORD));
        config.setRememberMe(form.getBoolean(LoginFragment.REMEMBER_ME));
    }
}
