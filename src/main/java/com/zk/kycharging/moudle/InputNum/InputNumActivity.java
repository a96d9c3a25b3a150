/*
 * Screen where the user types a plug number and starts a charge, either online through two HTTP
 * lookups or offline through a station Wi-Fi network and a socket client. Tapping next asks for
 * camera, storage and location permissions, then chargingNow keeps the number in the `code` field
 * and in the "kyc" preferences under "targetPlug". When the ping check passes, HttpCharge checks
 * host and plug status, fetches rates and opens MonthlyChargingActivity or NormalChargingActivity;
 * otherwise Wi-Fi is switched on and offlineCharging, depending on network status and SSID, goes
 * online, scans and joins a station network on a worker thread, or posts WIFIEvent("0"). EventBus
 * subscribers, registered in findviews and unregistered in onDestroy, then start the socket
 * heartbeat and send the plug number, or hide loading and clear station networks. An image ad
 * fetched over HTTP and a banner ad are shown alongside.
 */
package com.zk.kycharging.moudle.InputNum;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.refactor.lib.colordialog.PromptDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.tencent.bugly.Bugly;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Base.BaseApplication;
import com.zk.kycharging.Bean.NettyClientCash;
import com.zk.kycharging.Bean.WIFIEvent;
import com.zk.kycharging.Bean.WIFIlist;
import com.zk.kycharging.Bean.newversion.ChargeRateReback;
import com.zk.kycharging.Bean.newversion.CloseNow;
import com.zk.kycharging.Bean.newversion.IsCombo;
import com.zk.kycharging.Bean.newversion.NewADbean;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.Common.NetState;
import com.zk.kycharging.Common.WifiHelper;
import com.zk.kycharging.Netty.NettyClient;
import com.zk.kycharging.R;
import com.zk.kycharging.moudle.Charing.MonthlyChargingActivity;
import com.zk.kycharging.moudle.Charing.NormalChargingActivity;
import com.zk.kycharging.moudle.Web.WebViewActivity;
import com.zk.kycharging.moudle.WifiUtil;
import com.zk.kycharging.wiget.CustomEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own banner listener: getBanner passes `this` to the banner view, so the
 * callbacks near the end of the class receive its events.
 */
