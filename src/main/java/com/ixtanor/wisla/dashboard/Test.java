/*
 * Test screen that fills a swipeable switcher with five chart pages, each loading the bundled
 * chart page with a JavaScript bridge, and has a period spinner whose selection shows a toast.
 */
package com.ixtanor.wisla.dashboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.actionbarsherlock.internal.widget.IcsAdapterView;
import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.ixtanor.wisla.dashboard.adapters.PeriodSpinnerAdapter;
import com.ixtanor.wisla.dashboard.dto.enums.GraphInterval;
import com.ixtanor.wisla.dashboard.utils.UiUtils;
import com.ixtanor.wisla.dashboard.views.AnimatedViewSwitcher;

import java.util.Arrays;

public class Test extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);

        ((IcsSpinner) findViewById(R.id.period_spinner)).setAdapter(new PeriodSpinnerAdapter(this, Arrays.asList(GraphInterval.values())));
        ((IcsSpinner) findViewById(R.id.period_spinner)).setOnItemSelectedListener(onPeriodSelectedListener);

        final AnimatedViewSwitcher smallCharts = (AnimatedViewSwitcher) findViewById(R.id.animated_view_switcher);

        // Builds five identical pages; only the title text differs between them.
        for(int i = 0; i < 5; ++i) {
            View view = View.inflate(this, R.layout.profile_small_chart, null);
            WebView wv = (WebView)view.findViewById(R.id.profile_chart_container);
            wv.getSettings().setJavaScriptEnabled(true);
            wv.setBackgroundColor(Color.TRANSPARENT);
            wv.setVerticalScrollBarEnabled(false);
            wv.setHorizontalScrollBarEnabled(false);
            JavaScriptInterface jsInterface = new JavaScriptInterface(this);
            // Registers the bridge under the name "Android", so scripts in the chart page can call
            // its alert method.
            wv.addJavascriptInterface(jsInterface, "Android");
            wv.loadUrl("file:///android_asset/chart.html");
            UiUtils uiUtils = new UiUtils(view);
            // Titles follow the same "(n/total) metric name" pattern as the real chart screen,
            // using the loop index and placeholder metric text.
            uiUtils.setText(String.format("(%d/%d) %s", i, 5, "some" + i + "metric" + i + "name"), R.id.profile_chart_title);
            smallCharts.addView(view);
        }
    }

    private final IcsAdapterView.OnItemSelectedListener onPeriodSelectedListener = new IcsAdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(IcsAdapterView<?> parent, View view, int position, long id) {
            // Selecting any period only shows a fixed toast; the chosen item is not read.
            Toast.makeText(getApplication(), "text", 2000).show();
        }

        @Override
        public void onNothingSelected(IcsAdapterView<?> parent) {
        }
    };

    private final IcsAdapterView.OnItemSelectedListener onProfileSelectedListener = new IcsAdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(IcsAdapterView<?> parent, View view, int position, long id) {
        }

        @Override
        public void onNothingSelected(IcsAdapterView<?> parent) {
        }
    };

    /**
     * Bridge object for the chart pages; alert shows the text passed in by the page as a toast in
     * the given context.
     */
    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        public void alert(String text) {
            Toast.makeText(mContext, text, 2000).show();
        }
    }
}
