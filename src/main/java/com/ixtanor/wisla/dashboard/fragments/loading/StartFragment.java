/*
 * Start screen of the loading flow. onActivityCreated registers the fragment as click handler for
 * the image view, and a tap on it is forwarded to the AuthenticateListener the owner has set;
 * nothing happens while none is set.
 */
package com.ixtanor.wisla.dashboard.fragments.loading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

public class StartFragment extends Fragment implements View.OnClickListener
{
    private AuthenticateListener authenticateListener;

    public AuthenticateListener getAuthenticateListener()
    {
        return authenticateListener;
    }

    public void setAuthenticateListener(AuthenticateListener authenticateListener)
    {
        this.authenticateListener = authenticateListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent; the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.loading_start, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        UiUtils uiUtils = new UiUtils(getView());

        uiUtils.setOnClickListener(this, R.id.loading_image);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.loading_image: onImageClick();
        }
    }

    private void onImageClick()
    {
        // The listener is read at click time, so one set after the view was created still receives
        // the tap.
        if (authenticateListener != null) authenticateListener.authenticate();
    }

    public interface AuthenticateListener
    {
        void authenticate();
    }
}
