/*
 * Main screen that switches between a content selector and a data list inside a ViewSwitcher. Each
 * selector callback builds the matching content object with the current entity listener, hands it
 * to the data view and flips to it; a header click flips back. While the fragment is resumed, a
 * single-thread executor fires every five minutes and posts a selector refresh to the handler's
 * thread. lastRefresh lets the schedule carry over a pause, so a resume does not refresh early.
 */
package com.ixtanor.wisla.dashboard.fragments.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.dto.maintenance.MaintenanceWorkDto;
import com.ixtanor.wisla.dashboard.dto.report.ReportVersionBaseDto;
import com.ixtanor.wisla.dashboard.dto.tts.TroubleTicketBaseDto;
import com.ixtanor.wisla.dashboard.fragments.OnEntityClickListener;
import com.ixtanor.wisla.dashboard.views.main.MainContentDataView;
import com.ixtanor.wisla.dashboard.views.main.MainContentSelectorView;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MainFragment extends Fragment implements MainContentSelectorView.OnMainActionListener, MainContentDataView.OnHeaderClickListener
{
    /**
     * Refresh period: 5 × 60 × 1000 = 300000 ms, that is five minutes.
     */
    private static final long DELAY = 5 * 60 * 1000l;

    private MainContentDataView dataView;
    private ViewSwitcher viewSwitcher;
    private OnEntityClickListener<Long> onChannelClickListener;
    private OnEntityClickListener<ReportVersionBaseDto> onReportClickListener;
    private OnEntityClickListener<TroubleTicketBaseDto> onPassportClickListener;
    private OnEntityClickListener<MaintenanceWorkDto> onMaintenanceClickListener;

    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it; the
     * refresh touches views there rather than on the executor thread.
     */
    private final Handler handler = new Handler();

    private final Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            handler.post( new Runnable()
            {
                @Override
                public void run()
                {
                    // Stamped before refreshing, so the next onResume can compute how much of the
                    // period remains.
                    lastRefresh = System.currentTimeMillis();
                    MainContentSelectorView view = (MainContentSelectorView) getView().findViewById(R.id.main_content_selector);
                    view.refresh();
                }
            });
        }
    };
    /**
     * Zero means never refreshed. That makes the first delay negative, which is clamped to zero,
     * so the first resume refreshes at once.
     */
    private long lastRefresh = 0l;
    private ScheduledThreadPoolExecutor executor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.main_content_selector, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        MainContentSelectorView contentSelectorView = (MainContentSelectorView) getView().findViewById(R.id.main_content_selector);
        contentSelectorView.setOnMainActionListener(this);
        contentSelectorView.setup(false);
        dataView = (MainContentDataView) getView().findViewById(R.id.main_content_data);
        dataView.setOnHeaderClickListener(this);
        viewSwitcher = (ViewSwitcher) getView().findViewById(R.id.view_switcher);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A new executor is made each time, since the one shut down in onPause cannot take new
        // tasks.
        executor = new ScheduledThreadPoolExecutor(1);
        // The first delay is the remainder of the period since the last refresh. A refresh two
        // minutes before resuming means the next run comes after three minutes; if more than five
        // minutes have passed, it runs immediately.
        executor.scheduleAtFixedRate(runnable,
                Math.max(lastRefresh + DELAY - System.currentTimeMillis(), 0l),
                DELAY, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // shutdown stops further periodic runs, and clearing the field pairs with onResume
        // creating a fresh executor.
        executor.shutdown();
        executor = null;
    }

    public OnEntityClickListener<Long> getOnChannelClickListener()
    {
        return onChannelClickListener;
    }

    public void setOnChannelClickListener(OnEntityClickListener<Long> onChannelClickListener)
    {
        this.onChannelClickListener = onChannelClickListener;
    }

    public OnEntityClickListener<ReportVersionBaseDto> getOnReportClickListener()
    {
        return onReportClickListener;
    }

    public void setOnReportClickListener(OnEntityClickListener<ReportVersionBaseDto> onReportClickListener)
    {
        this.onReportClickListener = onReportClickListener;
    }

    public OnEntityClickListener<TroubleTicketBaseDto> getOnPassportClickListener()
    {
        return onPassportClickListener;
    }

    public void setOnPassportClickListener(OnEntityClickListener<TroubleTicketBaseDto> onPassportClickListener)
    {
        this.onPassportClickListener = onPassportClickListener;
    }

    public OnEntityClickListener<MaintenanceWorkDto> getOnMaintenanceClickListener()
    {
        return onMaintenanceClickListener;
    }

    public void setOnMaintenanceClickListener(OnEntityClickListener<MaintenanceWorkDto> onMaintenanceClickListener)
    {
        this.onMaintenanceClickListener = onMaintenanceClickListener;
    }

    @Override
    public void onChannelsClick()
    {
        // The listener is captured when the content is built, so setting a listener later only
        // affects content created afterwards.
        dataView.setup(new MainChannelsContent(getActivity(), onChannelClickListener));
        viewSwitcher.showNext();
    }

    @Override
    public void onReportsClick()
    {
        dataView.setup(new MainReportsContent(getActivity(), onReportClickListener));
        viewSwitcher.showNext();
    }

    @Override
    public void onPassportsClick()
    {
        dataView.setup(new MainPassportsContent(getActivity(), onPassportClickListener));
        viewSwitcher.showNext();
    }

    @Override
    public void onMaintenanceListClick()
    {
        dataView.setup(new MainMaintenanceContent(getActivity(), onMaintenanceClickListener));
        viewSwitcher.showNext();
    }

    @Override
    public void onHeaderClick()
    {
        // A ViewSwitcher holds two children, so showNext from the data view returns to the
        // selector.
        viewSwitcher.showNext();
    }
}
