/*
 * Shows a paged list of user messages with pull-to-refresh and load-more, an ad banner and a back
 * button. findviews wires up the list, the refresh layout and the banner, then loads page 1.
 * getRecord posts the page with a page size of 10, replaces data2 on a refresh or appends to it on
 * load-more, and pushes it to the adapter. Tapping a message of type 4 opens a web page in
 * WebViewActivity. The back button is bound through ButterKnife and finishes the activity.
 */
package com.zk.kycharging.moudle.Message;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.zk.kycharging.Adapter.RvAdapter.MessageQrAdapter;
import com.zk.kycharging.Adapter.WsbAdapter.WsbRvPureAdapter;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Base.BaseApplication;
import com.zk.kycharging.Bean.newversion.MessageQRBack;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.R;
import com.zk.kycharging.moudle.Web.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MessageQueActivity extends BaseActivity implements UnifiedBannerADListener {


    RecyclerView msgrv;
    MessageQrAdapter messageQrAdapter;

    ViewGroup bannerContainer;
    UnifiedBannerView bv;
    String posId;
    String TAG = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_message_que;
    }


    /**
     * Filled in by MessageQueActivity_ViewBinding, which also routes this view's clicks to
     * onViewClicked.
     */
    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void init() {

    }


    @Override
    protected void findviews() {

        // The ad SDK is initialised before getBanner creates the banner at the end of this method.
        GDTADManager.getInstance().initWith(Bugly.applicationContext, "YOUR_GDT_APP_ID");

        bannerContainer = (ViewGroup) findViewById(R.id.bannerContainer);

        msgrv = findViewById(R.id.msgrv);
        messageQrAdapter = new MessageQrAdapter();
        msgrv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        msgrv.setAdapter(messageQrAdapter);
        // The list starts with no data until the first response arrives.
        messageQrAdapter.setDatas(null);
        // The position is looked up in data2, so this needs the adapter rows to line up one to one
        // with data2.
        messageQrAdapter.setOnItemClickListener(new WsbRvPureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // type 4 messages open the manual page
                if (data2.get(position).getType()==4){
                    Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                    intent.putExtra("url", "http://www.vendor.example/charging/charging/hm/#/pages/manual-detail01/manual-detail01");
                    startActivity(intent);
                }

            }
        });
        smartRefreshLayout = findViewById(R.id.smrv);

        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getApplicationContext()));
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getApplicationContext()));

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getRecord(0);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getRecord(1);
            }
        });


        // The first page is requested here, with the loading dialog shown, before the banner
        // starts loading.
        getRecord(0);


        getBanner().loadAD();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loaddata() {

    }



    /**
     * Messages loaded since the last refresh. After a refresh it is the rows list from the
     * response itself, which load-more then appends to.
     */
    List<MessageQRBack.DataBean.RowsBean> data2 = new ArrayList<>();
    /**
     * Page most recently requested, counted from 1.
     */
    int page = 1;


    /**
     * A p of 0 reloads page 1, and anything else requests page + 1. Both callbacks hide the
     * loading dialog and end both refresh animations, since either gesture may have triggered the
     * call. The user signature from the local GreenDao store is passed to the HTTP helper.
     */
    private void getRecord(final int p) {
        if (p == 0) {
            page = 1;
        } else {
            page++;
        }
        loading("加载中...");
        GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(this);

        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("rows", "10");
        HttpUtil.getInstance().httpPostHeaders("https://www.vendor.example/chargingApi/vendor-user/mobilepage/getMsg", map, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String e) {
                hideLoading();
                toastError(e);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (p != 0) {
                    page--; // the failed page is asked for again by the next load-more
                }

            }

            @Override
            public void onSuccess(String jsresult) {
                hideLoading();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();

                // Both checks must pass before parsing; otherwise the code falls through to the
                // generic error with code 333.
                if (BaseApplication.isJSONValid(jsresult) && !TextUtils.isEmpty(jsresult)) {
                    MessageQRBack messageQRBack = new Gson().fromJson(jsresult, MessageQRBack.class);

                    // Success here is the number 200, and any other code is shown to the user in
                    // the error toast.
                    if (messageQRBack.getCode() == 200) {
                        if (p == 0) {
                            data2 = messageQRBack.getData().getRows();
                        } else {
                            data2.addAll(messageQRBack.getData().getRows());
                        }

                        // A short page means the server has nothing further. Example: page 3
                        // returning 7 of 10 rows switches the footer to no more data, while a full
                        // page of 10 leaves load-more enabled.
                        if (messageQRBack.getData().getRows().size() < 10) {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        messageQrAdapter.setDatas(data2, true);


                    } else {
                        toastError("系统内部错误！请稍后再试!code：" + messageQRBack.getCode());
                    }
                    // Returning here keeps a parsed response from also showing the 333 error
                    // below.
                    return;
                }

                toastError("系统内部错误！请稍后再试!code：333");
            }
        }, greenDaoManager.getUser().getSignature());

    }


    /**
     * Bound by ButterKnife to backIv; closes the screen.
     */
    @OnClick(R.id.backIv)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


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
     * Closing the ad clears the banner container.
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
     * The banner's width follows the screen, so its size is recomputed when the configuration
     * changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bv != null) {
            bv.setLayoutParams(getUnifiedBannerLayoutParams());
        }
    }


    /**
     * Releases the banner together with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bv != null) {
            bv.destroy();
        }
    }

    /**
     * Removes and destroys any previous banner before creating a new one, so the container holds
     * at most one banner created here.
     */
    private UnifiedBannerView getBanner() {
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        posId = "YOUR_BANNER_POS_ID";
        bv = new UnifiedBannerView(this, posId, this);
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());

        return bv;
    }

    /**
     * Full screen width, with a height of width / 6.4 rounded. For example, 720 px wide gives 720
     * × 113.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }


}
