/*
 * Shows the user's charging records as a pull-to-refresh, load-more list split into a charging
 * section and a finished section, with an ad banner above it and a button that opens a QR scanner.
 * getRecord posts the page number with a page size of 5. It sorts each returned record by status
 * into two lists that persist across load-more calls, then rebuilds the flat messages list, each
 * section being a label row followed by its records, and hands that list to the adapter. The scan
 * button requests runtime permissions and starts the scanner for a result, and onActivityResult
 * republishes the decoded text as a QRCodeEvent on the default EventBus. The banner is created in
 * findViews, resized on configuration changes and destroyed with the view.
 */
package com.zk.kycharging.moudle.Message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.Bugly;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zk.kycharging.Adapter.RvAdapter.MessageAdapter;
import com.zk.kycharging.Base.BaseApplication;
import com.zk.kycharging.Base.BaseFragment;
import com.zk.kycharging.Bean.newversion.ChargeRecord;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.Event.QRCodeEvent;
import com.zk.kycharging.R;
import com.zk.kycharging.moudle.QRCode.android.CaptureActivity;
import com.zk.kycharging.moudle.QRCode.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the scan button and as the listener for banner ad events.
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener, UnifiedBannerADListener {


    RecyclerView rv;
    SmartRefreshLayout smrv;

    /**
     * Flat rows handed to the adapter. A JSONObject carrying only labelFlag marks a section
     * header, and the rest are records converted from ChargeRecord.DataBean. The list is rebuilt
     * from scratch on each successful load.
     */
    private List<JSONObject> messages = new ArrayList<>();
    /**
     * Replaced in findViews by the instance that is actually attached to the RecyclerView.
     */
    MessageAdapter messageAdapter = new MessageAdapter();
    RelativeLayout noreord;

    /**
     * True once the enter animation has started a fetch. It is cleared on exit and in onPause, so
     * the next time the fragment is shown it reloads page 1.
     */
    private boolean isGetData = false;

    ViewGroup bannerContainer;
    String posId;
    UnifiedBannerView bv;


    RelativeLayout scan;

    String TAG = "";

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void loadData() {
        // Base-class hook; loads the first page.
        getRecord(0);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only an entering animation triggers a fetch, and only if none has been started since the
        // last exit or pause.
        if (enter && !isGetData) {
            isGetData = true;
            getRecord(0);

        } else {
            isGetData = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onPause() {
        super.onPause();
        isGetData = false;
    }

    /**
     * Page most recently requested, counted from 1. getRecord resets it to 1 for a refresh and
     * increments it before each load-more.
     */
    int page = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11123: result of the QR code scanner
        if (resultCode == Activity.RESULT_OK && requestCode == 11123) {
            if (data != null) {
                // The scanner returns the decoded text under codedContent. It is posted as is,
                // even if the extra is absent.
                String content = data.getStringExtra("codedContent");
                EventBus.getDefault().post(new QRCodeEvent(content));


            }

        }
    }


    /**
     * Records with status 1 or 4 go to the first list and status 2 to the second, accumulated over
     * all pages loaded since the last refresh. Records of any other status are not kept.
     */
    List<ChargeRecord.DataBean> dataBeans = new ArrayList<>();
    List<ChargeRecord.DataBean> dataBeans2 = new ArrayList<>();

    /**
     * A p of 0 refreshes from page 1, and any other value loads the next page. The request is
     * asynchronous, and both callbacks end the refresh and load-more animations because either
     * gesture may have started it. The user signature from the local GreenDao store is passed as
     * the last argument to the HTTP helper.
     */
    private void getRecord(final int p) {
        if (p == 0) {
            page = 1;
            dataBeans.clear();
            dataBeans2.clear();
            // messages is emptied up front on both paths because the response rebuilds it from the
            // accumulated section lists instead of appending to it.
            messages.clear();
        } else {
            // Example: after a refresh page is 1, so the first load-more asks for page 2; if that
            // request fails, onError puts it back to 1.
            page++;
            messages.clear();

        }

        GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getContext());

        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        // Five records per page; chargeStatus is always sent as 0.
        map.put("pagesize", "5");
        map.put("chargeStatus", "0");
        HttpUtil.getInstance().httpPostHeaders("https://www.vendor.example/chargingApi/vendor-order/orderCharging/findOrderChargingRecordPage", map, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String e) {
                hideLoading();
                smrv.finishRefresh();
                smrv.finishLoadMore();
                if (p != 0) {
                    page--; // the failed page is asked for again by the next load-more
                }
                toastError(e);
            }

            @Override
            public void onSuccess(String jsresult) {
                hideLoading();
                smrv.finishRefresh();
                smrv.finishLoadMore();
                // An unparseable body stops here, before Gson runs, and shows the generic error
                // with code 333.
                if (!BaseApplication.isJSONValid(jsresult)){
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }
                if (!TextUtils.isEmpty(jsresult)) {
                    ChargeRecord chargeRecord = new Gson().fromJson(jsresult, ChargeRecord.class);

                    // Only code "0" is handled. Any other code ends the callback without a message
                    // and leaves the list as it was.
                    if (chargeRecord.getCode().equals("0")) {
                        // An empty page changes the display only on a refresh, where the adapter
                        // gets null. An empty load-more page leaves the list untouched.
                        if (chargeRecord.getData().size() != 0) {

                            // Clears again here so that a refresh response starts both sections
                            // from this page alone.
                            if (p == 0) {
                                dataBeans.clear();
                                dataBeans2.clear();
                            }

                            // status 1/4: charging, status 2: finished
                            for (int i = 0; i < chargeRecord.getData().size(); i++) {
                                if (chargeRecord.getData().get(i).getChargeStatus() == 1 || chargeRecord.getData().get(i).getChargeStatus() == 4) {
                                    dataBeans.add(chargeRecord.getData().get(i));
                                }
                                if (chargeRecord.getData().get(i).getChargeStatus() == 2) {
                                    dataBeans2.add(chargeRecord.getData().get(i));
                                }
                            }

                            // Example: a page with two status-1 records and one status-2 record
                            // yields five rows: the charging label, two records, the finished
                            // label and one record. A section with no records gets no label row.
                            if (dataBeans != null) {
                                if (dataBeans.size() > 0) {
                                    JSONObject j = new JSONObject();
                                    j.put("labelFlag", "充电中");
                                    messages.add(j);
                                    // Converts the beans to fastjson objects by serialising them
                                    // with Gson and parsing the JSON array back, so the adapter
                                    // sees the field names Gson writes.
                                    messages.addAll(JSONObject.parseArray(new Gson().toJson(dataBeans), JSONObject.class));

                                }

                            }

                            if (dataBeans2 != null) {
                                if (dataBeans2.size() > 0) {
                                    JSONObject j2 = new JSONObject();
                                    j2.put("labelFlag", "充电结束");
                                    messages.add(j2);
                                    messages.addAll(JSONObject.parseArray(new Gson().toJson(dataBeans2), JSONObject.class));

                                }

                            }

                            messageAdapter.setDatas(messages, true);

                        } else if (p == 0) {
                            messageAdapter.setDatas(null, true); // no records: the empty row
                        }
                    }
                }
            }
        }, greenDaoManager.getUser().getSignature());


    }

    @Override
    protected void findViews(View view) {

        // The ad SDK is initialised with the app id before getBanner creates the banner at the end
        // of this method.
        GDTADManager.getInstance().initWith(Bugly.applicationContext, "YOUR_GDT_APP_ID");


        bannerContainer = (ViewGroup) view.findViewById(R.id.bannerContainer);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        smrv = (SmartRefreshLayout) view.findViewById(R.id.smrv);
        noreord = (RelativeLayout) view.findViewById(R.id.norecord_ll);

        smrv.setRefreshHeader(new ClassicsHeader(getContext()));
        smrv.setRefreshFooter(new ClassicsFooter(getContext()));

        scan = (RelativeLayout) view.findViewById(R.id.scan);
        scan.setOnClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));

        // This fresh adapter replaces the one from the field initialiser, so later setDatas calls
        // reach the adapter that is on screen.
        messageAdapter = new MessageAdapter();
        rv.setAdapter(messageAdapter);

        // Pulling down reloads from page 1; pulling up loads the next page.
        smrv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getRecord(0);
            }
        });
        smrv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getRecord(1);
            }
        });


        rv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Builds the banner into bannerContainer and starts loading it. The results arrive in the
        // UnifiedBannerADListener methods below.
        getBanner().loadAD();

    }


    @Override
    protected void init() {

    }

    @Override
    protected void requestNetWork() {

    }

    @Override
    protected void initEvent() {

    }


    @Override
    public void onClick(View view) {

        AndPermission.with(getActivity())
                .runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .onGranted(new Action<List<String>>() {

                    @Override
                    public void onAction(@NonNull List<String> permissions) {

                        Intent intent = new Intent(getActivity(), CaptureActivity.class);

                        ZxingConfig config = new ZxingConfig();
                        config.setFullScreenScan(false);

                        intent.putExtra("zxingConfig", config);
                        // Request code 11123 is the one onActivityResult matches to read the
                        // scanned content.
                        startActivityForResult(intent, 11123);
                    }
                })
                .onDenied(new Action<List<String>>() {

                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // open the app settings so the user can grant the permissions
                        Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                packageURI);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        Toast.makeText(getContext(), "没有权限无法扫描呦", Toast.LENGTH_LONG).show();
                    }

                }).start();
    }


    /**
     * A failure to fetch an ad is only logged.
     */
    @Override
    public void onNoAD(AdError adError) {
        String log = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        Log.i(TAG, log);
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
     * Closing the ad removes the banner from its container. bv still references it until the view
     * is destroyed or getBanner runs again.
     */
    @Override
    public void onADClosed() {
        bannerContainer.removeAllViews();
        Log.i(TAG, "onADClosed");
    }

    @Override
    public void onADClicked() {
        // When getExt returns null, the click URL is logged as an empty string.
        Object clickUrl = bv.getExt() != null ? bv.getExt().get("clickUrl") : "";
        Log.i(TAG, "onADClicked : " + clickUrl);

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
     * The banner's width follows the screen, so its size is recomputed when the configuration,
     * such as orientation, changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bv != null) {
            bv.setLayoutParams(getUnifiedBannerLayoutParams());
        }
    }


    /**
     * Destroys the banner with the view and nulls it, so that getBanner does not destroy it a
     * second time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bv != null) {
            bv.destroy();
            bv = null;
        }
    }

    /**
     * Any previous banner is removed and destroyed first, so the container holds at most one
     * banner created here. The fragment is passed as the listener for the banner's events.
     */
    private UnifiedBannerView getBanner() {
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        posId = "YOUR_BANNER_POS_ID";
        bv = new UnifiedBannerView(getActivity(), posId, this);
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());

        return bv;
    }

    /**
     * Full screen width, with a height of width / 6.4 rounded. For a screen 1080 px wide that
     * gives 1080 × 169.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }
}