public class InputNumActivity extends BaseActivity implements UnifiedBannerADListener {

    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    @BindView(R.id.inputnumber_edt)
    CustomEditText inputnumberEdt;
    @BindView(R.id.textnextallow)
    TextView textnextallow;
    @BindView(R.id.textnextban)
    TextView textnextban;
    /**
     * Three fixed station network names, tried in this order by changeWifi2 with the shared
     * password below; the scan path in connWifiForChargingInput matches these names by prefix
     * instead.
     */
    private String aimWifiName = "zkCZhongkaiTelc";
    private String aimWifiName2 = "zkFZhongkaiTelc";
    private String aimWifiName3 = "zkRZhongkaiTelc";
    private String aimWifiPwd = "YOUR_WIFI_PASSWORD";
    private AlertDialog alertDialog1;
    /**
     * Plug number typed by the user, set in chargingNow on the main thread and read later by the
     * worker thread in connectAndSendHeart when it is sent to the host.
     */
    String code;
    @BindView(R.id.getHelp)
    TextView getHelp;
    @BindView(R.id.ad)
    ImageView ad;
    /**
     * Last ad response; stays null until loaddata's request succeeds, which is why the click
     * handler in init checks it first.
     */
    NewADbean newADbean;
    public ProgressDialog progressDialog;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_input_num;
    }


    /**
     * Fetches one ad over HTTP; on success the body is parsed with Gson and, only when its code is
     * 200, the creative image is loaded into `ad`. Glide gets the application context, so the load
     * is tied to the application rather than to this activity. A failed request only shows a
     * toast.
     */
    @Override
    protected void loaddata() {
        HttpUtil.getInstance().httpGet("https://pa08.yuntingiot.com/api/getAc/YOUR_AD_SLOT_ID", new HttpUtil.ResultCallback() {
            @Override
            public void onError(String errorInfo) {
                Toast.makeText(getApplicationContext(),errorInfo,Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(String response) {
                // The whole response is parsed even when its code is not 200; getData is read only
                // after the code check.
                newADbean =new Gson().fromJson(response,NewADbean.class);
                if(200 ==newADbean.getCode()){
                    Glide.with(getApplicationContext()).load(newADbean.getData().getCreativeImg().getCreativeUrl()).into(ad);
                }
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void init() {
        // newADbean is assigned only after loaddata's request succeeds. The click handler reads
        // its landing page, once an ad has come (code 200).
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newADbean == null || 200 != newADbean.getCode()) {
                    return;
                }
                Intent web = new Intent(getApplicationContext(), WebViewActivity.class);
                web.putExtra("url", newADbean.getData().getLandingPage());
                startActivity(web);
            }
        });
    }

    /**
     * Unregisters from EventBus before the banner is destroyed, so no subscriber runs on a
     * destroyed activity; registration happens in findviews.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (bv != null) {
            bv.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void findviews() {
        // The ad SDK is initialised before getBanner runs, and bannerContainer has to be looked up
        // before getBanner because the banner view is added into it.
        GDTADManager.getInstance().initWith(Bugly.applicationContext, "YOUR_GDT_APP_ID");
        bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
        EventBus.getDefault().register(this);
        inputnumberEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps exactly one of the two next buttons visible: the handled one while the
                // field holds at least one character, the other while it is empty.
                if (s.length() > 0) {
                    textnextallow.setVisibility(View.VISIBLE);
                    textnextban.setVisibility(View.GONE);
                } else {
                    textnextallow.setVisibility(View.GONE);
                    textnextban.setVisibility(View.VISIBLE);
                }
            }
        });
        getBanner().loadAD();
    }

    /**
     * textnextban is not in this list, so tapping it does nothing.
     */
    @OnClick({R.id.backIv, R.id.textnextallow,R.id.getHelp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.getHelp:
                Intent web = new Intent(getApplicationContext(), WebViewActivity.class);
                web.putExtra("url", "https://www.charging-host.example/charging/charging/hm/#/pages/manual-detail01/manual-detail01");
                startActivity(web);
                break;
            case R.id.textnextallow:
                // Loading is shown before the permission request; the denied branch hides it,
                // while on the granted path it stays until a request ends, a charge screen opens
                // or a subscriber hides it.
                loading("加载中...");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput with HIDE_NOT_ALWAYS hides the keyboard before the permission
                // prompts appear.
                if (imm.isActive()) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // On grant, chargingNow runs; on denial, this app's details page in system
                // settings is opened so permissions can be granted there, loading is hidden and a
                // long toast explains that charging needs location.
                AndPermission
                        .with(getApplicationContext())
                        .runtime()
                        .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                chargingNow();
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                Uri packageURI = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                hideLoading();
                                Toast.makeText(getApplicationContext(), "没有定位权限无法充电呦", Toast.LENGTH_LONG).show();
                            }
                        })
                        .start();
                break;
        }
    }
    /**
     * Stores the plug number twice: in `code` for the offline socket path and in the private "kyc"
     * preferences under "targetPlug", which HttpCharge reads back for its headers. commit writes
     * synchronously, so the value is in place before either route continues.
     */
    private void chargingNow(){

        code = inputnumberEdt.getText().toString();
        SharedPreferences userSettings = getSharedPreferences("kyc", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userSettings.edit();
        editor.putString("targetPlug", code);
        editor.commit();
        // The ping check picks the route: when it passes the online lookups run at once; otherwise
        // Wi-Fi is turned on if it is off and offlineCharging decides from the current network.
        if (NetState.isAvailableByPing(null)) {//判断是否是连接外网状态
            //1  直接http charge
            HttpCharge();
        } else {
            //  0   需要连接wifi
            if (!WifiHelper.isWifiOpen(getApplicationContext())) {
                WifiHelper.setWifiEnabled(getApplicationContext(), true);
            }
            offlineCharging();
        }
    }
    /**
     * Chooses by network status (1 or not) and by whether the current SSID starts with one of four
     * station prefixes, including "hg". Status other than 1 on a non-station SSID starts the
     * scan-and-join on a new thread, because that work sleeps for seconds; status 1 on a
     * non-station SSID goes online through HttpCharge; status 1 on a station SSID hides loading
     * and posts WIFIEvent("0") for connectAndSendHeart.
     */
    private void offlineCharging() {
        if (1 != NetState.getNetWorkStatus(getApplicationContext())
                && (!WifiHelper.getSSID(getApplicationContext()).startsWith("zkCZhongkaiTelc")
                && !WifiHelper.getSSID(getApplicationContext()).startsWith("zkFZhongkaiTelc")
                && !WifiHelper.getSSID(getApplicationContext()).startsWith("hg")
                && !WifiHelper.getSSID(getApplicationContext()).startsWith("zkRZhongkaiTelc"))) {
            //  0!=     未 有网  未连接站wifi
            new Thread(new Runnable() {
                public void run() {
                    connWifiForChargingInput(getApplicationContext(), 0);
                }
            }).start();
        }

        if (1 == NetState.getNetWorkStatus(getApplicationContext())
                && !WifiHelper.getSSID(getApplicationContext()).startsWith("zkCZhongkaiTelc")
                && !WifiHelper.getSSID(getApplicationContext()).startsWith("zkFZhongkaiTelc")
                && !WifiHelper.getSSID(getApplicationContext()).startsWith("hg")
                && !WifiHelper.getSSID(getApplicationContext()).startsWith("zkRZhongkaiTelc")) {
            //1 ==     有网  未连接站wifi
            HttpCharge();
        }

        if (1 == NetState.getNetWorkStatus(getApplicationContext())
                && (WifiHelper.getSSID(getApplicationContext()).startsWith("zkCZhongkaiTelc")
                || WifiHelper.getSSID(getApplicationContext()).startsWith("zkFZhongkaiTelc")
                || WifiHelper.getSSID(getApplicationContext()).startsWith("hg")
                || WifiHelper.getSSID(getApplicationContext()).startsWith("zkRZhongkaiTelc"))) {
            //1 ==     有网  已连接站wifi
            hideLoading();
            EventBus.getDefault().post(new WIFIEvent("0"));
        }
    }
    /**
     * Tries the three fixed names in order, each followed by up to about 10000 ms of 1 ms polling
     * for any Wi-Fi connection, and stops at the first name after which Wi-Fi is connected.
     * Example: if the first name never connects and the second connects after 3 s, the wait is
     * about 13 s and the third name is not tried. It blocks the calling thread for the whole wait.
     */
    private void changeWifi2() {
        WifiUtil.getIns().init(getApplicationContext());

        List<String> wifiList = new ArrayList<>();
        wifiList.add(aimWifiName);
        wifiList.add(aimWifiName2);
        wifiList.add(aimWifiName3);
        for (int i = 0; i < wifiList.size(); i++) {
            Log.e("newWifi", "in");
            WifiUtil.getIns().changeToWifi(wifiList.get(i), aimWifiPwd);
            long startTime = System.currentTimeMillis();      //获取开始时间
            // The loop ends when Wi-Fi reports connected or once more than 10000 ms have passed
            // since the change request.
            while (!WifiHelper.isWifiConnected(getApplicationContext())) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (WifiHelper.isWifiConnected(getApplicationContext())) {
                    break;
                }
                long endTime = System.currentTimeMillis();    //获取结束时间
                if ((endTime - startTime) > 10000) {
                    break;
                }
            }
            // Being connected to any Wi-Fi is enough to leave the loop; which network it is
            // matters only in the SSID tests below, which choose between HttpCharge and
            // WIFIEvent("0").
            if (WifiHelper.isWifiConnected(getApplicationContext())) {
                //成功连接WIFI 发起查询请求

                if (1 == NetState.getNetWorkStatus(getApplicationContext())
                        && !WifiHelper.getSSID(getApplicationContext()).startsWith("zkCZhongkaiTelc")
                        && !WifiHelper.getSSID(getApplicationContext()).startsWith("zkFZhongkaiTelc")
                        && !WifiHelper.getSSID(getApplicationContext()).startsWith("hg")
                        && !WifiHelper.getSSID(getApplicationContext()).startsWith("zkRZhongkaiTelc")) {
                    //1 =     有网  未连接站wifi
                    HttpCharge();
                }

                if (1 == NetState.getNetWorkStatus(getApplicationContext())
                        && (WifiHelper.getSSID(getApplicationContext()).startsWith("zkCZhongkaiTelc")
                        || WifiHelper.getSSID(getApplicationContext()).startsWith("zkFZhongkaiTelc")
                        || WifiHelper.getSSID(getApplicationContext()).startsWith("hg")
                        || WifiHelper.getSSID(getApplicationContext()).startsWith("zkRZhongkaiTelc"))) {
                    //1 =     有网  已连接站wifi
                    EventBus.getDefault().post(new WIFIEvent("0"));
                }

                break;
            }
        }
    }
    // 扫描附近的充电桩WIFI，按信号强度依次尝试连接
    private void connWifiForChargingInput(final Context context, final int netId) {
        // This runs on the worker thread started by offlineCharging, so toasts, dialogs and
        // loading changes are posted to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toastSuccess("开始连接充电WIFI...");
            }
        });
        // Only three prefixes are collected from the scan; "hg" networks count as stations in the
        // later SSID checks but are never chosen here.
        List<ScanResult> lstWifiScanList = WifiHelper.getScanResults(context);
        List<WIFIlist> listwifilist = new ArrayList<>();
        Log.e("WIFI",""+lstWifiScanList.size());
        for (ScanResult scanResult : lstWifiScanList) {
            Log.e("WIFI",""+scanResult.SSID);
            if (scanResult.SSID.startsWith("zkCZhongkaiTelc") || scanResult.SSID.startsWith("zkFZhongkaiTelc") || scanResult.SSID.startsWith("zkRZhongkaiTelc")) {
                WIFIlist wifi = new WIFIlist();
                wifi.setName(scanResult.SSID);
                // calculateSignalLevel maps the RSSI to a bucket from 0 to 14, so networks a few
                // dBm apart can share a level, and the sort below then orders them by name.
                wifi.setLevel(WifiManager.calculateSignalLevel(scanResult.level, 15));
                wifi.setSc(WifiHelper.getSecurity(scanResult));
                Log.e("TEST1234wifi",scanResult.SSID+WifiHelper.getSecurity(scanResult));
                listwifilist.add(wifi);
            }
        }
        // No matching network: loading is hidden and a warning dialog asks the user to retoggle
        // location permission; its confirm button dismisses the dialog and opens the system
        // location settings.
        if (listwifilist.size() == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    PromptDialog promptBottom = new PromptDialog(InputNumActivity.this);
                    promptBottom.setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                            .setAnimationEnable(true)
                            .setTitleText("警告")
                            .setContentText("请重新开关定位权限或附近无可用充电桩")
                            .setPositiveListener("确认", new PromptDialog.OnPositiveListener() {
                                @Override
                                public void onClick(PromptDialog dialog) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                }
                            }).show();
                }
            });
        } else {
            // Sorts by level descending and breaks ties by SSID ascending. Example: (zkF…, 9),
            // (zkC…, 12), (zkC2…, 9) sorts to zkC… at 12, then zkC2… before zkF… at 9.
            Collections.sort(listwifilist, new Comparator<WIFIlist>() {
                @Override
                public int compare(WIFIlist lhs, WIFIlist rhs) {
                    if (lhs.getLevel() < rhs.getLevel()) {
                        return 1;
                    } else if (lhs.getLevel() == rhs.getLevel()) {
                        return lhs.getName().compareTo(rhs.getName());
                    } else
                        return -1;
                }
            });
            // Each candidate is tried strongest first. Its config is added, connecting is
            // requested, and the result is checked. Every candidate except the last gets a fixed
            // 10000 ms wait and one check. The loop stops at the first candidate that leaves Wi-Fi
            // connected; when none does, loading is hidden and the failure shown.
            for (int i = 0; i < listwifilist.size(); i++) {
                WIFIlist wifi = listwifilist.get(i);
                // Every candidate gets the same password and the security type read from its scan
                // result; addWifiConfiguration's return value is passed straight to connectWifi as
                // the network id.
                WifiConfiguration config = WifiHelper.getConfig(wifi.getSc(),wifi.getName(), "YOUR_WIFI_PASSWORD");
                int result = WifiHelper.addWifiConfiguration(context, config);
                WifiHelper.connectWifi(context,result);
                // Worst case with three candidates: a fixed 10 s for each of the first two plus up
                // to 10 s of polling for the last, about 30 s before the failure toast.
                if (i == (listwifilist.size() - 1)) {
                    // For the last candidate the wait polls about every millisecond, until some
                    // Wi-Fi network is connected or 10000 ms have passed.
                    long startTime = System.currentTimeMillis();
                    while (!WifiHelper.isWifiConnected(context) && System.currentTimeMillis() - startTime < 10000) {
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Once any Wi-Fi is connected the route matches offlineCharging: status 1 on a
                    // non-station SSID goes online, status 1 on a station SSID posts
                    // WIFIEvent("0"), and the loop ends in both cases.
                    if (WifiHelper.isWifiConnected(context)) {
                        if (1 == NetState.getNetWorkStatus(getApplicationContext())
                                && !WifiHelper.getSSID(getApplicationContext()).startsWith("zkCZhongkaiTelc")
                                && !WifiHelper.getSSID(getApplicationContext()).startsWith("zkFZhongkaiTelc")
                                && !WifiHelper.getSSID(getApplicationContext()).startsWith("hg")
                                && !WifiHelper.getSSID(getApplicationContext()).startsWith("zkRZhongkaiTelc")) {
                            //1 ==     有网  未连接站wifi
                            HttpCharge();
                        }

                        if (1 == NetState.getNetWorkStatus(getApplicationContext())
                                && (WifiHelper.getSSID(getApplicationContext()).startsWith("zkCZhongkaiTelc")
                                || WifiHelper.getSSID(getApplicationContext()).startsWith("zkFZhongkaiTelc")
                                || WifiHelper.getSSID(getApplicationContext()).startsWith("hg")
                                || WifiHelper.getSSID(getApplicationContext()).startsWith("zkRZhongkaiTelc"))) {
                            //1 ==     有网  已连接站wifi
                            EventBus.getDefault().post(new WIFIEvent("0"));
                        }
                        break;
                    }
                    // Reached only for the last candidate when Wi-Fi is still down after polling,
                    // so the failure toast appears once per attempt.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            toastError("连接充电WIFI失败，请重试");
                        }
                    });
                } else {
                    // Earlier candidates get a plain 10000 ms sleep with no early exit, even when
                    // Wi-Fi connects sooner.
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (WifiHelper.isWifiConnected(context)) {
                        if (1 == NetState.getNetWorkStatus(getApplicationContext())
                                && !WifiHelper.getSSID(getApplicationContext()).startsWith("zkCZhongkaiTelc")
                                && !WifiHelper.getSSID(getApplicationContext()).startsWith("zkFZhongkaiTelc")
                                && !WifiHelper.getSSID(getApplicationContext()).startsWith("hg")
                                && !WifiHelper.getSSID(getApplicationContext()).startsWith("zkRZhongkaiTelc")) {
                            //1 ==     有网  未连接站wifi
                            HttpCharge();
                        }

                        if (1 == NetState.getNetWorkStatus(getApplicationContext())
                                && (WifiHelper.getSSID(getApplicationContext()).startsWith("zkCZhongkaiTelc")
                                || WifiHelper.getSSID(getApplicationContext()).startsWith("zkFZhongkaiTelc")
                                || WifiHelper.getSSID(getApplicationContext()).startsWith("hg")
                                || WifiHelper.getSSID(getApplicationContext()).startsWith("zkRZhongkaiTelc"))) {
                            //1 ==     有网  已连接站wifi
                            EventBus.getDefault().post(new WIFIEvent("0"));
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * EventBus delivers this on the main thread whichever thread posted it. A value of "1" is
     * ignored; "0", as posted in this class, starts the socket path: the current SSID becomes the
     * client's host, and the heartbeat is started only when isLive reports false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectAndSendHeart(WIFIEvent mEvent) {
        Log.e("TEST1234", "GETIN0");
        if (mEvent.getIsTrue().equals("1")) return;
        Log.e("TEST1234", "GETIN01");
        toast("连接成功，开始连接主机...");
        final GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
        NettyClient.getInstance().setHost(WifiHelper.getSSID(getApplicationContext()));
        if (!NettyClient.getInstance().isLive()) {
            NettyClient.getInstance().keepHeartbeat();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Waits until the client reports live; after 20 s the link is reported lost. It runs
                // on its own thread because this subscriber is delivered on MAIN.
                if (!NettyClient.getInstance().awaitLive()) {
                    return;
                }
                // Sends the logged-in user's id together with the plug number kept in `code` by
                // chargingNow.
                NettyClient.getInstance().send223(greenDaoManager.getUser().getId(), code);

            }
        }).start();
    }
    /**
     * CloseNow only clears the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpnow(CloseNow mEvent) {
        hideLoading();
    }

    /**
     * Hides loading, removes the station network entries by their three fixed SSIDs and calls
     * delWifiForCharging before telling the user the link request has ended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nettyCash(NettyClientCash mEvent) {
        hideLoading();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiHelper.removeWifiBySsid(wifiManager, "zkCZhongkaiTelc");
        WifiHelper.removeWifiBySsid(wifiManager, "zkFZhongkaiTelc");
        WifiHelper.removeWifiBySsid(wifiManager, "zkRZhongkaiTelc");
        WifiHelper.delWifiForCharging(getApplicationContext());
        toast("连接请求已断开");
    }

    /**
     * Two chained POSTs, both signed with the user's signature: the plug-numbers lookup checks
     * host and plug status, and only a usable plug leads to the rate lookup, whose fields plus the
     * first response's data fill the extras of the next screen. plugId, plugNo and plugNumbers all
     * carry the stored "targetPlug" value, which is empty when none was saved.
     */
    public void HttpCharge() {
        final SharedPreferences userSettings = getSharedPreferences("kyc", Context.MODE_PRIVATE);
        final HashMap<String, String> headers = new HashMap<>();
        final GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
        headers.put("plugId", userSettings.getString("targetPlug", ""));
        headers.put("custId", "" + greenDaoManager.getUser().getId());
        headers.put("plugNo", userSettings.getString("targetPlug", ""));
        headers.put("plugNumbers", userSettings.getString("targetPlug", ""));
        HttpUtil.getInstance().httpPostHeaders("https://www.charging-host.example/chargingApi/charge-device/plug/getPlugNumbers", headers, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String errorInfo) {
                hideLoading();
                toastError(errorInfo);
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                Log.e("getPlugNumbers", response);
                // An empty body, invalid JSON and a code other than 200 each end with an error
                // toast and no navigation.
                if (TextUtils.isEmpty(response)) {
                    toastError("数据出错");
                } else {
                    final boolean isJSON = BaseApplication.isJSONValid(response);
                    if (!isJSON) {
                        toastError("系统内部错误！请稍后再试!code：333");
                    } else {
                        final IsCombo isCombo = new Gson().fromJson(response, IsCombo.class);
                        if (isCombo.getCode() == 200) {
                            // Host statuses "0" and "2" block charging; any other host status
                            // moves on to the plug status. Plug statuses "0" and "2" through "6"
                            // each show their own error code; any other value, "1" for example,
                            // reaches the rate request.
                            if (isCombo.getData().getHostStatus().equals("0")) {
                                toastError("该插座正在维护升级，请稍后重试或更换其他插座\n(错误码：0000)");
                            } else if (isCombo.getData().getHostStatus().equals("2")) {
                                toastError("该插座正在维护升级，请更换其他插座\n(错误码：0200)");
                            } else {
                                if ("0".equals(isCombo.getData().getPlugVo().getStatus())) {
                                    toastError( "该插座正在维护升级，请更换其他插座\n(错误：0100)");
                                } else if ("2".equals(isCombo.getData().getPlugVo().getStatus())) {
                                    toastError( "插座已被使用，请更换其他插座\n(错误码：0102)");
                                } else if ("3".equals(isCombo.getData().getPlugVo().getStatus())) {
                                    toastError( "该插座正在维护升级，请稍后重试或更换其他插座\n(错误码：0103)");
                                } else if ("4".equals(isCombo.getData().getPlugVo().getStatus())) {
                                    toastError( "该插座正在维护升级，请更换其他插座\n(错误码：0104)");
                                } else if ("5".equals(isCombo.getData().getPlugVo().getStatus())) {
                                    toastError( "插座已被使用，请更换其他插座\n(错误码：0105)");
                                } else if ("6".equals(isCombo.getData().getPlugVo().getStatus())) {
                                    toastError( "该插座正在维护升级，请更换其他插座\n(错误码：0106)");
                                } else {
                                    // The headers map built above is sent again unchanged with
                                    // this request.
                                    HttpUtil.getInstance().httpPostHeaders("https://www.charging-host.example/chargingApi/charge-device/plug/findPlugRateByPlugNo", headers, new HttpUtil.ResultCallback() {
                                        @Override
                                        public void onError(String errorInfo) {
                                            hideLoading();
                                            toastError(errorInfo);
                                        }

                                        @Override
                                        public void onSuccess(String response) {
                                            hideLoading();
                                            Log.e("TEST1234", response);
                                            if (TextUtils.isEmpty(response)) {
                                                toastError("数据出错");
                                            } else {
                                                final boolean isJSON = BaseApplication.isJSONValid(response);
                                                if (!isJSON) {
                                                    toastError("系统内部错误！请稍后再试!code：333");
                                                } else {
                                                    final ChargeRateReback chargeRateReback = new Gson().fromJson(response, ChargeRateReback.class);
                                                    // isCombo equal to 1 opens MonthlyChargingActivity
                                                    // with the card info fields (number, id, validity,
                                                    // remaining count, limits, price) and the rate's
                                                    // station, name, auto-stop flag and fee rule; any
                                                    // other value opens NormalChargingActivity with the
                                                    // rate's money and interval flag. finish() follows
                                                    // each start, so going back does not return to this
                                                    // screen.
                                                    if (isCombo.getData().getIsCombo() == 1) {
                                                        Log.e("cnmdsb",response);
                                                        Intent monthlychagring = new Intent(getApplicationContext(), MonthlyChargingActivity.class);
                                                        monthlychagring.putExtra("plugId", userSettings.getString("targetPlug", ""));
                                                        monthlychagring.putExtra("stationId", chargeRateReback.getStationId() );
                                                        monthlychagring.putExtra("cardNumber", isCombo.getData().getCardInfoVo().getCardNo());
                                                        monthlychagring.putExtra("comboId", isCombo.getData().getCardInfoVo().getId());
                                                        monthlychagring.putExtra("startTime",  isCombo.getData().getCardInfoVo().getValidStartTime());
                                                        monthlychagring.putExtra("endTime",  isCombo.getData().getCardInfoVo().getValidEndTime());
                                                        monthlychagring.putExtra("effectDay", isCombo.getData().getCardInfoVo().getValidCycle());
                                                        monthlychagring.putExtra("hostNo", isCombo.getData().getPlugVo().getHostNumbers());
                                                        monthlychagring.putExtra("remainderNum", isCombo.getData().getCardInfoVo().getRemainderNum());
                                                        monthlychagring.putExtra("singleMaxTime", isCombo.getData().getCardInfoVo().getSingleMaxTime());
                                                        // custComboId carries the same id as comboId, sent
                                                        // as a string.
                                                        monthlychagring.putExtra("custComboId", "" +  isCombo.getData().getCardInfoVo().getId());
                                                        monthlychagring.putExtra("type",  isCombo.getData().getCardInfoVo().getCardType());
                                                        monthlychagring.putExtra("stationName", chargeRateReback.getVillageName() );
                                                        monthlychagring.putExtra("isauto", chargeRateReback.getAutoStopTypeEnabled() );
                                                        monthlychagring.putExtra("name", isCombo.getData().getCardInfoVo().getCardPackName());
                                                        monthlychagring.putExtra("feeRule", "" + chargeRateReback.getFeeRule());
                                                        monthlychagring.putExtra("price", isCombo.getData().getCardInfoVo().getPayMoney());
                                                        hideLoading();
                                                        startActivity(monthlychagring);
                                                        finish();
                                                    }else {
                                                        Intent chagring = new Intent(getApplicationContext(), NormalChargingActivity.class);
                                                        chagring.putExtra("plugId", userSettings.getString("targetPlug", ""));
                                                        chagring.putExtra("villageName", chargeRateReback.getVillageName());
                                                        chagring.putExtra("stationId", chargeRateReback.getStationId());
                                                        chagring.putExtra("money", chargeRateReback.getVolumeMoney());
                                                        chagring.putExtra("hostNo", isCombo.getData().getPlugVo().getHostNumbers());
                                                        // chargeMoneyType is always "notoffline" on this
                                                        // route.
                                                        chagring.putExtra("chargeMoneyType", "notoffline");
                                                        chagring.putExtra("payIntervalMinuteEnabled", (chargeRateReback.getPayIntervalMinuteEnabled()));
                                                        hideLoading();
                                                        startActivity(chagring);
                                                        finish();
                                                    }
                                                }
                                            }
                                        }
                                    }, greenDaoManager.getUser().getSignature());
                                }
                            }
                        } else {
                            // Any code other than 200 shows the server's own message.
                            toastError(isCombo.getMsg());
                        }
                    }
                }
            }
        }, greenDaoManager.getUser().getSignature());
    }

