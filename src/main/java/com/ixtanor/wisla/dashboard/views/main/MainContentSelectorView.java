/*
 * The main dashboard screen, with four menu entries and a pie chart of service statuses. setup
 * inflates the main layout, routes clicks on the four menu ids to an optional
 * OnMainActionListener, and optionally draws the chart. refresh asks the profile controller for
 * status statistics. The statistics overload of createDiagram turns them into a pie chart view and
 * passes it back through a callback, which swaps it into the diagram container. refresh looks that
 * container up in the inflated layout, so setup has to run first.
 */
package com.ixtanor.wisla.dashboard.views.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtanor.wisla.dashboard.R;
import com.ixtanor.wisla.dashboard.controller.AbstractCallback;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;
import com.ixtanor.wisla.dashboard.dto.profile.ProfileStatusStatistics;
import com.ixtanor.wisla.dashboard.dto.profile.ServiceStatusEnum;
import com.ixtanor.wisla.dashboard.helpers.LogHelper;
import com.ixtanor.wisla.dashboard.utils.UiUtils;

import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.IconCategorySeries;
import org.achartengine.renderer.PieRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class MainContentSelectorView extends FrameLayout implements View.OnClickListener {
    private static final LogHelper LOG = LogHelper.forClass(MainContentSelectorView.class);

    public MainContentSelectorView(Context context) {
        super(context);
    }

    public MainContentSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainContentSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnMainActionListener onMainActionListener;

    public OnMainActionListener getOnMainActionListener() {
        return onMainActionListener;
    }

    public void setOnMainActionListener(OnMainActionListener onMainActionListener) {
        this.onMainActionListener = onMainActionListener;
    }

    /**
     * Passing false inflates and wires the menu only; the caller can load the chart later by
     * calling refresh.
     */
    public void setup(boolean refresh) {
        inflate(getContext(), R.layout.main, this);

        final UiUtils ui = new UiUtils(this);

        ui.setOnClickListener(this,
                R.id.main_channels,
                R.id.main_reports,
                R.id.main_passports,
                R.id.main_maintenance
        );

        if (refresh) {
            refresh();
        }
    }

    public void refresh() {
        // Looked up before the asynchronous request so the callback closes over it; it is null if
        // the main layout has not been inflated.
        final ViewGroup diagramContainer = (ViewGroup) findViewById(R.id.main_diagram_container);

        createDiagram(new AbstractCallback<GraphicalView>(getContext(), LOG) {
            @Override
            protected void internalOnData(GraphicalView data) {
                // Clearing first keeps exactly one chart in the container however often refresh
                // runs.
                diagramContainer.removeAllViews();
                diagramContainer.addView(data);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each menu id maps to one private handler; any other id is ignored.
        switch (v.getId()) {
            case R.id.main_channels:
                onChannelsClick();
                break;
            case R.id.main_reports:
                onReportsClick();
                break;
            case R.id.main_passports:
                onPassportsClick();
                break;
            case R.id.main_maintenance:
                onMaintenanceClick();
                break;
        }
    }

    private void onChannelsClick() {
        if (onMainActionListener != null)
            onMainActionListener.onChannelsClick();
    }

    private void onReportsClick() {
        if (onMainActionListener != null)
            onMainActionListener.onReportsClick();
    }

    private void onPassportsClick() {
        if (onMainActionListener != null)
            onMainActionListener.onPassportsClick();
    }

    private void onMaintenanceClick() {
        // The maintenance entry is forwarded to onMaintenanceListClick, the one listener method
        // whose name does not mirror its handler.
        if (onMainActionListener != null)
            onMainActionListener.onMaintenanceListClick();
    }

    /**
     * Two steps: fetch the statistics asynchronously, then build the chart in the overload below,
     * which hands the finished view to callback.
     */
    private void createDiagram(final Callback<GraphicalView> callback) {
        Context context = getContext();
        Controller controller = ControllerFactory.getController(context);
        controller.getProfileController().getProfileStatusStatistics(new AbstractCallback<ProfileStatusStatistics>(context, LOG) {
            @Override
            protected void internalOnData(ProfileStatusStatistics data) {
                createDiagram(data, callback);
            }
        });
    }

    private void createDiagram(ProfileStatusStatistics data, Callback<GraphicalView> callback) {
        Context context = getContext();
        Resources resources = context.getResources();

        // With no statistics map the callback is never called, so any chart already in the
        // container stays as it is.
        if (data.getStatistics() != null) {

            PieRenderer renderer = new PieRenderer();
            // The dark grey serves as both the outer stroke and the inner circle fill; white at
            // alpha 70 of 255 is about 27 percent opaque and is used for both inner strokes.
            int borderColor = Color.rgb(73, 72, 80);
            int white = Color.argb(70, 255, 255, 255);

            renderer.setLabelsTextSize(resources.getDimensionPixelSize(R.dimen.pie_chart_labels_text_size));
            renderer.setScale(0.8f);

            renderer.setLabelsColor(Color.WHITE);
            renderer.setStrokeColor(borderColor);
            renderer.setStrokeWidthRatio(0.07f);
            renderer.setInnerStrokeWidthRatio(0.05f);
            renderer.setInnerStrokeColor(white);
            renderer.setInnerCircleStrokeWidthRatio(0.3f);
            renderer.setInnerCircleStrokeColor(white);
            renderer.setInnerCircleColor(borderColor);
            renderer.setInnerCircleRadiusRatio(0.095f);
            renderer.setPanEnabled(false);
            renderer.setZoomEnabled(false);
            renderer.setInScroll(true);

            IconCategorySeries series = new IconCategorySeries("");
            for (Map.Entry<ServiceStatusEnum, Integer> entry : data.getStatistics().entrySet()) {
                // The diff defaults to 0 when the diffs map has no entry for this status, which
                // means no arrow icon and no diff text.
                int diff = 0;
                if (data.getDiffs().containsKey(entry.getKey())) {
                    diff = data.getDiffs().get(entry.getKey());
                }

                Bitmap iconDiff = null;

                // The sign of the diff picks the arrow drawable; zero leaves iconDiff null.
                if (diff > 0) {
                    iconDiff = UiUtils.extractBitmap(getContext().getResources().getDrawable(R.drawable.main_diff_positive));
                } else if (diff < 0) {
                    iconDiff = UiUtils.extractBitmap(getContext().getResources().getDrawable(R.drawable.main_diff_negative));
                }

                // The slice label is the count itself. The diff text is its absolute value: for
                // example, a diff of -3 gives the negative icon with the text 3, and a diff of 0
                // gives no text.
                series.add(entry.getValue().toString(),
                        entry.getValue(),
                        entry.getKey().getSquareDrawable().getBitmap(getContext()),
                        iconDiff,
                        diff == 0 ? null : Integer.toString(Math.abs(diff))
                );

                // One series renderer is added per entry in the same loop that adds the series
                // value, so the series and the renderers stay in the same order.
                SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
                seriesRenderer.setColor(Color.BLACK);
                // The status's pie bitmap is tiled in both directions as the slice's shader.
                seriesRenderer.setShader(new BitmapShader(
                        entry.getKey().getPieDrawable().getBitmap(getContext()),
                        Shader.TileMode.REPEAT,
                        Shader.TileMode.REPEAT
                ));

                renderer.addSeriesRenderer(seriesRenderer);
            }

            renderer.setShowLegend(false);
            renderer.setShowLabels(true);

            // The chart is built only after the loop, so every slice and renderer has been
            // registered first.
            callback.onData(ChartFactory.getPieChartView(getContext(), series, renderer));
        }
    }

    public interface OnMainActionListener {
        public void onChannelsClick();

        public void onReportsClick();

        public void onPassportsClick();

        public void onMaintenanceListClick();
    }
}
