/*
 * Shows a charging curve in landscape. The JSON reply passed in the data extra is parsed into
 * LineData. Its date list and power data list become arrays, which EchartOptionUtil turns into
 * line chart options for the EchartView.
 */
package com.zk.kycharging.moudle.Charing;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.AppCompatImageView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Bean.newversion.LineData;
import com.zk.kycharging.Common.EchartOptionUtil;
import com.zk.kycharging.R;
import com.zk.kycharging.wiget.EchartView;

public class ChargeDataLineActivity extends BaseActivity {

    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    @BindView(R.id.lineChart)
    EchartView lineChart;

    @Override
    protected void findviews() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Options are applied from onPageFinished, so the chart is fed only after its page has
        // loaded, and again each time the page finishes loading.
        lineChart.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                refreshLineChart();
            }
        });
    }

    private void refreshLineChart() {
        Intent intent1=getIntent();
       // The data extra must hold a body with data, a date list and a power list; a missing extra
       // or missing part ends in a NullPointerException here or on the next lines.
       LineData lineData =new Gson().fromJson(intent1.getStringExtra("data"),LineData.class);
        Object[] date = lineData.getData().getDateList().toArray();
        Object[] powerList = lineData.getData().getPowerDataList().toArray();
        lineChart.refreshEchartsWithOption(EchartOptionUtil.getLineChartOptions(date, powerList));
    }

    @Override
    protected void init() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_charge_data_line;
    }

    @Override
    protected void loaddata() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.backIv)
    public void onViewClicked() {
        finish();
    }
}
