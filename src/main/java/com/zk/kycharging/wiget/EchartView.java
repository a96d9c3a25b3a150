package com.zk.kycharging.wiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView showing the chart page shipped in assets (echarts.html with echarts.simple.min.js). Options
 * are handed to the page's loadEcharts(option) once it has loaded.
 */
public class EchartView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public EchartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        loadUrl("file:///android_asset/echarts.html");
    }

    /**
     * Draws the chart with the given option (a JSON object, e.g. from EchartOptionUtil).
     */
    public void refreshEchartsWithOption(Object option) {
        loadUrl("javascript:loadEcharts(" + option + ")");
    }
}