///////以下是广告


    ViewGroup bannerContainer;

    /**
     * Current banner view; getBanner replaces it and onDestroy destroys it, so at most one sits in
     * the container.
     */
    UnifiedBannerView bv;
    /**
     * Set in getBanner just before the banner view is built.
     */
    String posId;
    /**
     * Failures are only logged with their code and message; the container is left as it is.
     */
    @Override
    public void onNoAD(AdError error) {
        Log.i(TAG, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADReceive() {
        Log.i(TAG, "onADReceive");
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    /**
     * Closing the banner empties the container; a new banner appears only if getBanner runs again.
     */
    @Override
    public void onADClosed() {
        bannerContainer.removeAllViews();
        Log.i(TAG, "onADClosed");
    }

    /**
     * Empty tag shared by every banner log line.
     */
    String TAG="";
    @Override
    public void onADClicked() {
        // getExt may return null, in which case an empty click URL is logged.
        Log.i(TAG, "onADClicked : " + (bv.getExt() != null ? bv.getExt().get("clickUrl") : ""));
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }



    @Override
    public void onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay");
    }



    @Override
    public void onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay");
    }

    /**
     * Rotation changes the screen width, so the banner's size is recomputed; a width of 1920 gives
     * a height of round(300.0) = 300 pixels.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bv != null) {
            bv.setLayoutParams(getUnifiedBannerLayoutParams());
        }
    }

    /**
     * Removes and destroys any previous banner before building a new one for the fixed position
     * id, then adds it to bannerContainer at screen width and returns it so findviews can call
     * loadAD.
     */
    private UnifiedBannerView getBanner() {
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        posId = "YOUR_GDT_POS_ID";
        bv = new UnifiedBannerView(this, posId, this);
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
        return bv;
    }
    // 宽为屏幕宽，高 = 宽 / 6.4
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        // Example: a screen width of 1080 gives 1080 / 6.4 = 168.75, rounded to a height of 169
        // pixels.
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }


}
