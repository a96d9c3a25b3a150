/*
 * Runs the home tab of the charging app: it fills a latest-message row and an image carousel from
 * two server calls, shows a third-party ad banner below them, and starts a charge from a typed
 * plug number or a scanned QR code. A scan comes back through onActivityResult, is posted as a
 * QRCodeEvent, and EventQr saves the plug code under "targetPlug" in the "kyc" preferences before
 * chargingNow picks a route. Online, HttpCharge checks the plug over HTTP and opens a charging
 * screen. Offline, the code joins a charger Wi-Fi network, posts a WIFIEvent that starts the
 * socket client, and the reply event opens the charging screen instead.
 */
package com.zk.kycharging.moudle.Home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.mylhyl.circledialog.CircleDialog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.tencent.bugly.Bugly;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zk.kycharging.Base.BaseApplication;
import com.zk.kycharging.Base.BaseFragment;
import com.zk.kycharging.Bean.NettyClientCash;
import com.zk.kycharging.Bean.ScoketClient224;
import com.zk.kycharging.Bean.WIFIEvent;
import com.zk.kycharging.Bean.WIFIlist;
import com.zk.kycharging.Bean.newversion.BannerBean;
import com.zk.kycharging.Bean.newversion.ChargeRateReback;
import com.zk.kycharging.Bean.newversion.CloseNow;
import com.zk.kycharging.Bean.newversion.IsCombo;
import com.zk.kycharging.Bean.newversion.NewsHome;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.Common.NetState;
import com.zk.kycharging.Common.RomUtil;
import com.zk.kycharging.Common.WifiHelper;
import com.zk.kycharging.Event.QRCodeEvent;
import com.zk.kycharging.InDeed.HwWifiActivity;
import com.zk.kycharging.Netty.NettyClient;
import com.zk.kycharging.Netty.WifiSwitch_Interface;
import com.zk.kycharging.Netty.WifiSwitch_Presenter;
import com.zk.kycharging.R;
import com.zk.kycharging.moudle.Charing.MonthlyChargingActivity;
import com.zk.kycharging.moudle.Charing.NormalChargingActivity;
import com.zk.kycharging.moudle.InputNum.InputNumActivity;
import com.zk.kycharging.moudle.Message.MessageQueActivity;
import com.zk.kycharging.moudle.QRCode.android.CaptureActivity;
import com.zk.kycharging.moudle.QRCode.bean.ZxingConfig;
import com.zk.kycharging.moudle.Web.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener, OnBannerListener, WifiSwitch_Interface ,UnifiedBannerADListener {
    /**
     * Request code passed to startActivityForResult for CaptureActivity; onActivityResult acts
     * only when this value comes back.
     */
    private static final int REQUEST_CODE_SCAN = 1111;
    TextView message_time, message_title, message_type;
    Banner mBanner;
    private ArrayList<String> imagePath;
    private ArrayList<String> imageTitle;
    LinearLayout message_ll;
    ImageView scan;
    private WifiSwitch_Presenter wifiSwitch_presenter;
    /**
     * Makes onCreateAnimation refresh the message record once per entry; onPause and exit
     * animations reset it so the next entry fetches again.
     */
    private boolean isGetData = false;
    /**
     * Query part of the last recognised QR code, set by EventQr and later sent by
     * connectAndSendHeart in the 223 request.
     */
    String code;
    TextView gotoinputNumber;
    private AlertDialog alertDialog1;
    /**
     * Click targets for the carousel, filled in the same loop as imagePath, so entry i here
     * belongs to image i and OnBannerClick can index it by position.
     */
    ArrayList<String> links = new ArrayList<>();
    ViewGroup bannerContainer;
    /**
     * The ad banner view that is currently attached; getBanner destroys and replaces it each time
     * it is called.
     */
    UnifiedBannerView bv;
    String posId;
 @Override
 protected void requestNetWork() {

 }
    /**
     * Both requests start together and update different views, so their callbacks may arrive in
     * either order.
     */
    @Override
    protected void loadData() {
        getRecord();
        getBanner2();
    }

    /**
     * GETs the ad list and appends one image URL and one link per entry, then starts the carousel.
     * When picUrl holds several names joined by commas, only the first is used: "a.jpg,b.jpg"
     * becomes the image host followed by "a.jpg".
     */
    private void getBanner2() {

        String url = "https://www.chargeapp.example/chargingApi/svc-merchant/ad/findListForAd?mid=10000";
        Map<String, String> map = new HashMap<>();
        GreenDaoManager daoManager = GreenDaoManager.getInstance(getActivity());
        map.put("mid", "10000");
        HttpUtil.getInstance().httpGetHeader(url, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String errorMeg) {
                hideLoading();
                toastError(errorMeg);
            }

            @Override
            public void onSuccess(String data) {
                Log.e("Home", "" + data);
                // A response that is not valid JSON is shown to the user as the error text, and
                // nothing is added to the carousel.
                if (!BaseApplication.isJSONValid(data)) {
                    toastError(data);
                    return;
                }
                hideLoading();
                BannerBean bannerBean = new Gson().fromJson(data, BannerBean.class);
                for (int i = 0; i < bannerBean.getData().size(); i++) {
                    // The empty-string prefix turns a null picUrl into the text "null", so
                    // contains() below cannot throw on it.
                    String picUrl = "" + bannerBean.getData().get(i).getPicUrl();
                    Log.e("HOME2", "" + picUrl);
                    if (picUrl.contains(",")) {
                        // Keeps the part before the first comma only.
                        imagePath.add("http://img.chargeapp.example/" + picUrl.substring(0, picUrl.indexOf(",")));
                    } else {
                        imagePath.add("http://img.chargeapp.example/" + picUrl);
                    }
                    Log.e("HomeFragment233", "http://img.chargeapp.example/" + picUrl);
                    // Added inside the same iteration as the image so the two lists stay
                    // index-aligned.
                    links.add(bannerBean.getData().get(i).getLinkUrl());
                }
                // Registering this fragment as the listener routes taps to OnBannerClick with the
                // image position.
                mBanner.setImages(imagePath).setOnBannerListener(HomeFragment.this).start();
            }
        }, daoManager.getUser().getSignature());
    }

    /**
     * Shows a loading dialog and POSTs the user id, token, a code of "0" and a merchant id to the
     * home-page endpoint. Only a parsed response with code 0 updates the three message views. Any
     * other code leaves the previous text in place, and a network error just hides the dialog.
     */
    private void getRecord() {
        loading("加载中...");
        String url = "https://www.chargeapp.example/chargingApi/svc-user/mobilepage/index";
        Map<String, String> map = new HashMap<>();
        GreenDaoManager daoManager = GreenDaoManager.getInstance(getActivity());
        map.put("custId", "" + daoManager.getUser().getId());
        map.put("token", daoManager.getUser().getSignature());
        map.put("code", "0");
        map.put("merchantId", "1000");
        HttpUtil.getInstance().httpPostHeaders(url, map, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String errorMeg) {
                hideLoading();
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                // Malformed JSON gets a fixed error message rather than the raw body.
                if (!BaseApplication.isJSONValid(data)) {
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }
                NewsHome newsHome = new Gson().fromJson(data, NewsHome.class);
                if (newsHome.getCode() == 0) {
                    message_type.setText(newsHome.getTypeDesc());
                    message_title.setText(newsHome.getRemark());
                    message_time.setText(newsHome.getTimeDesc());
                }
            }
        }, daoManager.getUser().getSignature());
    }

    /**
     * Runs when a fragment transaction animates this page. On entry with isGetData false it
     * refreshes the record and, if the ad was closed (isADclose is 1), builds and loads a fresh
     * banner and clears the flag. An exit animation sets isGetData back to false. For example,
     * enter fetches, leave resets, and the next enter fetches again.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter && !isGetData) {
            isGetData = true;
            getRecord();
            if(isADclose==1) {
               getBanner().loadAD();
                isADclose=0;
            }
        } else {
            isGetData = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Clearing the flag here means returning from another activity also triggers a refresh on the
     * next enter animation.
     */
    @Override
    public void onPause() {
        super.onPause();
        isGetData = false;
    }

    /**
     * Acts only on a successful result for REQUEST_CODE_SCAN with a non-null intent. The decoded
     * text is read from the "codedContent" extra and posted on the bus, where EventQr receives it
     * on the main thread.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理扫描结果
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SCAN) {

            if (null != data) {
                String qr = data.getStringExtra("codedContent");

                EventBus.getDefault().post(new QRCodeEvent(qr));

            }
        }
    }

    @Override
    protected void init() {

    }

    /**
     * Binds views and click handlers, configures the carousel, creates the Wi-Fi presenter, shows
     * the EMUI notice and loads the first ad.
     */
    @Override
    protected void findViews(View view) {
        // The check prevents a second registration when views are rebuilt; EventBus throws if the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The ad SDK must be initialised before getBanner creates a UnifiedBannerView.
        GDTADManager.getInstance().initWith(Bugly.applicationContext, "YOUR_GDT_APP_ID");

        bannerContainer = view.findViewById(R.id.bannerContainer);
        scan = view.findViewById(R.id.scannumber);
        scan.setOnClickListener(this);
        message_ll = view.findViewById(R.id.message_ll);
        message_ll.setOnClickListener(this);
        gotoinputNumber = view.findViewById(R.id.inputnumber);
        gotoinputNumber.setOnClickListener(this);
        message_time = view.findViewById(R.id.message_time);
        message_title = view.findViewById(R.id.message_title);
        message_type = view.findViewById(R.id.message_type);
        mBanner = view.findViewById(R.id.banner);
        // These lists are created here, so getBanner2 must not run before findViews.
        imagePath = new ArrayList<>();
        imageTitle = new ArrayList<>();
        //设置图片加载器
        mBanner.setImageLoader(new MyImageLoader());
        //设置轮播的动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔时间
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6);
        mBanner.setBannerStyle(1);
        // This fragment is passed as the callback, so Wi-Fi state changes reach wifiSwitchState.
        wifiSwitch_presenter = new WifiSwitch_Presenter(getActivity(), this);
        // On EMUI phones a dialog appears each time the views are created. Its positive button
        // opens HwWifiActivity.
        if (RomUtil.isEmui()) {
            new CircleDialog.Builder()
                    .setTitle("检测您的手机是华为手机")
                    .setText("如需使用离线充电，华为用户请前往设置，选择关闭Wlan+\n\n正常充电不受影响。")
                    .setPositive("去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), HwWifiActivity.class));
                        }
                    })
                    .setNegative("不用了，我有网！", null)
                    .show(getFragmentManager());
        }
        // Loads the first ad right away and clears isADclose so onCreateAnimation does not load a
        // second one.
        getBanner().loadAD();
        isADclose=0;
    }

    /**
     * Matches the registration in findViews, so bus events stop arriving once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets the presenter release what it holds when the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiSwitch_presenter != null) {
            wifiSwitch_presenter.onDestroy();
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Number entry passes 1 and scanning passes 2 to openWIFIorStart; the message row opens the
     * message list directly.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inputnumber:
                openWIFIorStart(1);
                break;
            case R.id.message_ll:
                startActivity(new Intent(getActivity(), MessageQueActivity.class));
                break;
            case R.id.scannumber:
                openWIFIorStart(2);
                break;

        }
    }

    /**
     * Decides whether the user may go on to number entry (i == 1) or scanning (any other value),
     * based on a ping done off the main thread. Online goes straight ahead. Offline with Wi-Fi on
     * also goes ahead, since charging can then run over the charger's Wi-Fi. Offline with Wi-Fi
     * off shows a dialog whose button turns Wi-Fi on, and the user must tap again afterwards.
     * Scanning first asks for camera, storage and location permissions.
     */
    public void openWIFIorStart(int i) {
        loading("检查网络状态...");
        if (i == 1) {
            // The ping can take seconds on a poor network, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean online = NetState.isAvailableByPing(null);
                    // Dialogs and activity starts must happen on the UI thread, so the ping result
                    // is passed back through runOnUiThread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (online) {
                                hideLoading();
                                startActivity(new Intent(getActivity(), InputNumActivity.class));
                                //代表在线
                            } else {
                                // Offline here, so the only way to charge is over Wi-Fi; the
                                // number screen opens when Wi-Fi is already on.
                                if (!WifiHelper.isWifiOpen(getActivity())) {
                                    hideLoading();
                                    PromptDialog alert = new PromptDialog(getActivity());
                                    alert.setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                                            .setAnimationEnable(true)
                                            .setTitleText("警告")
                                            .setContentText("您处于离线状态，请先打开Wi-Fi")
                                            .setPositiveListener("好的", new PromptDialog.OnPositiveListener() {
                                                @Override
                                                public void onClick(PromptDialog dialog) {
                                                    dialog.dismiss();
                                                    WifiHelper.setWifiEnabled(getActivity(), true);
                                                }
                                            }).show();

                                } else {
                                    hideLoading();
                                    startActivity(new Intent(getContext(), InputNumActivity.class));
                                }
                            }
                        }
                    });
                }
            }).start();
        } else {
            AndPermission.with(getActivity())
                    .runtime()
                    .permission(
                            "android.permission.CAMERA",
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION")
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final boolean online = NetState.isAvailableByPing(null);
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Offline with Wi-Fi on and online both end in the
                                            // same scanner launch; only offline with Wi-Fi off
                                            // stops at the dialog.
                                            if (!online) {
                                                hideLoading();
                                                if (!WifiHelper.isWifiOpen(getActivity())) {
                                                    PromptDialog alert = new PromptDialog(getActivity());
                                                    alert.setDialogType(4)
                                                            .setAnimationEnable(true)
                                                            .setTitleText("警告")
                                                            .setContentText("您处于离线状态，请先打开Wi-Fi")
                                                            .setPositiveListener("好的", new PromptDialog.OnPositiveListener() {
                                                                @Override
                                                                public void onClick(PromptDialog dialog) {
                                                                    dialog.dismiss();
                                                                    WifiHelper.setWifiEnabled(getActivity(), true);
                                                                }
                                                            }).show();

                                                } else {
                                                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                                    ZxingConfig config = new ZxingConfig();
                                                    // Turns off full-screen scanning for the scanner.
                                                    config.setFullScreenScan(false);//是否全屏扫描
                                                    intent.putExtra("zxingConfig", config);
                                                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                                                }
                                            } else {
                                                hideLoading();
                                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                                ZxingConfig config = new ZxingConfig();
                                                config.setFullScreenScan(false);//是否全屏扫描
                                                intent.putExtra("zxingConfig", config);
                                                startActivityForResult(intent, REQUEST_CODE_SCAN);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            hideLoading();

                            Toast.makeText(getContext(),
                                    "没有权限无法充电呦",
                                    Toast.LENGTH_LONG).show();
                        }
                    })
                    .start();
        }
    }

    /**
     * Accepts only QR text that starts with one of the two charging URLs and keeps what follows
     * the last "?". For example, a charging URL ending in "?12345" gives the code "12345", and
     * "a?b?c" gives "c". StringUtils returns an empty string when there is no "?". Any other text
     * hides the loading dialog and shows an error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventQr(QRCodeEvent qRCodeEvent) {
        String qrdata = qRCodeEvent.getQrdata();
        boolean isQingyun = qrdata.startsWith("http://beta.chargeapp.example") || qrdata.startsWith("http://www.chargeapp.example/charging");
        if (isQingyun) {
            code = StringUtils.substringAfterLast(qRCodeEvent.getQrdata(), "?");
            chargingNow(code);
        } else {
            hideLoading();
            toastError("未能识别到示例充电二维码");
        }
    }

    /**
     * Saves the plug code, then picks a route with a ping done on the calling thread. Online calls
     * HttpCharge. Offline with Wi-Fi off only turns Wi-Fi on, so the user must scan again. Offline
     * with Wi-Fi on goes to offlineCharging.
     */
    public void chargingNow(String code2) {
        loading("加载中...");
        SharedPreferences.Editor editor;
        editor = getActivity().getSharedPreferences("kyc", Context.MODE_PRIVATE).edit();
        editor.putString("targetPlug", code2);
        // commit() writes synchronously, so HttpCharge and the reply handlers that read
        // "targetPlug" see the new value.
        editor.commit();
        if (NetState.isAvailableByPing(null)) {
            HttpCharge();
        } else {
            if (!WifiHelper.isWifiOpen(getActivity())) {
                WifiHelper.setWifiEnabled(getActivity(), true);
            } else {
                offlineCharging();
            }

        }
    }

    /**
     * Sorts the current connection into three cases using getNetWorkStatus and whether the SSID
     * starts with one of the four charger prefixes. Status other than 1 on a non-charger network
     * starts the Wi-Fi search on a worker thread. Status 1 on a non-charger network calls
     * HttpCharge. Status 1 on a charger network posts WIFIEvent("1") to start the socket session.
     * Status other than 1 on a charger network matches no case and does nothing.
     */
    public void offlineCharging() {
        if (1 != NetState.getNetWorkStatus(getActivity().getApplicationContext())) {
            if (!WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkCZhongkaiTelc") &&
                    !WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkFZhongkaiTelc") &&
                    !WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("hg") &&
                    !WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkRZhongkaiTelc")) {
                // The search sleeps and polls for many seconds, so it must not run on the main
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        connWifiForChargingScan(getActivity());
                    }
                }).start();
            }
        }
        if (1 == NetState.getNetWorkStatus(getActivity().getApplicationContext())) {
            if ((!WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkCZhongkaiTelc") &&
                    !WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkFZhongkaiTelc") &&
                    !WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("hg") &&
                    !WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkRZhongkaiTelc"))) {
                HttpCharge();
            }
        }
        if (1 == NetState.getNetWorkStatus(getActivity().getApplicationContext())) {
            if ((WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkCZhongkaiTelc") ||
                    WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkFZhongkaiTelc") ||
                    WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("hg") ||
                    WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkRZhongkaiTelc"))) {
                // Delivered to connectAndSendHeart on the main thread.
                EventBus.getDefault().post(new WIFIEvent("1"));
            }
        }

    }

    /**
     * Runs on a worker thread and posts all UI work through runOnUiThread. It keeps scan results
     * whose SSID starts with one of three charger prefixes. The "hg" prefix checked elsewhere is
     * not among them, so such networks are recognised once joined but never chosen here. It then
     * tries the networks from strongest to weakest until one connects.
     */
    public void connWifiForChargingScan(Context context) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "开始连接充电WIFI...", Toast.LENGTH_SHORT).show();
            }
        });
        List<ScanResult> scanResults = WifiHelper.getScanResults(context);
        List<WIFIlist> wiFlist = new ArrayList<>();
        Log.e("WIFI", "" + scanResults.size());
        for (ScanResult scanResult : scanResults) {
            Log.e("WIFI", "" + scanResult.SSID);
            //只保留充电桩的wifi
            if (scanResult.SSID.startsWith("zkCZhongkaiTelc") ||
                    scanResult.SSID.startsWith("zkFZhongkaiTelc") ||
                    scanResult.SSID.startsWith("zkRZhongkaiTelc")) {
                WIFIlist wifi = new WIFIlist();
                wifi.setName(scanResult.SSID);
                // Maps raw RSSI into 15 buckets, 0 to 14, which the sort below compares.
                wifi.setLevel(WifiManager.calculateSignalLevel(scanResult.level, 15));
                wifi.setSc(WifiHelper.getSecurity(scanResult));
                Log.e("TEST1234wifi", scanResult.SSID + WifiHelper.getSecurity(scanResult));
                wiFlist.add(wifi);
            }
        }

        // An empty list usually means no chargers nearby or location access off, which scan
        // results need, so the dialog's button opens the location settings.
        if (wiFlist.size() == 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    PromptDialog alert = new PromptDialog(getActivity());
                    alert.setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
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
            // Strongest signal first, with ties broken by ascending name. For example, A at 10, B
            // at 12 and C at 10 are tried in the order B, A, C.
            Collections.sort(wiFlist, new Comparator<WIFIlist>() {
                public int compare(WIFIlist lhs, WIFIlist rhs) {
                    if (lhs.getLevel() < rhs.getLevel()) {
                        return 1;
                    }
                    if (lhs.getLevel() == rhs.getLevel()) {

                        return lhs.getName().compareTo(rhs.getName());
                    }
                    return -1;

                }
            });

            for (int j = 0; j < wiFlist.size(); j++) {
                WIFIlist wifi = wiFlist.get(j);
                int wcipherType = wifi.getSc();
                Log.e("WIFITEST123456", "" + wcipherType);
                // Every candidate is joined with the same password, using the security type
                // recorded from its scan result.
                WifiHelper.connectWifi(context, WifiHelper.addWifiConfiguration(context, WifiHelper.getConfig(wcipherType, wifi.getName(), "YOUR_CHARGER_WIFI_PASSWORD")));
                // The last candidate is polled for up to 8 s and the loop stops as soon as it
                // connects. Earlier candidates get a fixed 8 s sleep and one check, then the next
                // candidate is tried.
                if (j == wiFlist.size() - 1) {
                    long start = System.currentTimeMillis();
                    while (true) {
                        // Exits on connection or once 8000 ms have passed; each pass sleeps 1 ms
                        // between checks.
                        if (WifiHelper.isWifiConnected(context) || System.currentTimeMillis() - start > 8000) {
                            break;
                        } else {
                            try {
                                Thread.sleep(1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // After the join, the current SSID decides the route, as in offlineCharging: a
                    // non-charger network with status 1 goes to HTTP, and a charger network with
                    // status 1 starts the socket session.
                    if (WifiHelper.isWifiConnected(getActivity())) {
                        if ((1 == NetState.getNetWorkStatus(getActivity().getApplicationContext()))) {
                            if ((!WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkCZhongkaiTelc") &&
                                    !WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkFZhongkaiTelc") &&
                                    !WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("hg") &&
                                    !WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkRZhongkaiTelc"))) {
                                HttpCharge();
                            }
                        }
                        if (1 == NetState.getNetWorkStatus(getActivity().getApplicationContext())) {
                            if ((WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkCZhongkaiTelc") ||
                                    WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkFZhongkaiTelc") ||
                                    WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("hg") ||
                                    WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkRZhongkaiTelc"))) {
                                EventBus.getDefault().post(new WIFIEvent("1"));
                            }
                        }
                        break;
                    }
                    // The last network did not connect within 8 s either.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            toastError("连接充电WIFI失败，请重试");
                        }
                    });
                } else {
                    // A fixed wait before checking, so each non-last network costs a full 8 s even
                    // if it connects sooner.
                    try {
                        Thread.sleep(8000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Connected to this candidate: take the same two routes as above and stop
                    // trying further networks.
                    if (WifiHelper.isWifiConnected(context)) {
                        if ((1 == NetState.getNetWorkStatus(getActivity().getApplicationContext()))) {
                            if ((!WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkCZhongkaiTelc") &&
                                    !WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkFZhongkaiTelc") &&
                                    !WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("hg") &&
                                    !WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkRZhongkaiTelc"))) {
                                HttpCharge();
                            }
                        }
                        if (1 == NetState.getNetWorkStatus(getActivity().getApplicationContext())) {
                            if ((WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkCZhongkaiTelc") ||
                                    WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkFZhongkaiTelc") ||
                                    WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("hg") ||
                                    WifiHelper.getSSID(getActivity().getApplicationContext()).startsWith("zkRZhongkaiTelc"))) {
                                EventBus.getDefault().post(new WIFIEvent("1"));
                            }
                        }
                        break;
                    }
                }

            }
        }
    }


    /**
     * Starts the socket session once the charger Wi-Fi is joined; an event flag of "0" is ignored.
     * The host comes from the current SSID. A worker thread starts the heartbeat only if the
     * client is not already live, waits for the link, then sends the 223 request with the user id
     * and the scanned code. The loading dialog stays up until nettyCash or socketRequst hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectAndSendHeart(WIFIEvent wifiEvent) {
        if (wifiEvent.getIsTrue().equals("0")) {
            return;
        }
        Log.e("TEST1234", "进来了啊啊");

        toast("连接成功，开始连接主机并发起开电请求...");
        GreenDaoManager daoManager = GreenDaoManager.getInstance(getActivity());
        Log.e("TEST1234", "进来了啊啊2");
        // Must be set before keepHeartbeat, which runs on the thread below.
        NettyClient.getInstance().setHost(WifiHelper.getSSID(getActivity().getApplicationContext()));
        Log.e("TEST1234", "进来了啊啊3");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("TEST1234", "进来了啊啊4");
                if (!NettyClient.getInstance().isLive()) {
                    Log.e("TEST1234", "进来了啊啊5");
                    NettyClient.getInstance().keepHeartbeat();
                }
                Log.e("TEST1234", "进来了啊啊6");
                // Without a 200 within 20 s the link is reported lost.
                if (NettyClient.getInstance().awaitLive()) {
                    //发送223连接请求
                    NettyClient.getInstance().send223(daoManager.getUser().getId(), code);
                }
            }
        }).start();

    }

    /**
     * Handles a dropped socket session: hides loading, deletes the saved Wi-Fi entries for the
     * three charger prefixes, runs the helper's own charger-Wi-Fi cleanup, and tells the user the
     * request was disconnected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nettyCash(NettyClientCash nettyClientCash) {
        Log.e("NETTYCASH", "111111");
        hideLoading();
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiHelper.removeWifiBySsid(wifiManager, "zkCZhongkaiTelc");
        WifiHelper.removeWifiBySsid(wifiManager, "zkFZhongkaiTelc");
        WifiHelper.removeWifiBySsid(wifiManager, "zkRZhongkaiTelc");
        WifiHelper.delWifiForCharging(getActivity());
        toast("连接请求已断开");

    }

    /**
     * Turns the 224 reply into a charging screen, chosen by the field at index 8. "4" opens the
     * monthly screen from the JSON object at index 9. "1" opens the normal screen from indexes 2,
     * 3, 7 and 9. Any other value shows an account error. Both screens get the plug code saved by
     * chargingNow, and CloseNow is posted before the new activity starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketRequst(ScoketClient224 reply) {
        hideLoading();
        SharedPreferences share = getActivity().getSharedPreferences("kyc", Context.MODE_PRIVATE);

        List<String> list = new ArrayList<>();
        list = reply.getList();

        Log.e("TEST1234667 get224", Arrays.toString(new List[]{list}));
        // The list must have at least nine entries, or get(8) throws.
        switch (list.get(8)) {
            //4 包月充电
            case "4":
                JSONObject data = JSON.parseObject(list.get(9));
                Intent intent2 = new Intent(getActivity(), MonthlyChargingActivity.class);
                intent2.putExtra("plugId", share.getString("targetPlug", ""));
                intent2.putExtra("stationId", data.getString("stationId"));
                intent2.putExtra("cardNumber", data.getString("cardNumber"));
                // JSON keys are case-sensitive here: comboId reads "Id", while custComboId further
                // down reads "id".
                intent2.putExtra("comboId", data.getString("Id"));
                intent2.putExtra("startTime", data.getString("startTime"));
                intent2.putExtra("endTime", data.getString("endTime"));
                intent2.putExtra("effectDay", data.getString("effectDay"));
                intent2.putExtra("typeOfUse", data.getString("typeOfUse"));
                intent2.putExtra("numberOfUse", data.getString("numberOfUse"));
                intent2.putExtra("custComboId", data.getString("id"));
                intent2.putExtra("stationName", data.getString("stationName"));
                intent2.putExtra("name", data.getString("cardPackName"));
                intent2.putExtra("typeOfUse", data.getString("typeOfUse"));
                intent2.putExtra("type", data.getString("type"));//这个是类型
                intent2.putExtra("residueDegree", data.getString("residueDegree"));
                intent2.putExtra("price", data.getString("price"));
                intent2.putExtra("validEndTime", data.getString("validEndTime"));
                intent2.putExtra("validStartTime", data.getString("validStartTime"));
                // Same key as the "cardNumber" put above, so this value from "cardNo" replaces it;
                // the later putExtra wins.
                intent2.putExtra("cardNumber", data.getString("cardNo"));
                intent2.putExtra("payMoney", data.getString("payMoney"));
                intent2.putExtra("remainderNum", data.getString("remainderNum"));
                intent2.putExtra("validCycle", data.getString("validCycle"));
                // getIntValue gives 0 when the key is missing, so this extra is always present as
                // an int.
                intent2.putExtra("singleMaxTime", data.getIntValue("singleMaxTime"));
                // Only this offline monthly route adds this marker; HttpCharge's monthly intent
                // does not.
                intent2.putExtra("notline", "1");
                EventBus.getDefault().post(new CloseNow());

                startActivity(intent2);
                break;
            //1 普通充电
            case "1":
                Log.e("TEST123456","tiaozhuancishu");
                Intent intent1 = new Intent(getActivity(), NormalChargingActivity.class);
                intent1.putExtra("plugId", share.getString("targetPlug", ""));
                intent1.putExtra("villageName", list.get(2));
                intent1.putExtra("stationId", list.get(3));
                intent1.putExtra("money", list.get(7));
                //离线普通充电
                intent1.putExtra("chargeMoneyType", list.get(9));
                Log.e("chargeMoneyType", list.get(9));
                EventBus.getDefault().post(new CloseNow());
                startActivity(intent1);
                break;
            default:
                toastError("用户账号异常，请联系客服\n");
                break;
        }
    }

    /**
     * Checks the saved plug in two HTTP steps, then opens a charging screen. Step one
     * (getPlugNumbers) sends the plug code under three names plus the user id and needs code 200.
     * Host status "0" or "2" and plug status "0" or "2" to "6" each end in their own error
     * message, with host status checked first. Any other combination, for example host "1" with
     * plug "1", moves to step two (findPlugRateByPlugNo). It reuses the same form, and isCombo ==
     * 1 picks the monthly screen over the normal one.
     */
    public void HttpCharge() {
        SharedPreferences share = getActivity().getSharedPreferences("kyc", Context.MODE_PRIVATE);

        String url = "https://www.chargeapp.example/chargingApi/svc-device/plug/getPlugNumbers";
        Map<String, String> map = new HashMap<>();
        GreenDaoManager daoManager = GreenDaoManager.getInstance(getActivity());
        // The same stored code fills plugId, plugNo and plugNumbers.
        map.put("plugId", share.getString("targetPlug", ""));
        map.put("custId", daoManager.getUser().getId() + "");
        map.put("plugNo", share.getString("targetPlug", ""));
        map.put("plugNumbers", share.getString("targetPlug", ""));
        HttpUtil.getInstance().httpPostHeaders(url, map, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String errorMeg) {
                hideLoading();
                toastError(errorMeg);
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                Log.e("getPlugNumbers", data);
                // Empty bodies and malformed JSON are reported separately before parsing.
                if (TextUtils.isEmpty(data)) {
                    toastError("数据出错");
                    return;
                }
                if (!BaseApplication.isJSONValid(data)) {
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }
                IsCombo isCombo = new Gson().fromJson(data, IsCombo.class);
                if (isCombo.getCode() == 200) {
                    if (isCombo.getData().getHostStatus().equals("0")) {
                        toastError("该插座正在维护升级，请稍后重试或更换其他插座\n(错误码：0000)");
                    } else if (isCombo.getData().getHostStatus().equals("2")) {
                        toastError("该插座正在维护升级，请更换其他插座\n(错误码：0200)");
                    }
                    else if ("0".equals(isCombo.getData().getPlugVo().getStatus())) {
                        toastError("该插座正在维护升级，请更换其他插座\n(错误：0100)");
                    } else if ("2".equals(isCombo.getData().getPlugVo().getStatus())) {
                        toastError("插座已被使用，请更换其他插座\n(错误码：0102)");
                    } else if ("3".equals(isCombo.getData().getPlugVo().getStatus())) {
                        toastError("该插座正在维护升级，请稍后重试或更换其他插座\n(错误码：0103)");
                    } else if ("4".equals(isCombo.getData().getPlugVo().getStatus())) {
                        toastError("该插座正在维护升级，请更换其他插座\n(错误码：0104)");
                    } else if ("5".equals(isCombo.getData().getPlugVo().getStatus())) {
                        toastError("插座已被使用，请更换其他插座\n(错误码：0105)");
                    } else if ("6".equals(isCombo.getData().getPlugVo().getStatus())) {
                        toastError("该插座正在维护升级，请更换其他插座\n(错误码：0106)");
                    } else {
                        String url2 = "https://www.chargeapp.example/chargingApi/svc-device/plug/findPlugRateByPlugNo";
                        // The outer map and isCombo are captured here, so the rate lookup reuses
                        // the same form fields and still has the plug check result when it decides
                        // between monthly and normal.
                        HttpUtil.getInstance().httpPostHeaders(url2, map, new HttpUtil.ResultCallback() {
                            @Override
                            public void onError(String errorMeg) {
                                hideLoading();
                                toastError(errorMeg);
                            }

                            @Override
                            public void onSuccess(String data) {
                                hideLoading();
                                Log.e("TEST1234", data);
                                if (TextUtils.isEmpty(data)) {
                                    toastError("数据出错");
                                    return;
                                }
                                if (!BaseApplication.isJSONValid(data)) {
                                    toastError("系统内部错误！请稍后再试!code：333");
                                    return;
                                }
                                ChargeRateReback backdata = new Gson().fromJson(data, ChargeRateReback.class);
                                // A monthly card gets the card details from the first response and
                                // the station data from the second; otherwise the normal screen
                                // gets the rate data.
                                if (isCombo.getData().getIsCombo() == 1) {
                                    Intent intent2 = new Intent(getActivity().getApplicationContext(), MonthlyChargingActivity.class);
                                    intent2.putExtra("plugId", share.getString("targetPlug", ""));
                                    intent2.putExtra("stationId", backdata.getStationId());
                                    intent2.putExtra("cardNumber", isCombo.getData().getCardInfoVo().getCardNo());
                                    intent2.putExtra("comboId", isCombo.getData().getCardInfoVo().getId());
                                    intent2.putExtra("startTime", isCombo.getData().getCardInfoVo().getValidStartTime());
                                    intent2.putExtra("endTime", isCombo.getData().getCardInfoVo().getValidEndTime());
                                    intent2.putExtra("effectDay", isCombo.getData().getCardInfoVo().getValidCycle());
                                    intent2.putExtra("hostNo", isCombo.getData().getPlugVo().getHostNumbers());
                                    intent2.putExtra("remainderNum", isCombo.getData().getCardInfoVo().getRemainderNum());
                                    intent2.putExtra("singleMaxTime", isCombo.getData().getCardInfoVo().getSingleMaxTime());
                                    intent2.putExtra("custComboId", "" + isCombo.getData().getCardInfoVo().getId());
                                    intent2.putExtra("type", isCombo.getData().getCardInfoVo().getCardType());
                                    intent2.putExtra("stationName", backdata.getVillageName());
                                    intent2.putExtra("isauto", backdata.getAutoStopTypeEnabled());
                                    intent2.putExtra("name", isCombo.getData().getCardInfoVo().getCardPackName());
                                    intent2.putExtra("price", isCombo.getData().getCardInfoVo().getPayMoney());
                                    hideLoading();
                                    startActivity(intent2);
                                } else {
                                    Intent intent2 = new Intent(getActivity().getApplicationContext(), NormalChargingActivity.class);
                                    intent2.putExtra("plugId", share.getString("targetPlug", ""));
                                    intent2.putExtra("villageName", backdata.getVillageName());
                                    intent2.putExtra("stationId", backdata.getStationId());
                                    intent2.putExtra("money", backdata.getVolumeMoney());
                                    intent2.putExtra("hostNo", isCombo.getData().getPlugVo().getHostNumbers());
                                    intent2.putExtra("chargeMoneyType", "notoffline");
                                    intent2.putExtra("payIntervalMinuteEnabled", backdata.getPayIntervalMinuteEnabled());
                                    hideLoading();
                                    startActivity(intent2);
                                }
                            }
                        }, daoManager.getUser().getSignature());

                    }

                } else {
                    // Any code other than 200 shows the server's own message.
                    toastError(isCombo.getMsg());
                }
            }
        }, daoManager.getUser().getSignature());
    }

    /**
     * Uses the carousel position as an index into links, which getBanner2 filled in the same order
     * as the images.
     */
    @Override
    public void OnBannerClick(int position) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", links.get(position));
        startActivity(intent);
    }

    /**
     * Called by the Wi-Fi presenter. Every state hides the loading dialog, and only the enabled
     * state shows a toast.
     */
    @Override
    public void wifiSwitchState(int state) {
        hideLoading();
        switch (state) {
            case WifiSwitch_Interface.WIFI_STATE_ENABLED:
                Toast.makeText(getActivity(), "WiFi 已经打开", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
    /**
     * Log tag shared by the ad callbacks below.
     */
    String TAG= "HOMEAD";
    @Override
    public void onNoAD(AdError adError) {
        Log.i(TAG, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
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
     * Empties the container and sets isADclose, so the next enter animation builds and loads a new
     * banner through getBanner.
     */
    @Override
    public void onADClosed() {
        bannerContainer.removeAllViews();
        Log.i(TAG, "onADClosed");
        isADclose=1;
    }

    @Override
    public void onADClicked() {
        // getExt() can be null, in which case an empty click URL is logged.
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
     * The screen width may have changed, so the banner is resized with freshly computed layout
     * params.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bv != null)
            bv.setLayoutParams(getUnifiedBannerLayoutParams());
    }

    /**
     * Set to 1 by onADClosed and back to 0 whenever a new ad is loaded.
     */
    int isADclose = 0;
    /**
     * Destroys and detaches any previous banner, then creates a new one with this fragment as its
     * listener and adds it to the container. It returns the view without loading it, so callers
     * must call loadAD themselves.
     */
    private UnifiedBannerView getBanner() {
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        posId = "YOUR_BANNER_POS_ID";
        bv = new UnifiedBannerView(getActivity(), "YOUR_BANNER_POS_ID", this);
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
        return bv;
    }

    /**
     * Gives the banner the full screen width and a height of width / 6.4, rounded. For example, a
     * width of 1080 gives 168.75, which rounds to 169.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4F));
    }
}
