/*
 * Shows the signed-in user's balance history as a paged list, with pull-to-refresh and load-more,
 * plus a banner ad under it. Both the first load and every swipe gesture go through refresh(),
 * which posts page and page size to the server with the stored user's signature. The reply is
 * parsed into BillData and either replaces or extends the shared datalist, which is then handed to
 * the adapter as a whole. The page counter is the shared state that ties these calls together. The
 * banner is built by getBanner(), sized to the screen width, and reports its events back to this
 * activity, which is its listener.
 */
package com.zk.kycharging.moudle.MyMoneyDetails;

import android.content.res.Configuration;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.zk.kycharging.Adapter.NewBalanceDetailsAdapter;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Base.BaseApplication;
import com.zk.kycharging.Bean.newversion.BillData;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MyMoneyDetailsActivity extends BaseActivity implements UnifiedBannerADListener {
    /**
     * One-based page number sent with each request; refresh() resets it to 1 or advances it, and
     * the error path rolls a failed advance back.
     */
    int page = 1;
    int pageSize = 20;
    NewBalanceDetailsAdapter balanceDetailsAdapter;
    ViewGroup bannerContainer;
    UnifiedBannerView bv;
    /**
     * All rows loaded so far; a successful pull-down replaces it and a successful load-more
     * appends to it.
     */
    List<BillData.DataBean> datalist = new ArrayList<>();
    String posId;
    public static final String PARAMS_ORDERID = "BALANCEDETAILS_PARAMS";
    /**
     * Empty string used as the log tag for every ad callback below.
     */
    String TAG = "";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    @BindView(R.id.msg2)
    RecyclerView msg2;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_money_details;
    }


    @Override
    protected void loaddata() {

        getIntent();

        // The first screen load uses the same path as a pull-down, so it always asks for page 1.
        refresh(0);
    }

    @Override
    protected void init() {


    }

    /**
     * 初始化view的各控件
     */
    @Override
    protected void findviews() {
        balanceDetailsAdapter = new NewBalanceDetailsAdapter();
        msg2.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        msg2.setAdapter(balanceDetailsAdapter);
        // The ad SDK is set up here, before getBanner() at the end of this method builds and loads
        // the banner.
        GDTADManager.getInstance().initWith(Bugly.applicationContext, "YOUR_GDT_APP_ID");
        bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh(0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refresh(1);
            }
        });
        // Must follow the lookup of bannerContainer above, because getBanner() adds the new banner
        // to that container.
        getBanner().loadAD();

    }

    /**
     * type 0 means start over from page 1; any other value asks for the next page. For example,
     * after the first load two load-mores request pages 2 and 3, and a later pull-down goes back
     * to page 1.
     */
    public void refresh(int type) {
        if (type == 0) {
            page = 1;
        } else {
            page += 1;
        }

        GreenDaoManager instance = GreenDaoManager.getInstance(getApplicationContext());
        HashMap<String, String> map = new HashMap<>();

        map.put("page", "" + page);
        map.put("pagesize", "" + pageSize);
        String url="https://www.charging.example/chargingApi/charging-user/cust/queryAllByLimitPage";
        // The last argument is the stored user's signature; if getUser() returns null, this line
        // throws before any request is made.
        HttpUtil.getInstance().httpPostHeaders(url, map, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String error) {
                hideLoading();
                toastError(error);
                if (type == 0) {
                    refreshLayout.finishRefresh();
                } else {
                    page -= 1; // the failed page is asked for again by the next load-more
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                Log.e("TEST1234", result);
                // A reply that is not valid JSON stops both the refresh and the load-more
                // indicators, because which gesture started the request is not checked here.
                if (!BaseApplication.isJSONValid(result)) {
                    toastError("系统内部错误！请稍后再试!code：333");
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (!TextUtils.isEmpty(result)) {
                    BillData billData = new Gson().fromJson(result, BillData.class);
                    if (billData.getCode().equals("0")) {
                        if (type == 0) {
                            datalist.clear();
                            page = 1;
                            // datalist is replaced by the server's list rather than refilled, so
                            // the clear() above only empties the old object.
                            datalist = billData.getData() == null ? new ArrayList<>() : billData.getData();
                            refreshLayout.finishRefresh();
                        } else {
                            datalist.addAll(billData.getData() == null ? new ArrayList<>() : billData.getData());
                            refreshLayout.finishLoadMore();

                        }
                        // A short page ends paging, and this applies after a pull-down as well.
                        // For example, 13 rows (fewer than 20) turn off load-more, while exactly
                        // 20 rows leave it on.
                        if (billData.getData() == null||billData.getData().size()<20) {
                            refreshLayout.finishLoadMoreWithNoMoreData(); //完成加载并标记没有更多数据
                        }
                        // The adapter always gets the full accumulated list, never just the new
                        // page.
                        balanceDetailsAdapter.setDatas(datalist, true);


                    } else {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                }

            }
        }, instance.getUser().getSignature());
    }

    @Override
    protected void initEvent() {

    }


    @OnClick({R.id.backIv})
    public void onViewClicked() {
        finish();
    }

    /********************
     * 开发者需要实现 UnifiedBannerADListener 接口回调
     *****************************/

    @Override
    public void onNoAD(AdError error) {
        Log.i(TAG, String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADReceive() {
        Log.i(TAG, "onADReceive");
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {
        // Closing the ad empties the whole container, so the banner view is removed from the
        // screen.
        bannerContainer.removeAllViews();
        Log.i(TAG, "onADClosed");
    }

    /**
     * 横幅广告被点击后启动落地页前调用
     */
    @Override
    public void onADClicked() {
        // The click URL is read from the banner's extra map only for logging; a null map logs an
        // empty string.
        Log.i(TAG, "onADClicked : " + (bv.getExt() != null ? bv.getExt().get("clickUrl") : ""));
    }

    /**
     * 填充：Banner广告被点击离开应用时调用
     */
    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    /**
     * 横幅广告开始打开浮层时调用
     */
    @Override
    public void onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay");
    }

    /**
     * 横幅广告结束关闭浮层时调用
     */
    @Override
    public void onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // banner 宽为屏幕宽度，高为宽的 1/6.4
        if (bv != null) {
            // Recomputes the size from the new screen width after rotation, so the 1:6.4 ratio
            // still holds.
            bv.setLayoutParams(getUnifiedBannerLayoutParams());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bv != null) {
            bv.destroy();
        }
    }

    /**
     * Any earlier banner is removed and destroyed first, so after this method runs the container
     * holds only the new banner. This activity is passed as the listener, so the ad callbacks
     * above receive its events.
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

    /**
     * Width is the full display width and height is width / 6.4, rounded. For example, a width of
     * 1080 gives 168.75, which rounds to a height of 169.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
