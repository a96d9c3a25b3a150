/*
 * Screen for topping up the balance through WeChat Pay. findviews registers the WeChat API and
 * fills a single-choice tag list with the four amounts, keeping the chosen amount in money. The
 * pay button posts that amount with the stored user's signature as token. The fields of a
 * successful order reply are copied into a PayReq and sent to WeChat.
 */
package com.zk.kycharging.moudle.ChargeMoney;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.zk.kycharging.Adapter.MoneyChargingAdapter;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Base.BaseApplication;
import com.zk.kycharging.Bean.newversion.BaseType;
import com.zk.kycharging.Bean.newversion.WXPayOrder;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Top-up of the balance: the user picks an amount, the server makes an unpaid pay order for it and
 * the order goes to WeChat as a PayReq; WeChat answers in WXPayEntryActivity.
 */
public class ChargeMoneyActivity extends BaseActivity {
    @BindView(R.id.money_tags)
    FlowTagLayout moneyTags;
    @BindView(R.id.money_text)
    TextView moneyText;

    /**
     * Tag positions index this array, and the tag labels are built from it in the same order; for
     * example, position 2 selects "50".
     */
    private final String[] moneys = {"10", "20", "50", "100"};
    /**
     * Starts at the first amount to match the tag preselected at position 0, so paying without
     * touching the tags sends 10.
     */
    private String money = moneys[0];
    private IWXAPI api;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_charge_money;
    }

    @Override
    protected void findviews() {
        // The API must be created and registered before pay calls isWXAppInstalled or sendReq on
        // it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        MoneyChargingAdapter adapter = new MoneyChargingAdapter(getApplicationContext());
        moneyTags.setAdapter(adapter);
        moneyTags.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        // In single-check mode, position is the tag just chosen; both money and the label are
        // updated on each pick.
        moneyTags.setOnTagSelectListener((parent, position, selectedList) -> {
            money = moneys[position];
            moneyText.setText("充值金额:" + money + "元");
        });
        String[] tags = new String[moneys.length];
        for (int i = 0; i < moneys.length; i++) {
            tags[i] = moneys[i] + "元";
        }
        adapter.addTags(tags);
        // Preselects the first tag so that it agrees with the initial value of money.
        adapter.setSelectedPositions(0);
        moneyText.setText("充值金额:" + money + "元");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void loaddata() {

    }

    /**
     * ChargeMoneyActivity_ViewBinding routes the clicks of both views here.
     */
    @OnClick({R.id.backIv, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.btn_pay:
                pay();
                break;
        }
    }

    private void pay() {
        // The loading dialog is hidden in both callbacks, which HttpUtil delivers on the main
        // thread.
        loading("加载中...");
        Map<String, String> map = new HashMap<>();
        // The amount goes as the form field money, a yuan figure as text such as "50".
        map.put("money", money);
        GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
        HttpUtil.getInstance().httpPostHeaders("https://www.charging.example/chargingApi/app-user/weChat/wxPayOrder", map, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String error) {
                hideLoading();
                toastError(error);
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                // A body that is not JSON is rejected before Gson tries to parse it.
                if (!BaseApplication.isJSONValid(response)) {
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }
                BaseType<WXPayOrder> order = new Gson().fromJson(response, new TypeToken<BaseType<WXPayOrder>>() {
                }.getType());
                // A code other than 0 means the server refused the order, and its msg is shown.
                if (order.code != 0) {
                    toastError(order.msg);
                } else if (!api.isWXAppInstalled()) {
                    toast("请先安装微信");
                } else {
                    // Every PayReq field, the sign included, is copied unchanged from the server's
                    // order, so the app signs nothing itself.
                    PayReq req = new PayReq();
                    req.appId = order.data.getAppId();
                    req.partnerId = order.data.getPartnerId();
                    req.prepayId = order.data.getPrepayId();
                    req.packageValue = order.data.getPackageValue();
                    req.nonceStr = order.data.getNonceStr();
                    req.timeStamp = order.data.getTimeStamp();
                    req.sign = order.data.getSign();
                    // sendReq hands over to WeChat; the payment result does not come back through
                    // this callback.
                    api.sendReq(req);
                }
            }
        }, greenDaoManager.getUser().getSignature());
    }
}
