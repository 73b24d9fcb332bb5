/*
 * Login form for the loading screen. onActivityCreated binds the four input views, fills them from
 * the stored Config and shows an optional message passed in the arguments. Both buttons then go
 * through onClick to prepareLoginFormBundle, which splits the typed address into protocol, host
 * and port and packs them with the credentials into a Bundle for the LoginListener. The view
 * fields are set only once onActivityCreated has run, so clicks depend on that order. With no
 * listener set, the buttons do nothing.
 */
package com.ixtanor.wisla.dashboard.fragments.loading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.app.Config;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

public class LoginFragment extends Fragment implements View.OnClickListener
{
    /**
     * Keys of the Bundle built by prepareLoginFormBundle; the listener reads the form values back
     * under these names.
     */
    public static final String SERVER_ADDRESS = "serverAddress";
    public static final String SERVER_PORT = "serverPort";
    public static final String LOGIN = "login";
    public static final String PASSWORD = "password";
    public static final String REMEMBER_ME = "rememberMe";
    public static final String SERVER_PROTOCOL = "serverProtocol";
    public static final String SERVER_ADDRESS_LINE = "serverAddressLine";

    private EditText addressEdit;
    private EditText loginEdit;
    private EditText passwordEdit;
    private CheckBox rememberMeCheck;

    private LoginListener loginListener;

    public LoginListener getLoginListener()
    {
        return loginListener;
    }

    public void setLoginListener(LoginListener loginListener)
    {
        this.loginListener = loginListener;
    }

    /**
     * Inflated without a parent, so the fragment manager attaches the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.loading_login, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        Config config = Config.getInstance(getActivity());

        View view = getView();
        addressEdit = (EditText) view.findViewById(R.id.loading_server_address);
        loginEdit = (EditText) view.findViewById(R.id.loading_login);
        passwordEdit = (EditText) view.findViewById(R.id.loading_password);
        rememberMeCheck = (CheckBox) view.findViewById(R.id.loading_remember_me);

        UiUtils uiUtils = new UiUtils(view);

        addressEdit.setText(config.getAddressLine());
        loginEdit.setText(config.getLogin());
        // The password is prefilled only when remember-me was stored as set; otherwise the field
        // keeps its layout text.
        if (config.isRememberMe()) passwordEdit.setText(config.getPassword());
        rememberMeCheck.setChecked(config.isRememberMe());

        uiUtils.setOnClickListener(this, R.id.loading_enter, R.id.show_browser);

        applyMessage(uiUtils);
    }

    private void applyMessage(UiUtils ui)
    {
        Bundle arguments = getArguments();
        // Arguments are optional. A message CharSequence, when present, is shown in the error
        // view; otherwise that view keeps its layout visibility.
        CharSequence message = arguments == null ? null : arguments.getCharSequence(Controller.MESSAGE_EXTRA);
        if (message != null)
        {
            ui.setVisibility(View.VISIBLE, R.id.loading_error);
            ui.setText(message, R.id.loading_error);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.show_browser: onBrowserClick();
                break;
            case R.id.loading_enter: onEnterClick();
        }
    }

    /**
     * Both buttons send an identical bundle; only the listener method that receives it differs.
     */
    private void onEnterClick()
    {
        if (loginListener != null) loginListener.login(prepareLoginFormBundle());
    }

    private void onBrowserClick()
    {
        if (loginListener != null) loginListener.browser(prepareLoginFormBundle());
    }

    private Bundle prepareLoginFormBundle()
    {
        Bundle bundle = new Bundle();
        String protocol = "http";
        String address;
        String port = "8080";
        String addressLine = addressEdit.getText().toString();
        if (addressLine.endsWith("/")) addressLine = addressLine.substring(0, addressLine.length() - 1);
        if (addressLine.contains("://"))
        {
            protocol = addressLine.substring(0, addressLine.indexOf("://"));
            address = addressLine.substring(addressLine.indexOf("://") + 3);
        }
        else
        {
            address = addressLine;
        }
        // Everything after the first colon becomes the port, so "host:8080/x" yields port
        // "8080/x".
        if (address.contains(":"))
        {
            port = address.substring(address.indexOf(':') + 1);
            address = address.substring(0, address.indexOf(':'));
        }
        // The stored line is the trimmed one, without the trailing slash but still with any scheme
        // and port.
        bundle.putString(SERVER_ADDRESS_LINE, addressLine);
        bundle.putString(SERVER_PROTOCOL, protocol);
        bundle.putString(SERVER_ADDRESS, address);
        bundle.putString(SERVER_PORT, port);
        bundle.putString(LOGIN, loginEdit.getText().toString());
        bundle.putString(PASSWORD, passwordEdit.getText().toString());
        bundle.putBoolean(REMEMBER_ME, rememberMeCheck.isChecked());
        return bundle;
    }

    public interface LoginListener
    {
        void login(Bundle form);

        void browser(Bundle form);
    }
}
