/*
 * Shows a plug's fee terms and starts a charging order for a chosen prepaid amount. For
 * chargeMoneyType "notoffline", findviews starts tips, which sets the prompt flag and then calls
 * getshoufei to fetch the rate for loadui, while getMoney and myad fill in the balance and the
 * banner; any other value is parsed by loadui as rate JSON. loadui sets content, autostop and
 * chargingMoney, which the dialogs, the amount tags and startcharging read. startcharging posts
 * the order and waits on a websocket, or sends the start over a live Netty link, and
 * chargingOpen222 handles that reply.
 */
package com.zk.kycharging.moudle.Charing;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.refactor.lib.colordialog.PromptDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.params.InputParams;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.zk.kycharging.Adapter.FlowTagAdapter;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Base.BaseApplication;
import com.zk.kycharging.Bean.ScoketClient222;
import com.zk.kycharging.Bean.newversion.BaseType;
import com.zk.kycharging.Bean.newversion.ChargeDetails;
import com.zk.kycharging.Bean.newversion.ChargeRateReback;
import com.zk.kycharging.Bean.newversion.NewADbean;
import com.zk.kycharging.Bean.newversion.NewChargingNormalParaJson;
import com.zk.kycharging.Bean.newversion.Prompted;
import com.zk.kycharging.Bean.newversion.Rate;
import com.zk.kycharging.Bean.newversion.UserInfobean;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.Common.JWebSocketClient;
import com.zk.kycharging.Common.NetState;
import com.zk.kycharging.Common.RomUtil;
import com.zk.kycharging.Netty.NettyClient;
import com.zk.kycharging.R;
import com.zk.kycharging.moudle.ChargeMoney.ChargeMoneyActivity;
import com.zk.kycharging.moudle.OpenMothlyCard.OnlyWorkerActivity;
import com.zk.kycharging.moudle.OpenMothlyCard.OpenMonthlyTypeActivity;
import com.zk.kycharging.moudle.Web.WebViewActivity;
import com.zk.kycharging.wiget.YiQingDialog;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides running the screen, the activity is the listener of the interstitial ad. getIAD passes
 * this to UnifiedInterstitialAD, so the onAD and onVideo methods at the end of the class receive
 * that ad's load, display and playback events. onADReceive also registers it as media listener for
 * video ads.
 */
public class NormalChargingActivity extends BaseActivity implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {


    /**
     * Close button of the banner. A tap on it makes onViewClicked set ad_rl to GONE. The banner
     * request itself is not cancelled.
     */
    @BindView(R.id.colsead)
    ImageView colsead;
    @BindView(R.id.titletx)
    TextView titletx;
    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    /**
     * Right text shows the plug id from the intent. findviews sets it once before any request
     * runs.
     */
    @BindView(R.id.chargingDetail_rowFri)
    SuperTextView rowFri;
    /**
     * Fee row. loadui puts the billing mode in its left text and the short price summary text1 in
     * its right-top text. A tap on it opens the full content text in a dialog.
     */
    @BindView(R.id.chargingDetail_rowSec)
    SuperTextView rowSec;
    /**
     * Prepaid amount label. loadui sets it to the unit price, and the first two amount tags
     * rewrite it when picked.
     */
    @BindView(R.id.chargingDetail_rowBottom)
    TextView rowBottom;
    @BindView(R.id.detailed_Description)
    SuperTextView detailedDescription;
    /**
     * Start button. startcharging disables it while its own body runs and enables it again at the
     * end.
     */
    @BindView(R.id.chargingDetail_rowBottom_bnt)
    Button chargingDetail_rowBottom_bnt;
    /**
     * Single-choice amount tags built in loadui: the unit price, twice the unit price, and a
     * custom-amount entry that opens an input dialog.
     */
    @BindView(R.id.flowlayout_single_select)
    FlowTagLayout mSingleFlowTagLayout;
    /**
     * Banner image. myad fills it, and a tap opens the landing page held in newADbean.
     */
    @BindView(R.id.ad)
    ImageView ad;
    /**
     * Money row. On the offline route its right-top text is the money extra. On the "notoffline"
     * route getMoney writes the balance into its right-bottom text.
     */
    @BindView(R.id.chargingDetail_money)
    SuperTextView chargingDetail_money;

    /**
     * Opens the monthly-card screen and closes this one.
     */
    @BindView(R.id.buyyueka)
    SuperTextView buyyueka;


    /**
     * Container of the banner, hidden by the close button.
     */
    @BindView(R.id.ad_rl)
    RelativeLayout ad_rl;

    YiQingDialog yiQingDialog;

    /**
     * Plug identifier from the intent. It is sent under several keys (plugId, plugNo, plugNumbers)
     * and is the plug argument of the offline start command.
     */
    String plugId;
    /**
     * Station id from the intent. It is sent to the rate lookup, the order parameters and the
     * order record query.
     */
    String stationId;
    /**
     * Title text. loadui overwrites it with the name in the rate data, and chargingOpen222 copies
     * it into the parameters of the charging screen.
     */
    String villageName;
    /**
     * Money string from the intent. getMoney replaces it with the user's balance once that reply
     * arrives.
     */
    String money;
    /**
     * Host number from the intent. In this class it is only used as a field of the order body in
     * httpCharging.
     */
    String hostNo;

    /**
     * Route marker. "notoffline" selects the online lookups; any other value is taken by loadui as
     * the rate JSON itself. It also decides whether the custom amount is limited to 0.1 to 6 and
     * whether the fee prompt can appear.
     */
    String chargeMoneyType;
    /**
     * Banner response. It stays null until myad succeeds, so the banner click checks it before
     * reading the landing page.
     */
    NewADbean newADbean;
    /**
     * Labels of the three amount tags, rebuilt by loadui from the unit price each time it runs.
     */
    String[] tags;
    /**
     * Amount the order is made for. It stays 1 until loadui sets it to the unit price, and tag
     * picks change it afterwards. httpCharging, getParams, openSuccess and the offline start
     * command all read it.
     */
    Double chargingMoney = 1d;
    /**
     * Hint text of the custom-amount input, assigned just before the dialog is built.
     */
    private String desTest = "";

    String feeNote = "";
    String explain = "";

    /**
     * Decides whether the fee prompt appears. tips sets it to 1 when the server's prompted value
     * is nonzero, and getisRate shows the dialog only when it is 1.
     */
    int isshow = 0;
    /**
     * Multi-line fee description written by loadui and shown by both fee dialogs. loadui only
     * replaces it inside a matching branch, so with no match it keeps its earlier value, which is
     * empty at first.
     */
    String content="";
    /**
     * Auto-stop flag as a string. loadui sets it to "1" when the rate's autoStopTypeEnabled is "1"
     * and to "2" otherwise, and httpCharging parses it into the first argument of the order body.
     */
    String autostop="1";
    /**
     * Log tag used by the ad callbacks.
     */
    public String TAG = "AD";

    /**
     * Left empty; setup happens in findviews and in the callbacks of the requests it starts.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loaddata() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_normal_charging;
    }

    /**
     * The interstitial ad instance. getIAD replaces it, and onDestroy destroys whatever is left.
     */
    UnifiedInterstitialAD iad;



    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Destroys the ad and then unregisters from EventBus. This undoes the register in findviews,
     * so no ScoketClient222 event reaches chargingOpen222 after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (iad != null) {
            iad.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void findviews() {
        // All screen data comes from the intent. A missing extra is null, and a null plugId is
        // still shown and sent as is.
        Intent intent = getIntent();
        chargeMoneyType = intent.getStringExtra("chargeMoneyType");
        hostNo = intent.getStringExtra("hostNo");
        plugId = intent.getStringExtra("plugId");
        villageName = intent.getStringExtra("villageName");
        money = intent.getStringExtra("money");
        stationId = intent.getStringExtra("stationId");


        rowFri.setRightString(plugId);
        // With no village name the title falls back to the plain charging caption.
        if (TextUtils.isEmpty(villageName)) {
            titletx.setText("普通充电");
        } else {
            titletx.setText("" + villageName);
        }

        // Registers before any request starts, so chargingOpen222 can receive events for the whole
        // life of the screen. onDestroy is the matching unregister.
        EventBus.getDefault().register(this);

        // Only "notoffline" runs the three network requests. On that route loadui is reached
        // through tips and getshoufei rather than being called here.
        if ("notoffline".equals(chargeMoneyType)) {
            // tips runs first because its callback sets isshow before it calls getshoufei. That
            // way the prompt flag is known by the time loadui reaches getisRate.
            tips();
            getMoney();
            myad();
        }else {
            // On the other route the money extra is shown directly. The chargeMoneyType extra,
            // which holds rate JSON there, is rendered without any request.
            chargingDetail_money.setRightTopString(money);
            loadui(chargeMoneyType);
        }
    }

    /**
     * Fetches one banner, shows its image and reports the impression. A failure only toasts the
     * message.
     */
    private void myad() {
        // This GET passes no user signature, unlike the charging API calls in this class.
        HttpUtil.getInstance().httpGet("https://pa04.yuntingiot.com/api/getAc/YOUR_AD_SLOT_ID", new HttpUtil.ResultCallback() {
            @Override
            public void onError(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                // Parsed into newADbean, which the banner click later reads for the landing page.
                newADbean = new Gson().fromJson(response, NewADbean.class);
                // Only code 200 loads the image and hits the tracking URL. The first entry of the
                // tracking list is used, so the list needs at least one entry.
                if (200 == newADbean.getCode()) {
                    // Glide loads the creative URL into the banner ImageView with the application
                    // context.
                    Glide.with(getApplicationContext()).load(newADbean.getData().getCreativeImg().getCreativeUrl()).into(ad);

                // Report the ad impression to its tracking URL
                HttpUtil.getInstance().httpGet(newADbean.getData().getTrackUrl().get(0), new HttpUtil.ResultCallback() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(String response) {

                    }
                });
                }

            }
        });
    }

    /**
     * Asks the server whether the fee prompt is due for this plug, stores the answer in isshow and
     * then moves on to the rate lookup. The stored user's signature is sent with the request.
     */
    private void tips() {

        GreenDaoManager instance = GreenDaoManager.getInstance(getApplicationContext());
        HashMap<String, String> map = new HashMap<>();
        map.put("plugNo", plugId);
        // Posts plugNo to the prompt query. Both the error path and a valid reply continue to the
        // rate step, so the fee rows are filled even when the prompt check fails.
        HttpUtil.getInstance().httpPostHeaders("https://charging.example/chargingApi/charge-device/siteRatePrompt/whetherPrompted", map, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String msg) {
                // On error isshow keeps its current value, 0 on a fresh screen, so the prompt
                // stays hidden while the rate is still fetched.
                hideLoading();
                toastError(msg);
                if ("notoffline".equals(chargeMoneyType)) {
                    getshoufei();
                }else {
                    loadui(chargeMoneyType);
                }

            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                Log.e("MeFragment2", "" + response);
                // An invalid JSON body returns here, and no rate lookup follows, so the fee rows
                // and amount tags stay unbuilt.
                if (!BaseApplication.isJSONValid(response)) {
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }
                // An empty body also ends the chain without loading the rate.
                if (!TextUtils.isEmpty(response)) {
                    BaseType<Prompted> promptResult = new Gson().fromJson(response, new TypeToken<BaseType<Prompted>>() {
                    }.getType());
                    // isshow is only touched for code 0. Any other code leaves it as it was and
                    // still continues to the rate step.
                    if (promptResult.code == 0) {
                        // A prompted value of 0 clears the flag and any other number sets it. For
                        // example, prompted 3 gives isshow 1.
                        if (promptResult.data.prompted == 0) {
                            isshow = 0;
                        } else {
                            isshow = 1;
                        }

                    }
                    // tips is only called on the "notoffline" route, so this takes the getshoufei
                    // branch.
                    if ("notoffline".equals(chargeMoneyType)) {
                        getshoufei();
                    }else {
                        loadui(chargeMoneyType);
                    }
                }
            }
        }, instance.getUser().getSignature());


    }

    /**
     * Loads the current user and shows the balance in the money row.
     */
    private void getMoney() {
        GreenDaoManager instance = GreenDaoManager.getInstance(getApplicationContext());
        HttpUtil.getInstance().httpGetHeader("https://charging.example/chargingApi/charge-user/cust/getCurrentUser", new HttpUtil.ResultCallback() {
            @Override
            public void onError(String msg) {
                hideLoading();
                toastError(msg);
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                Log.e("MeFragment2", "" + response);
                if (!BaseApplication.isJSONValid(response)) {
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    UserInfobean userInfobean = new Gson().fromJson(response, UserInfobean.class);
                    // This API reports success as the string "0" and is compared with equals, so a
                    // missing code throws NullPointerException here.
                    if (userInfobean.getCode().equals("0")) {
                        // The balance replaces the money extra and is shown with a yuan sign; for
                        // example, money 12.5 is shown as "￥：12.5".
                        money = "" + userInfobean.getData().getMoney();
                        chargingDetail_money.setRightBottomString("￥：" + money);
                    }
                }
            }
        }, instance.getUser().getSignature());
    }


    /**
     * Fetches the rate settings of the plug and hands the raw body to loadui.
     */
    private void getshoufei() {

        // The spinner shown here is hidden in both callbacks.
        loading("加载中");

        HashMap<String, String> map = new HashMap<>();
        GreenDaoManager instance = GreenDaoManager.getInstance(this);
        // The same plug id is sent under plugId, plugNo and plugNumbers, together with the station
        // id and the stored user id.
        map.put("plugId", plugId);
        map.put("stationId", stationId);
        map.put("custId", instance.getUser().getId());
        map.put("plugNo", plugId);
        map.put("plugNumbers", plugId);


        HttpUtil.getInstance().httpPostHeaders("https://charging.example/chargingApi/charge-device/plug/findPlugRateByPlugNo", map, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String msg) {
                hideLoading();
                toastError(msg);
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();


                Log.e("TEST1234", response);
                // Empty and invalid bodies are rejected with their own toasts before loadui, which
                // then checks validity again.
                if (TextUtils.isEmpty(response)) {
                    toastError("数据出错");
                    return;
                }

                if (!BaseApplication.isJSONValid(response)) {
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }


                // loadui receives the unparsed string, the same form the offline route passes in
                // from the intent.
                loadui(response);

            }
        }, instance.getUser().getSignature());
    }


    // Builds the fee description and the prepaid amount choices from the plug's rate settings
    private void loadui(String response) {

        // Validation is repeated here because the offline route calls loadui with intent data that
        // no earlier step has checked.
        if (!BaseApplication.isJSONValid(response)) {
            toastError("系统内部错误！请稍后再试!code：333");
            return;
        }

        // A known error body is matched as an exact string. The same fields in another order or
        // with other spacing would go on to Gson instead.
        if ("{\"status\":\"-1\",\"message\":\"UnknowError\",\"data\":\"未知错误\"}".equals(response)) {
            toastError("服务器错误，请稍后重试");
            return;
        }
        // Gson maps the body onto ChargeRateReback. The tier list inside it is a nested JSON
        // string, which each branch below parses again.
        ChargeRateReback chargeRateReback = new Gson().fromJson(response, ChargeRateReback.class);

        // The name from the rate data overrides the intent value and is later copied into the
        // offline charging parameters.
        villageName = chargeRateReback.getVillageName();
        // Exclusive plugs send the user to OnlyWorkerActivity with the station name and close this
        // screen, so no amount UI is built.
        if (chargeRateReback.getExclusive() == 1) {

            Intent intent1 = new Intent(getApplicationContext(), OnlyWorkerActivity.class);
            intent1.putExtra("stationName", chargeRateReback.getVillageName());
            startActivity(intent1);
            finish();
            return;
        }
        // Only the exact string "1" counts as enabled. Null or any other value gives autostop "2".
        if ("1".equals(chargeRateReback.getAutoStopTypeEnabled())) {
            autostop="1";
        }else {
            autostop="2";
        }
        // desOne is the unit price as text and is the base of the amount tags. It must parse as a
        // decimal number further down.
        String desOne = "" + chargeRateReback.getUnitPrice();



        // Short price summary for the fee row. It stays empty when no branch below assigns it.
        String text1 = "";
        // feeRule 1 is power-tiered billing, and every tier line shows its watt range. chargeType
        // 1 branches on three flags (auto stop, start price, pay interval) and chargeType 2 on
        // two. The conditions are disjoint, so at most one branch writes content for a given
        // response.
        if (chargeRateReback.getFeeRule() == 1) {
            Log.e("TEST1234", "功率计费");
            rowSec.setLeftString("按功率计费");
            // All three flags off means billing by duration. With two tiers whose getters give
            // price 1, hour 4, 0 to 500 W and price 1, hour 3, 500 to 1000 W, content is the
            // heading plus "1元/4小时(0W-500W)" and "1元/3小时(500W-1000W)". text1 becomes "1元/4小时".
            if (chargeRateReback.getChargeType() == 1 && !"1".equals(chargeRateReback.getAutoStopTypeEnabled()) && !"1".equals(chargeRateReback.getStartPriceEnabled()) && !"1".equals(chargeRateReback.getPayIntervalMinuteEnabled())) {
                content = "按实际充电时长收费\n";

                Gson gson = new Gson();
                // The nested rate string becomes a list of Rate. Every branch parses it again on
                // its own.
                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                }.getType());

                // text1 comes from the first tier only, so an empty list leaves it empty and
                // content holds just the heading.
                for (int i = 0; i < rates.size(); i++) {

                    if (i == 0) {
                        text1 = rates.get(i).getPrice() + "元/" + rates.get(i).getHour() + "小时";
                    }

                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                            .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                            .get(i).getEnd() + "W)\n";
                }


            }


            // Same listing as the previous branch. With pay interval on, the heading says billing
            // is by charging period instead of duration.
            if (chargeRateReback.getChargeType() == 1 && !"1".equals(chargeRateReback.getAutoStopTypeEnabled()) && !"1".equals(chargeRateReback.getStartPriceEnabled()) && "1".equals(chargeRateReback.getPayIntervalMinuteEnabled())) {
                content = "按实际充电时段收费\n";
                Gson gson = new Gson();
                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                }.getType());
                for (int i = 0; i < rates.size(); i++) {
                    if (i == 0) {
                        text1 = rates.get(i).getPrice() + "元/" + rates.get(i).getHour() + "小时";
                    }
                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                            .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                            .get(i).getEnd() + "W)\n";
                }
            }


            // Start price on, with no auto stop and no pay interval. The tiers are listed twice:
            // first as "hours:price" lines under the start-price heading, then as "price/hours"
            // lines under the over-start-price heading. text1 reads rates.get(0) outside any loop,
            // so this branch needs at least one tier.
            if (chargeRateReback.getChargeType() == 1 && !"1".equals(chargeRateReback.getAutoStopTypeEnabled()) && "1".equals(chargeRateReback.getStartPriceEnabled()) && !"1".equals(chargeRateReback.getPayIntervalMinuteEnabled())) {

                content = "起步价内：\n收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                Gson gson = new Gson();
                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                }.getType());
                // For example, start price 2 and a first tier of 4 hours give "2元起步(4小时内)".
                text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(0)
                        .getHour() + "小时内)";


                for (int i = 0; i < rates.size(); i++) {

                    content += rates.get(i).getHour() + "小时:" + rates.get(i)
                            .getPrice() + "元" + "(" + rates.get(i).getStart() + "W-" + rates
                            .get(i).getEnd() + "W)\n";

                }

                content += "超出起步价：\n按实际充电时长收费\n";
                for (int i = 0; i < rates.size(); i++) {

                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                            .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                            .get(i).getEnd() + "W)\n";

                }
            }

            // Same two-part listing as the start-price branch. The over-start-price part is billed
            // by period because pay interval is on.
            if (chargeRateReback.getChargeType() == 1 && !"1".equals(chargeRateReback.getAutoStopTypeEnabled()) && "1".equals(chargeRateReback.getStartPriceEnabled()) && "1".equals(chargeRateReback.getPayIntervalMinuteEnabled())) {

                content = "起步价内：\n收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                Gson gson = new Gson();
                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                }.getType());
                text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(0)
                        .getHour() + "小时内)";

                for (int i = 0; i < rates.size(); i++) {
                    content += rates.get(i).getHour() + "小时:" + rates.get(i)
                            .getPrice() + "元" + "(" + rates.get(i).getStart() + "W-" + rates
                            .get(i).getEnd() + "W)\n";

                }
                content += "超出起步价：\n按实际充电时段收费\n";
                for (int i = 0; i < rates.size(); i++) {

                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                            .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                            .get(i).getEnd() + "W)\n";

                }

            }

            // Auto stop on by itself gives one list of tiers under a heading saying charging stops
            // when full and early ends are billed by duration.
            if (chargeRateReback.getChargeType() == 1 && "1".equals(chargeRateReback.getAutoStopTypeEnabled()) && !"1".equals(chargeRateReback.getStartPriceEnabled()) && !"1".equals(chargeRateReback.getPayIntervalMinuteEnabled())) {

                content = "充满自停，提前结束充电，按实际充电时长收费\n";
                Gson gson = new Gson();
                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                }.getType());
                for (int i = 0; i < rates.size(); i++) {
                    if (i == 0) {
                        text1 = rates.get(i).getPrice() + "元/" + rates.get(i).getHour() + "小时";
                    }
                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                            .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                            .get(i).getEnd() + "W)\n";

                }
            }


            // Auto stop with pay interval: the same listing as the branch above, but billed by
            // period.
            if (chargeRateReback.getChargeType() == 1 && "1".equals(chargeRateReback.getAutoStopTypeEnabled()) && !"1".equals(chargeRateReback.getStartPriceEnabled()) && "1".equals(chargeRateReback.getPayIntervalMinuteEnabled())) {

                content = "充满自停，提前结束充电，按实际充电时段收费\n";
                Gson gson = new Gson();
                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                }.getType());

                for (int i = 0; i < rates.size(); i++) {
                    if (i == 0) {
                        text1 = rates.get(i).getPrice() + "元/" + rates.get(i).getHour() + "小时";
                    }

                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                            .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                            .get(i).getEnd() + "W)\n";
                }


            }

            // Auto stop and start price without pay interval. Four nested cases, chosen by whether
            // startPriceAutoStopType is "2" and whether autoStop is 2, pick the wording. Each is a
            // two-part listing like the plain start-price branch.
            if (chargeRateReback.getChargeType() == 1 && "1".equals(chargeRateReback.getAutoStopTypeEnabled()) && "1".equals(chargeRateReback.getStartPriceEnabled()) && !"1".equals(chargeRateReback.getPayIntervalMinuteEnabled())) {

                // Type not "2" with autoStop 2. The start-price part charges the start price on an
                // early end, and the part beyond it bills by duration.
                if (!"2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() ==2) {
                    content = "起步价内：\n充满自停，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                    Gson gson = new Gson();
                    ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                    }.getType());
                    for (int i = 0; i < rates.size(); i++) {
                        if (i == 0) {
                            text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(i)
                                    .getHour() + "小时内)";
                        }
                        content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                .getPrice() + "元" + "(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }
                    content += "超出起步价：\n充满自停，提前结束充电，按实际充电时长收费\n";
                    for (int i = 0; i < rates.size(); i++) {

                        content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }

                }

                // Type "2" with autoStop 2. The start-price heading also says that stopping when
                // full is billed by duration.
                if ("2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() ==2) {
                    content = "起步价内：\n充满自停，按实际充电时长收费，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                    Gson gson = new Gson();
                    ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                    }.getType());
                    for (int i = 0; i < rates.size(); i++) {
                        if (i == 0) {
                            text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(i)
                                    .getHour() + "小时内)";
                        }
                        content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                .getPrice() + "元" + "(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }
                    content += "超出起步价：\n充满自停，提前结束充电，按实际充电时长收费\n";
                    for (int i = 0; i < rates.size(); i++) {

                        content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }

                }

            // Type not "2" with autoStop other than 2. The part beyond the start price adds the
            // no-refund-when-full wording. The i == 0 guard sets text1 once from the first tier.
            if (!"2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() !=2) {

                content = "起步价内：\n充满自停，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                Gson gson = new Gson();
                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                }.getType());
                for (int i = 0; i < rates.size(); i++) {
                    if (i == 0) {
                        text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(0)
                                .getHour() + "小时内)";
                    }
                    content += rates.get(i).getHour() + "小时:" + rates.get(i)
                            .getPrice() + "元" + "(" + rates.get(i).getStart() + "W-" + rates
                            .get(i).getEnd() + "W)\n";

                }


                content += "超出起步价：\n充满自停不退款，提前结束充电，按实际充电时长收费\n";

                for (int i = 0; i < rates.size(); i++) {

                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                            .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                            .get(i).getEnd() + "W)\n";

                }

            }

                // Type "2" with autoStop other than 2. This combines the duration wording in the
                // start-price heading with the no-refund wording beyond it.
                if ("2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() !=2) {

                    content = "起步价内：\n充满自停，按实际充电时长收费，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                    Gson gson = new Gson();
                    ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                    }.getType());
                    for (int i = 0; i < rates.size(); i++) {
                        if (i == 0) {
                            text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(i)
                                    .getHour() + "小时内)";
                        }
                        content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                .getPrice() + "元" + "(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }

                    content += "超出起步价：\n充满自停不退款，提前结束充电，按实际充电时长收费\n";

                    for (int i = 0; i < rates.size(); i++) {

                        content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }
                }

            }

            // All three flags on. These are the same four nested cases as the branch without pay
            // interval, with period billing in place of duration in the over-start-price heading.
            if (chargeRateReback.getChargeType() == 1 && "1".equals(chargeRateReback.getAutoStopTypeEnabled()) && "1".equals(chargeRateReback.getStartPriceEnabled()) && "1".equals(chargeRateReback.getPayIntervalMinuteEnabled())) {


                if (!"2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() ==2) {

                    content = "起步价内：\n充满自停，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                    Gson gson = new Gson();
                    ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                    }.getType());
                    for (int i = 0; i < rates.size(); i++) {
                        if (i == 0) {
                            text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(i)
                                    .getHour() + "小时内)";
                        }
                        content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                .getPrice() + "元" + "(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }
                    content += "超出起步价：\n充满自停，提前结束充电，按实际充电时段收费\n";
                    for (int i = 0; i < rates.size(); i++) {

                        content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }

                }

                if ("2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() ==2) {

                    content = "起步价内：\n充满自停，按实际充电时段收费，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                    Gson gson = new Gson();
                    ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                    }.getType());
                    for (int i = 0; i < rates.size(); i++) {
                        if (i == 0) {
                            text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(i)
                                    .getHour() + "小时内)";
                        }
                        content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                .getPrice() + "元" + "(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }

                    content += "超出起步价：\n充满自停，提前结束充电，按实际充电时段收费\n";

                    for (int i = 0; i < rates.size(); i++) {

                        content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }
                }

                // Type not "2" with autoStop other than 2. It uses the no-refund-when-full wording
                // and period billing beyond the start price.
                if (!"2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() !=2) {

                    content = "起步价内：\n充满自停，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                    Gson gson = new Gson();
                    ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                    }.getType());
                    for (int i = 0; i < rates.size(); i++) {
                        if (i == 0) {
                            text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(i)
                                    .getHour() + "小时内)";
                        }
                        content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                .getPrice() + "元" + "(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }

                    content += "超出起步价：\n充满自停不退款，提前结束充电，按实际充电时段收费\n";
                    for (int i = 0; i < rates.size(); i++) {

                        content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }
                }

                if ("2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() !=2) {

                    content = "起步价内：\n充满自停，按实际充电时段收费，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                    Gson gson = new Gson();
                    ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                    }.getType());
                    for (int i = 0; i < rates.size(); i++) {
                        if (i == 0) {
                            text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(i)
                                    .getHour() + "小时内)";
                        }
                        content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                .getPrice() + "元" + "(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }


                    content += "超出起步价：\n充满自停不退款，提前结束充电，按实际充电时段收费\n";

                    for (int i = 0; i < rates.size(); i++) {

                        content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }
                }

            }

            // chargeType 2 is a paid-up-front order with no refund on an early end, and the
            // pay-interval flag is not read for it. Without auto stop or start price, the heading
            // names the unit price as the minimum charge; for example, unit price 1 gives text1
            // "1元起充".
            if (chargeRateReback.getChargeType() == 2 && !"1".equals(chargeRateReback.getAutoStopTypeEnabled()) && !"1".equals(chargeRateReback.getStartPriceEnabled())) {

                Gson gson = new Gson();
                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                }.getType());
                content = chargeRateReback.getUnitPrice() + "元起充，提前结束充电不退款\n";

                for (int i = 0; i < rates.size(); i++) {
                    if (i == 0) {
                        text1 = chargeRateReback.getUnitPrice() + "元" + "起充";
                    }
                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                            .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                            .get(i).getEnd() + "W)\n";
                }
            }

            // chargeType 2 with start price gives a two-part listing. text1 is built from the
            // start price and the first tier's hours.
            if (chargeRateReback.getChargeType() == 2 && !"1".equals(chargeRateReback.getAutoStopTypeEnabled()) && "1".equals(chargeRateReback.getStartPriceEnabled())) {

                content = "起步价内：\n提前结束充电不退款\n";
                Gson gson = new Gson();
                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                }.getType());
                for (int i = 0; i < rates.size(); i++) {
                    if (i == 0) {
                        text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(i)
                                .getHour() + "小时内)";
                    }
                    content += rates.get(i).getHour() + "小时:" + rates.get(i)
                            .getPrice() + "元" + "(" + rates.get(i).getStart() + "W-" + rates
                            .get(i).getEnd() + "W)\n";
                }

                content += "超出起步价：\n提前结束充电不退款\n";
                for (int i = 0; i < rates.size(); i++) {

                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                            .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                            .get(i).getEnd() + "W)\n";

                }
            }

            // chargeType 2 with auto stop and no start price. autoStop 2 selects the next branch
            // and any other value selects this one; both use the unit price for text1.
            if (chargeRateReback.getChargeType() == 2 && "1".equals(chargeRateReback.getAutoStopTypeEnabled()) && !"1".equals(chargeRateReback.getStartPriceEnabled()) && chargeRateReback.getAutoStop() != 2) {

                content = chargeRateReback.getUnitPrice() + "元起充，充满自停，提前结束充电不退款\n";
                Gson gson = new Gson();
                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                }.getType());
                for (int i = 0; i < rates.size(); i++) {
                    if (i == 0) {
                        text1 = chargeRateReback.getUnitPrice() + "元" + "起充";
                    }
                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                            .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                            .get(i).getEnd() + "W)\n";
                }
            }

            // autoStop 2 adds the duration-billing wording to the minimum-charge heading.
            if (chargeRateReback.getChargeType() == 2 && "1".equals(chargeRateReback.getAutoStopTypeEnabled()) && !"1".equals(chargeRateReback.getStartPriceEnabled()) && chargeRateReback.getAutoStop() == 2) {

                content = chargeRateReback.getUnitPrice() + "元起充，充满自停，按实际充电时长收费，提前结束充电不退款\n";
                Gson gson = new Gson();
                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                }.getType());
                for (int i = 0; i < rates.size(); i++) {
                    if (i == 0) {
                        text1 = chargeRateReback.getUnitPrice() + "元" + "起充";
                    }
                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                            .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                            .get(i).getEnd() + "W)\n";
                }
            }

            // chargeType 2 with both auto stop and start price. Four nested cases on
            // startPriceAutoStopType and autoStop, all with no-refund wording.
            if (chargeRateReback.getChargeType() == 2 && "1".equals(chargeRateReback.getAutoStopTypeEnabled()) && "1".equals(chargeRateReback.getStartPriceEnabled())) {

                if (!"2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() !=2) {

                    content = "起步价内：\n充满自停，提前结束充电，不退款\n";
                    Gson gson = new Gson();
                    ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                    }.getType());
                    for (int i = 0; i < rates.size(); i++) {
                        if (i == 0) {
                            text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(i)
                                    .getHour() + "小时内)";
                        }
                        content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                .getPrice() + "元" + "(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";
                    }

                    content += "超出起步价：\n充满自停，提前结束充电，不退款\n";
                    for (int i = 0; i < rates.size(); i++) {

                        content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }
                }

                if ("2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() !=2) {

                    content = "起步价内：\n充满自停，按实际充电时长收费，提前结束充电不退款\n";
                    Gson gson = new Gson();
                    ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                    }.getType());
                    for (int i = 0; i < rates.size(); i++) {
                        if (i == 0) {
                            text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(i)
                                    .getHour() + "小时内)";
                        }
                        content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                .getPrice() + "元" + "(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";
                    }

                    content += "超出起步价：\n充满自停，提前结束充电，不退款\n";
                    for (int i = 0; i < rates.size(); i++) {

                        content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }
                }

                // Type not "2" with autoStop 2. The duration wording appears only in the part
                // beyond the start price.
                if (!"2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() ==2) {

                    content = "起步价内：\n充满自停，提前结束充电，不退款\n";
                    Gson gson = new Gson();
                    ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                    }.getType());
                    for (int i = 0; i < rates.size(); i++) {
                        if (i == 0) {
                            text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(i)
                                    .getHour() + "小时内)";
                        }
                        content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                .getPrice() + "元" + "(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";
                    }

                    content += "超出起步价：\n充满自停，按实际充电时长收费，提前结束充电不退款\n";
                    for (int i = 0; i < rates.size(); i++) {

                        content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }
                }

                // Type "2" with autoStop 2. The duration wording appears in both headings.
                if ("2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() ==2) {

                    content = "起步价内：\n充满自停，按实际充电时长收费，提前结束充电不退款\n";
                    Gson gson = new Gson();
                    ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                    }.getType());
                    for (int i = 0; i < rates.size(); i++) {
                        if (i == 0) {
                            text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(i)
                                    .getHour() + "小时内)";
                        }
                        content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                .getPrice() + "元" + "(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";
                    }

                    content += "超出起步价：\n充满自停，按实际充电时长收费，提前结束充电不退款\n";
                    for (int i = 0; i < rates.size(); i++) {

                        content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                .getHour() + "小时(" + rates.get(i).getStart() + "W-" + rates
                                .get(i).getEnd() + "W)\n";

                    }
                }

            }


            }
            // feeRule 2 is tiered by time only: the lines omit the watt range, and this block sets
            // no left label on rowSec. The flag matrix of feeRule 1 is written here as nested ifs.
            if (chargeRateReback.getFeeRule() == 2) {



                // chargeType 1 splits on auto stop first, then on the start-price and pay-interval
                // pair.
                if (chargeRateReback.getChargeType() == 1) {

                    if (!"1".equals(chargeRateReback.getAutoStopTypeEnabled())) {

                        // No start price and no pay interval: one list under a heading that says
                        // billing is by actual duration to the minute.
                        if (!"1".equals(chargeRateReback.getStartPriceEnabled()) && !"1".equals(chargeRateReback.getPayIntervalMinuteEnabled())) {

                            content = "按实际充电时长收费，精确到分钟\n";
                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());

                            for (int i = 0; i < rates.size(); i++) {
                                if (i == 0) {
                                    text1 = rates.get(i).getPrice() + "元/" + rates.get(i).getHour() + "小时";
                                }

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getHour() + "小时\n";
                            }

                        }

                        if (!"1".equals(chargeRateReback.getStartPriceEnabled()) && "1".equals(chargeRateReback.getPayIntervalMinuteEnabled())) {

                            content = "按实际充电时段收费\n";
                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());
                            for (int i = 0; i < rates.size(); i++) {
                                if (i == 0) {
                                    text1 = rates.get(i).getPrice() + "元/" + rates.get(i).getHour() + "小时";
                                }
                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getHour() + "小时\n";
                            }
                        }

                        // Start price without pay interval. text1 reads rates.get(0) directly, so
                        // at least one tier is needed.
                        if ("1".equals(chargeRateReback.getStartPriceEnabled()) && !"1".equals(chargeRateReback.getPayIntervalMinuteEnabled())) {

                            content = "起步价内：\n收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());
                            text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(0)
                                    .getHour() + "小时内)";

                            for (int i = 0; i < rates.size(); i++) {

                                content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                        .getPrice() + "元\n";

                            }

                            content += "超出起步价：\n按实际充电时长收费，精确到分钟\n";

                            for (int i = 0; i < rates.size(); i++) {

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getHour() + "小时\n";
                            }

                        }

                        if ("1".equals(chargeRateReback.getStartPriceEnabled()) && "1".equals(chargeRateReback.getPayIntervalMinuteEnabled())) {

                            content = "起步价内：\n收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());
                            text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(0)
                                    .getHour() + "小时内)";

                            for (int i = 0; i < rates.size(); i++) {
                                content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                        .getPrice() + "元\n";

                            }
                            content += "超出起步价：\n按实际充电时段收费\n";
                            for (int i = 0; i < rates.size(); i++) {

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getHour() + "小时\n";

                            }

                        }

                    } else {

                        // With auto stop on, the same four start-price and pay-interval
                        // combinations follow, each with stop-when-full wording.
                        if (!"1".equals(chargeRateReback.getStartPriceEnabled()) && !"1".equals(chargeRateReback.getPayIntervalMinuteEnabled())) {

                            content = "充满自停，提前结束充电，按实际充电时长收费\n" +
                                    "精确到分钟\n";
                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());
                            for (int i = 0; i < rates.size(); i++) {
                                if (i == 0) {
                                    text1 = rates.get(i).getPrice() + "元/" + rates.get(i).getHour() + "小时";
                                }

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getHour() + "小时\n";
                            }

                        }

                        if (!"1".equals(chargeRateReback.getStartPriceEnabled()) && "1".equals(chargeRateReback.getPayIntervalMinuteEnabled())) {
                            content = "充满自停，提前结束充电，按实际充电时段收费\n";
                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());
                            for (int i = 0; i < rates.size(); i++) {
                                if (i == 0) {
                                    text1 = rates.get(i).getPrice() + "元/" + rates.get(i).getHour() + "小时";

                                }
                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getHour() + "小时\n";
                            }

                        }

                        // Start price on and pay interval off. Four nested cases on
                        // startPriceAutoStopType "2" and autoStop 2 follow, and the
                        // over-start-price part is billed by duration to the minute.
                        if ("1".equals(chargeRateReback.getStartPriceEnabled()) && !"1".equals(chargeRateReback.getPayIntervalMinuteEnabled())) {

                            if (!"2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() ==2) {

                                content = "起步价内：\n充满自停，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                                Gson gson = new Gson();
                                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                                }.getType());

                                for (int i = 0; i < rates.size(); i++) {
                                    if (i == 0) {
                                        text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                                .get(0).getHour() + "小时内)";
                                    }
                                    content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                            .getPrice() + "元\n";

                                }

                                content += "超出起步价：\n充满自停，提前结束充电，按实际充电时长收费，精确到分钟\n";

                                for (int i = 0; i < rates.size(); i++) {

                                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                            .getHour() + "小时\n";

                                }
                            }

                            if ("2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() ==2) {

                                content = "起步价内：\n充满自停，按实际充电时长收费，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                                Gson gson = new Gson();
                                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                                }.getType());

                                for (int i = 0; i < rates.size(); i++) {
                                    if (i == 0) {
                                        text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                                .get(0).getHour() + "小时内)";
                                    }
                                    content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                            .getPrice() + "元\n";

                                }

                                content += "超出起步价：\n充满自停，提前结束充电，按实际充电时长收费，精确到分钟\n";

                                for (int i = 0; i < rates.size(); i++) {

                                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                            .getHour() + "小时\n";

                                }

                            }

                            // Type not "2" with autoStop other than 2 adds the no-refund-when-full
                            // wording beyond the start price.
                            if (!"2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() !=2) {

                                content = "起步价内：\n充满自停，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                                Gson gson = new Gson();
                                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                                }.getType());

                                for (int i = 0; i < rates.size(); i++) {
                                    if (i == 0) {
                                        text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                                .get(0).getHour() + "小时内)";
                                    }
                                    content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                            .getPrice() + "元\n";

                                }

                                content += "超出起步价：\n充满自停不退款，提前结束充电，按实际充电时长收费，精确到分钟\n";

                                for (int i = 0; i < rates.size(); i++) {

                                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                            .getHour() + "小时\n";

                                }

                            }

                            if ("2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() !=2) {

                                content = "起步价内：\n充满自停，按实际充电时长收费，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                                Gson gson = new Gson();
                                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                                }.getType());

                                for (int i = 0; i < rates.size(); i++) {
                                    if (i == 0) {
                                        text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                                .get(0).getHour() + "小时内)";
                                    }
                                    content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                            .getPrice() + "元\n";

                                }

                                content += "超出起步价：\n充满自停不退款，提前结束充电，按实际充电时长收费，精确到分钟\n";

                                for (int i = 0; i < rates.size(); i++) {

                                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                            .getHour() + "小时\n";

                                }

                            }

                        }

                        // Start price and pay interval both on. The same four cases follow, billed
                        // by period beyond the start price.
                        if ("1".equals(chargeRateReback.getStartPriceEnabled()) && "1".equals(chargeRateReback.getPayIntervalMinuteEnabled())) {

                            if (!"2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() ==2) {

                                content = "起步价内：\n充满自停，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                                Gson gson = new Gson();
                                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                                }.getType());

                                for (int i = 0; i < rates.size(); i++) {
                                    if (i == 0) {
                                        text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                                .get(0).getHour() + "小时内)";
                                    }
                                    content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                            .getPrice() + "元\n";

                                }

                                content += "超出起步价：\n充满自停，提前结束充电，按实际充电时段收费\n";

                                for (int i = 0; i < rates.size(); i++) {

                                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                            .getHour() + "小时\n";

                                }

                            }

                            if ("2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() ==2) {

                                content = "起步价内：\n充满自停，按实际充电时段收费，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                                Gson gson = new Gson();
                                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                                }.getType());

                                for (int i = 0; i < rates.size(); i++) {
                                    if (i == 0) {
                                        text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                                .get(0).getHour() + "小时内)";
                                    }
                                    content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                            .getPrice() + "元\n";


                                }

                                content += "超出起步价：\n充满自停，提前结束充电，按实际充电时段收费\n";

                                for (int i = 0; i < rates.size(); i++) {

                                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                            .getHour() + "小时\n";

                                }

                            }


                            if (!"2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() !=2) {

                                content = "起步价内：\n充满自停，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                                Gson gson = new Gson();
                                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                                }.getType());

                                for (int i = 0; i < rates.size(); i++) {
                                    if (i == 0) {
                                        text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                                .get(0).getHour() + "小时内)";
                                    }
                                    content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                            .getPrice() + "元\n";

                                }

                                content += "超出起步价：\n充满自停不退款，提前结束充电，按实际充电时段收费\n";

                                for (int i = 0; i < rates.size(); i++) {

                                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                            .getHour() + "小时\n";

                                }

                            }

                            if ("2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() !=2) {

                                content = "起步价内：\n充满自停，按实际充电时段收费，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                                Gson gson = new Gson();
                                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                                }.getType());

                                for (int i = 0; i < rates.size(); i++) {
                                    if (i == 0) {
                                        text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                                .get(0).getHour() + "小时内)";
                                    }
                                    content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                            .getPrice() + "元\n";

                                }

                                content += "超出起步价：\n充满自停不退款，提前结束充电，按实际充电时段收费，精确到分钟\n";

                                for (int i = 0; i < rates.size(); i++) {

                                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                            .getHour() + "小时\n";

                                }

                            }


                        }
                    }
                }
                // chargeType 2 under feeRule 2 uses minimum-charge and no-refund wording, and pay
                // interval is not read.
                if (chargeRateReback.getChargeType() == 2) {


                    if (!"1".equals(chargeRateReback.getAutoStopTypeEnabled())) {

                        // Without start price the heading gives the unit price as the minimum
                        // charge; for example, unit price 3 makes text1 "3元起充".
                        if (!"1".equals(chargeRateReback.getStartPriceEnabled())) {

                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());
                            content = chargeRateReback.getUnitPrice() + "元起充，提前结束充电不退款\n";

                            for (int i = 0; i < rates.size(); i++) {

                                if (i == 0) {
                                    text1 = "" + chargeRateReback.getUnitPrice() + "元" + "起充";
                                }

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getHour() + "小时\n";
                            }
                        }

                        // With start price the tiers are listed twice. rates.get(0) is read
                        // outside the loop, so one tier is required.
                        if ("1".equals(chargeRateReback.getStartPriceEnabled())) {

                            content = "起步价内：\n提前结束充电不退款\n";

                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());
                            text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(0)
                                    .getHour() + "小时内)";

                            for (int i = 0; i < rates.size(); i++) {

                                content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                        .getPrice() + "元\n";

                            }

                            content += "超出起步价：\n提前结束充电不退款\n";

                            for (int i = 0; i < rates.size(); i++) {

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getHour() + "小时\n";

                            }

                        }

                    } else {

                        if (!"1".equals(chargeRateReback.getStartPriceEnabled())) {

                            // autoStop 2 adds duration wording. Both cases set text1 before the
                            // loop, so it is filled even when there are no tiers.
                            if (!(chargeRateReback.getAutoStop() ==2)) {

                                Gson gson = new Gson();
                                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                                }.getType());
                                content = chargeRateReback.getUnitPrice() + "元起充，充满自停，提前结束充电不退款\n";
                                text1 = chargeRateReback.getUnitPrice() + "元" + "起充";

                                for (int i = 0; i < rates.size(); i++) {

                                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                            .getHour() + "小时\n";
                                }
                            } else {

                                Gson gson = new Gson();
                                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                                }.getType());
                                content = chargeRateReback.getUnitPrice() + "元起充，充满自停，按实际充电时长收费，提前结束充电不退款\n";
                                text1 = chargeRateReback.getUnitPrice() + "元" + "起充";

                                for (int i = 0; i < rates.size(); i++) {

                                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                            .getHour() + "小时\n";
                                }

                            }

                        }

                        // Start price with auto stop gives four nested cases as under feeRule 1,
                        // with lines that carry no watt range.
                        if ("1".equals(chargeRateReback.getStartPriceEnabled())) {

                            if (!"2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() !=2) {

                                content = "起步价内：\n充满自停，提前结束充电，不退款\n";

                                Gson gson = new Gson();
                                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                                }.getType());

                                for (int i = 0; i < rates.size(); i++) {
                                    if (i == 0) {
                                        text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                                .get(0).getHour() + "小时内)";
                                    }

                                    content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                            .getPrice() + "元\n";

                                }

                                content += "超出起步价：\n充满自停，提前结束充电，不退款\n";

                                for (int i = 0; i < rates.size(); i++) {

                                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                            .getHour() + "小时\n";

                                }

                            }

                            if ("2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() !=2) {

                                content = "起步价内：\n充满自停，按实际充电时长收费，提前结束充电不退款\n";

                                Gson gson = new Gson();
                                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                                }.getType());

                                for (int i = 0; i < rates.size(); i++) {
                                    if (i == 0) {
                                        text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                                .get(0).getHour() + "小时内)";
                                    }

                                    content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                            .getPrice() + "元\n";

                                }

                                content += "超出起步价：\n充满自停，提前结束充电，不退款\n";

                                for (int i = 0; i < rates.size(); i++) {

                                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                            .getHour() + "小时\n";

                                }

                            }

                            if (!"2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() ==2) {

                                content = "起步价内：\n充满自停，提前结束充电，不退款\n";

                                Gson gson = new Gson();
                                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                                }.getType());

                                for (int i = 0; i < rates.size(); i++) {
                                    if (i == 0) {
                                        text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                                .get(0).getHour() + "小时内)";
                                    }

                                    content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                            .getPrice() + "元\n";

                                }

                                content += "超出起步价：\n充满自停，按实际充电时长收费，提前结束充电不退款\n";

                                for (int i = 0; i < rates.size(); i++) {

                                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                            .getHour() + "小时\n";

                                }

                            }

                            if ("2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() ==2) {

                                content = "起步价内：\n充满自停，按实际充电时长收费，提前结束充电不退款\n";

                                Gson gson = new Gson();
                                ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                                }.getType());

                                for (int i = 0; i < rates.size(); i++) {
                                    if (i == 0) {
                                        text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                                .get(0).getHour() + "小时内)";
                                    }

                                    content += rates.get(i).getHour() + "小时:" + rates.get(i)
                                            .getPrice() + "元\n";

                                }

                                content += "超出起步价：\n充满自停，按实际充电时长收费，提前结束充电不退款\n";

                                for (int i = 0; i < rates.size(); i++) {

                                    content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                            .getHour() + "小时\n";

                                }

                            }

                        }

                    }

                }


            }

//            按电量计费
        if (chargeRateReback.getFeeRule() == 3) {




            // Each tier line here is a price per amount of energy in kWh, and the fee row's left
            // label names this mode.
            rowSec.setLeftString("按电量计费");
            if (chargeRateReback.getChargeType() == 1) {


                // chargeType 1 without auto stop. With start price off the tiers are listed once;
                // with it on they are listed twice, both parts in the same price-per-kWh form.
                if (!"1".equals(chargeRateReback.getAutoStopTypeEnabled())) {


                    if (!"1".equals(chargeRateReback.getStartPriceEnabled())) {

                        content = "按实际充电电量收费\n";

                        Gson gson = new Gson();
                        ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                        }.getType());

                        for (int i = 0; i < rates.size(); i++) {
                            if (i == 0) {
                                // For example, a first tier with price 1.2 and electricity 1 gives
                                // text1 "1.2元/1度".
                                text1 = rates.get(i).getPrice() + "元/" + rates.get(i).getElectricity() + "度";
                            }
                            content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                    .getElectricity() + "度\n";

                        }

                    }

                    if ("1".equals(chargeRateReback.getStartPriceEnabled())) {


                        content = "起步价内：\n收取起步价：" + chargeRateReback.getStartPrice() + "元\n";

                        Gson gson = new Gson();
                        ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                        }.getType());
                        // rates.get(0) needs at least one tier. For example, start price 5 and a
                        // first tier of 10 kWh give "5元起步(10度)".
                        text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(0)
                                .getElectricity() + "度)";

                        for (int i = 0; i < rates.size(); i++) {

                            content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                    .getElectricity() + "度\n";


                        }

                        content += "超出起步价：\n按实际充电电量收费\n";

                        for (int i = 0; i < rates.size(); i++) {

                            content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                    .getElectricity() + "度\n";


                        }

                    }

                } else {

                    // With auto stop: start price off gives a single list, and start price on
                    // picks among four nested cases.
                    if (!"1".equals(chargeRateReback.getStartPriceEnabled())) {

                        content = "充满自停，提前结束充电，按实际充电电量收费\n";

                        Gson gson = new Gson();
                        ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                        }.getType());

                        for (int i = 0; i < rates.size(); i++) {
                            if (i == 0) {
                                text1 = rates.get(i).getPrice() + "元/" + rates.get(i).getElectricity() + "度";
                            }
                            content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                    .getElectricity() + "度\n";

                        }

                    } else {

                        // Type not "2" with autoStop 2. The start price is charged on an early
                        // end, and energy billing applies beyond it.
                        if (!"2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() ==2) {

                            content = "起步价内：\n充满自停，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";

                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());
                            for (int i = 0; i < rates.size(); i++) {
                                if (i == 0) {
                                    text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                            .get(0).getElectricity() + "度)";
                                }
                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";

                            }

                            content += "超出起步价：\n充满自停，提前结束充电，按实际充电电量收费\n";

                            for (int i = 0; i < rates.size(); i++) {

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";

                            }


                        }

                        if ("2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() ==2) {
                            content = "起步价内：\n充满自停，按实际充电电量收费，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";

                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());

                            for (int i = 0; i < rates.size(); i++) {
                                if (i == 0) {
                                    text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                            .get(0).getElectricity() + "度)";
                                }
                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";

                            }

                            content += "超出起步价：\n充满自停，提前结束充电，按实际充电电量收费\n";

                            for (int i = 0; i < rates.size(); i++) {

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";

                            }

                        }

                        // autoStop other than 2 adds no-refund wording to the part beyond the
                        // start price.
                        if (!"2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() !=2) {
                            content = "起步价内：\n充满自停，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";

                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());
                            for (int i = 0; i < rates.size(); i++) {
                                if (i == 0) {
                                    text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                            .get(0).getElectricity() + "度)";
                                }
                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";

                            }

                            content += "超出起步价：\n充满自停，不退款，提前结束充电，按实际充电电量收费\n";
                            for (int i = 0; i < rates.size(); i++) {

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";

                            }

                        }

                        if ("2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() !=2) {
                            content = "起步价内：\n充满自停，按实际充电电量收费，提前结束充电，收取起步价：" + chargeRateReback.getStartPrice() + "元\n";
                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());

                            for (int i = 0; i < rates.size(); i++) {
                                if (i == 0) {
                                    text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                            .get(0).getElectricity() + "度)";
                                }
                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";

                            }

                            content += "超出起步价：\n充满自停，不退款，提前结束充电，按实际充电电量收费\n";
                            for (int i = 0; i < rates.size(); i++) {
                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";
                            }
                        }
                    }



                }
            }

            // chargeType 2 under feeRule 3 uses no-refund wording, and pay interval is not read.
            if (chargeRateReback.getChargeType() == 2) {


                if (!"1".equals(chargeRateReback.getAutoStopTypeEnabled())) {

                    // Unlike the same case under feeRule 1 and 2, text1 here is the first tier's
                    // price per kWh rather than the unit price.
                    if (!"1".equals(chargeRateReback.getStartPriceEnabled())) {

                        Gson gson = new Gson();
                        ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                        }.getType());
                        content = chargeRateReback.getUnitPrice() + "元起充，提前结束充电不退款\n";

                        for (int i = 0; i < rates.size(); i++) {

                            if (i == 0) {
                                text1 = rates.get(i).getPrice() + "元/" + rates.get(i).getElectricity() + "度";
                            }

                            content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                    .getElectricity() + "度\n";
                        }
                    }

                    // With start price the tiers are listed twice, and text1 reads rates.get(0),
                    // so one tier is needed.
                    if ("1".equals(chargeRateReback.getStartPriceEnabled())) {

                        content = "起步价内：\n收取起步价" + chargeRateReback.getStartPrice() + "元\n";

                        Gson gson = new Gson();
                        ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                        }.getType());
                        text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates.get(0)
                                .getElectricity() + "度)";

                        for (int i = 0; i < rates.size(); i++) {

                            content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                    .getElectricity() + "度\n";

                        }
                        content += "超出起步价：\n提前结束充电不退款\n";
                        for (int i = 0; i < rates.size(); i++) {

                            content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                    .getElectricity() + "度\n";

                        }
                    }

                } else {

                    if (!"1".equals(chargeRateReback.getStartPriceEnabled())) {


                        // Both autoStop cases build text1 from the unit price and the first tier's
                        // kWh; for example, unit price 2 and 5 kWh give "2元起步(5度)".
                        if (!(chargeRateReback.getAutoStop() ==2)) {
                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());
                            content = chargeRateReback.getUnitPrice() + "元起充，充满自停，提前结束充电不退款\n";
                            for (int i = 0; i < rates.size(); i++) {

                                if (i == 0) {
                                    text1 = "" + chargeRateReback.getUnitPrice() + "元" + "起步" + "(" + rates
                                            .get(0).getElectricity() + "度)";
                                }

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";
                            }
                        } else {
                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());
                            content = chargeRateReback.getUnitPrice() + "元起充，充满自停，按实际充电电量收费，提前结束充电不退款\n";

                            for (int i = 0; i < rates.size(); i++) {

                                if (i == 0) {
                                    text1 = "" + chargeRateReback.getUnitPrice() + "元" + "起步" + "(" + rates
                                            .get(0).getElectricity() + "度)";
                                }

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";
                            }
                        }

                    }

                    // Start price with auto stop gives four nested cases on startPriceAutoStopType
                    // "2" and autoStop 2, listed in price-per-kWh form.
                    if ("1".equals(chargeRateReback.getStartPriceEnabled())) {

                        if (!"2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() !=2) {

                            content = "起步价内：\n充满自停，提前结束充电，不退款\n";
                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());

                            for (int i = 0; i < rates.size(); i++) {
                                if (i == 0) {
                                    text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                            .get(0).getElectricity() + "度)";
                                }
                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";

                            }

                            content += "超出起步价：\n充满自停，提前结束充电，不退款\n";

                            for (int i = 0; i < rates.size(); i++) {

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";

                            }

                        }

                        if ("2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() !=2) {

                            content = "起步价内：\n充满自停，按实际充电电量收费，提前结束充电不退款\n";

                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());

                            for (int i = 0; i < rates.size(); i++) {
                                if (i == 0) {
                                    text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                            .get(0).getElectricity() + "度)";
                                }

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";

                            }

                            content += "超出起步价：\n充满自停，提前结束充电，不退款\n";

                            for (int i = 0; i < rates.size(); i++) {

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";

                            }

                        }
                        if (!"2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() ==2) {
                            content = "起步价内：\n充满自停，提前结束充电，不退款\n";

                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());

                            for (int i = 0; i < rates.size(); i++) {
                                if (i == 0) {
                                    text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                            .get(0).getElectricity() + "度)";
                                }

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";

                            }

                            content += "超出起步价：\n充满自停，按实际充电电量收费，提前结束充电，不退款\n";

                            for (int i = 0; i < rates.size(); i++) {

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";

                            }

                        }

                        if ("2".equals(chargeRateReback.getStartPriceAutoStopType()) && chargeRateReback.getAutoStop() ==2) {
                            content = "起步价内：\n充满自停，按实际充电电量收费，提前结束充电不退款\n";

                            Gson gson = new Gson();
                            ArrayList<Rate> rates = gson.fromJson(chargeRateReback.getRate(), new TypeToken<ArrayList<Rate>>() {
                            }.getType());

                            for (int i = 0; i < rates.size(); i++) {
                                if (i == 0) {
                                    text1 = "" + chargeRateReback.getStartPrice() + "元" + "起步" + "(" + rates
                                            .get(0).getElectricity() + "度)";
                                }

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";

                            }

                            content += "超出起步价：\n充满自停，按实际充电电量收费，提前结束充电不退款\n";

                            for (int i = 0; i < rates.size(); i++) {

                                content += rates.get(i).getPrice() + "元/" + rates.get(i)
                                        .getElectricity() + "度\n";

                            }
                        }
                    }
                }
            }

        }



        // text1 is empty when no branch matched.
        rowSec.setRightTopString(text1);


        // For example, desOne "2" gives the tags "2元", "4.0元" and the custom tag, because doubling
        // goes through Double.parseDouble. A desOne that is not a number throws
        // NumberFormatException here.
        tags = new String[]{desOne + "元", "" + 2 * Double.parseDouble(desOne) + "元", "自定义"};


        // The label starts at the unit price, matching tag 0, which is selected at the end of
        // loadui.
        rowBottom.setText("预付金额:" + desOne);

        // A new adapter is made on each loadui call, so tags from an earlier call are not carried
        // over.
        FlowTagAdapter flowTagAdapter = new FlowTagAdapter(getApplicationContext());


        mSingleFlowTagLayout.setAdapter(flowTagAdapter);

        mSingleFlowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        // Resets the amount to the unit price each time the rates are shown, discarding an earlier
        // pick.
        chargingMoney = Double.parseDouble(desOne);
        // Tag positions follow the tags array: 0 is the unit price, 1 is double the unit price and
        // 2 is the custom amount.
        mSingleFlowTagLayout.setOnTagSelectListener((parent, position, selectedList) -> {

            switch (position) {
                default:
                    break;

                case 0:
                    rowBottom.setText("预付金额:" + desOne);
                    chargingMoney = Double.parseDouble(desOne);
                    break;


                case 1:
                    // For example, desOne "2.5" sets the label to "预付金额:5.0" and chargingMoney to
                    // 5.0.
                    rowBottom.setText("预付金额:" + 2 * Double.parseDouble(desOne));
                    chargingMoney = 2 * Double.parseDouble(desOne);
                    break;


                case 2:

                    desTest = "输入您想充电的金额";

                    // Clears the tag selection so the custom tag is not left highlighted while the
                    // dialog is open.
                    flowTagAdapter.setSelectedPositions(-1);
                    // The input dialog is shown through the support fragment manager. The entered
                    // text is checked by the positive listener below.
                    new CircleDialog.Builder()
                            .setTitle("充电金额（最大充电金额不能超过6元）")
                            .setInputCounter(1)
                            .configInput(new NormalChargingInputConfig(NormalChargingActivity.this) {
                                @Override
                                public void onConfig(InputParams params) {
                                    super.onConfig(params);
                                    params.hint = desTest;
                                }
                            })
                            .setPositiveInput("确定", new NormalChargingMoneyInputListener(NormalChargingActivity.this) {
                                @Override
                                public boolean onClick(String text, View v) {
                                    // Blank input toasts a request for an amount and returns false
                                    // without passing the text on.
                                    if (StringUtils.isBlank(text)) {
                                        toast("请输入金额整数");
                                        return false;
                                    } else {
                                        Double amount = 1.0;
                                        // Unparsable text keeps 1.0; for example, "abc" is treated
                                        // as 1 yuan and passes the range check.
                                        try {
                                            amount = Double.parseDouble(text);
                                        } catch (NumberFormatException numberFormatException) {
                                            // keep the default amount when the input is not a number
                                        }

                                        if ("notoffline".equals(chargeMoneyType)) {
                                            // Only on the "notoffline" route must the amount lie
                                            // between 0.1 and 6: 0.05 and 6.5 are rejected and 6
                                            // passes. The offline route accepts any parsed value.
                                            if (amount < 0.1 || amount > 6) {
                                                toast("充电金额最小1角，最大6元");
                                                return false;
                                            }
                                        }

                                    }
                                    // Accepted input goes on to the base listener's onClick. This
                                    // override only validates.
                                    return super.onClick(text, v);

                                }
                            })
                            .setNegative("取消", null)
                            .show(getSupportFragmentManager());
                    break;

            }
        });

        // Tags are added after the listener is set. Position 0 is then selected to match
        // chargingMoney.
        flowTagAdapter.addTags(tags);
        flowTagAdapter.setSelectedPositions(0);

        // Only the online route may show the fee prompt.
        if ("notoffline".equals(chargeMoneyType)) {
            getisRate();

        }
    }

    /**
     * Shows the full fee text when isshow is 1. Its only button also tells the server to stop
     * prompting for this plug.
     */
    private void getisRate() {

        if (isshow ==1) {
            new PromptDialog(this)
                    .setDialogType(PromptDialog.DIALOG_TYPE_INFO)
                    .setAnimationEnable(true)
                    .setTitleText("收费标准")
                    .setContentText(content)
                    .setPositiveListener("不再提示", new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            // notdialog is called before the dialog is dismissed, so the opt-out
                            // goes out as soon as the button is pressed.
                            notdialog();
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Posts plugNo to the not-prompted endpoint so that later tips calls for this plug can come
     * back with prompted 0. The reply is only logged.
     */
    private void notdialog() {
        GreenDaoManager instance = GreenDaoManager.getInstance(getApplicationContext());
        HashMap<String, String> map = new HashMap<>();
        map.put("plugNo", plugId);
        HttpUtil.getInstance().httpPostHeaders("https://charging.example/chargingApi/charge-device/siteRatePrompt/notPrompted", map, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String msg) {
                hideLoading();
                toastError(msg);

            }

            @Override
            public void onSuccess(String response) {
                // A non-JSON reply toasts an error, and a valid one is only logged; isshow is not
                // changed here.
                hideLoading();Log.e("MeFragment2", "" + response);
                if (!BaseApplication.isJSONValid(response)) {
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    Log.e("MeFragment2", response);
                }
            }
        }, instance.getUser().getSignature() );
    }


    /**
     * One handler for back, the fee row, the start button, the monthly card, the banner and the
     * banner close button. ButterKnife binds the listed ids to it.
     */
    @OnClick({R.id.backIv, R.id.chargingDetail_rowSec, R.id.chargingDetail_rowBottom_bnt,R.id.buyyueka,R.id.ad,R.id.colsead})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;

            case R.id.ad:
                // A tap before myad has filled newADbean, or when the reply had no data, does
                // nothing.
                if (newADbean == null || newADbean.getData() == null) {
                    break;
                }
                Intent intent1 = new Intent(getApplicationContext(), WebViewActivity.class);
                intent1.putExtra("url",newADbean.getData().getLandingPage());
                startActivity(intent1);
                break;

            // The monthly-card screen replaces this one, as finish follows.
            case R.id.buyyueka:
                startActivity(new Intent(getApplicationContext(), OpenMonthlyTypeActivity.class));
                finish();
                break;

            // Shows content in a dialog with a single acknowledge button. This path does not touch
            // the server's prompt flag.
            case R.id.chargingDetail_rowSec:
                new PromptDialog(this)
                        .setDialogType(PromptDialog.DIALOG_TYPE_INFO)
                        .setAnimationEnable(true)
                        .setTitleText("收费标准")
                        .setContentText(content)
                        .setPositiveListener("我知道了", new PromptDialog.OnPositiveListener() {
                            @Override
                            public void onClick(PromptDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();

                break;
            case R.id.colsead:
                ad_rl.setVisibility(View.GONE);


                break;

            case R.id.chargingDetail_rowBottom_bnt:

                startcharging();
                break;


            default:
                break;
        }
    }

    /**
     * Starts charging for chargingMoney. With a reachable network it posts the order. Otherwise a
     * live Netty link carries the start command, and a dead link falls back to the HTTP order
     * anyway.
     */
    public void startcharging() {

        // The button is disabled while this method runs and enabled again when it returns,
        // independent of when a result arrives.
        chargingDetail_rowBottom_bnt.setEnabled(false);
        // The spinner stays up until a result handler hides it: httpCharging's callbacks, the
        // websocket answers or chargingOpen222.
        loading("加载中...");
        if (NetState.isAvailableByPing("")) {
            // Logs the order parameters built by getParams.
            Log.i(">>>>>>>>>>>jinru", JSON.toJSONString(getParams(plugId, stationId)));
            httpCharging();
        } else {

            // No network: start charging offline over the local Netty link when it is alive
            if (NettyClient.getInstance().isLive()) {
                // When RomUtil.isEmui is true, the user first acknowledges a notice about a Wi-Fi
                // setting. The command is then sent from inside that button callback.
                if (RomUtil.isEmui()) {

                    new PromptDialog(this)
                            .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                            .setAnimationEnable(true)
                            .setTitleText("离线充电须知")
                            .setContentText("若您为华为手机用户，请前往设置-WLan，关闭Wlan+,否则可能无法使用离线充电！")
                            .setPositiveListener("我知道了", new PromptDialog.OnPositiveListener() {
                                @Override
                                public void onClick(PromptDialog dialog) {
                                    dialog.dismiss();

                                    GreenDaoManager instance = GreenDaoManager.getInstance(getApplicationContext());
                                    // The send runs on a new thread so the network write stays off
                                    // the UI thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // The arguments are the plug id, the stored user id
                                            // and the amount as text; for example, chargingMoney 2
                                            // is sent as "2.0".
                                            NettyClient.getInstance().send221(plugId, instance.getUser().getId(), "" + chargingMoney, "");
                                        }
                                    }).start();
                                }
                            }).show();

                } else {


                    GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            NettyClient.getInstance().send221(plugId, greenDaoManager.getUser().getId(), "" + chargingMoney, "");

                        }
                    }).start();
                }

            } else {
                // Dead link: falls back to the HTTP order even though the network check failed.
                Log.i(">>>>>>>>>>>jinru", JSON.toJSONString(getParams(plugId, stationId)));
                httpCharging();
            }
        }
        chargingDetail_rowBottom_bnt.setEnabled(true);
    }


    /**
     * Handles a ScoketClient222 event on the main thread. Its message is a string array whose
     * element 9 is the power-on result code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chargingOpen222(ScoketClient222 scoketClient222) {

        hideLoading();

        // The success case reads elements 6, 8, 10, 11 and 12, so the array needs at least 13
        // elements. Element 9 must not be null, since switching on a null String throws.
        String[] resultString = scoketClient222.getMsg();
        Log.e("TEST1234", "chargingOpen222: " + Arrays.toString(resultString));
        switch (resultString[9]) {

            case "0":
                toastError("开电失败（设备离线或已损坏），请更换电桩再试");
                break;

            // Codes 1 and 11 are both success. The parameters built here are what
            // ChargingNowActivity receives as CHARGING_PARAMS.
            case "1":
            case "11":

                JSONObject params = new JSONObject();
                params.put("comboName", "");
                // The amount comes from NettyClient's money field, not from chargingMoney.
                params.put("money", NettyClient.getInstance().money);
                // Element 10 is the power, and element 11 is the charge time in minutes, used for
                // both the planned and the actual time.
                params.put("power", resultString[10]);
                params.put("chargeTime", resultString[11]);
                params.put("factChargeTime", resultString[11]);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(System.currentTimeMillis());
                params.put("startTime", simpleDateFormat.format(date));
                // For example, element 11 "90" moves the end time 90 × 60 × 1000 = 5,400,000 ms
                // past now and gives surplusSec 5400. A non-numeric value throws
                // NumberFormatException.
                date.setTime(date.getTime() + Long.parseLong(resultString[11]) * 60 * 1000);
                params.put("surplusSec", Integer.parseInt(resultString[11]) * 60);
                params.put("endTime", simpleDateFormat.format(date));
                // Element 12 serves as both record id and order number, and element 6 fills both
                // plug fields.
                params.put("id", resultString[12]);
                params.put("orderNo", resultString[12]);
                params.put("villageName", villageName);
                params.put("plugId", resultString[6]);
                params.put("plugNo", resultString[6]);

                // Only code 11 adds element 8 and the code itself under the extra keys.
                if (resultString[9].equals("11")) {
                    params.put("dianliang", resultString[8]);
                    params.put("dianliangpanduan", resultString[9]);
                }

                params.put("orderType", 1);
                Intent intent = new Intent(getApplicationContext(), ChargingNowActivity.class);
                intent.putExtra("CHARGING_PARAMS", JSON.toJSONString(params));
                startActivity(intent);
                finish();
                break;
            // Codes 2 to 7 each toast a reason. Any unlisted code only hides the spinner.
            case "2":
                toastError("电桩正在充电，不要重复扫码");
                break;
            case "3":
                toastError("电桩不存在");
                break;
            case "4":
                toastError("电桩故障");
                break;
            case "5":
                toastError("账户余额不足");
                break;
            case "6":
                toastError("请插入插头后再试一次，检测不到功率");
                break;
            case "7":
                toastError("功率过大");
                break;
        }
    }

    /**
     * Posts the order and then follows its websocket until the plug answers.
     */
    private void httpCharging() {

        // Shows the spinner through runOnUiThread; startcharging has already shown it on this
        // path.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading("加载中...");
            }
        });

        HashMap<String, String> map = new HashMap<>();
        map.put("Order", JSON.toJSONString(getParams(plugId, stationId)));
        GreenDaoManager instance = GreenDaoManager.getInstance(getApplicationContext());
        // The JSON body comes from NewChargingNormalParaJson, with the parsed autostop first and
        // then hostNo, chargingMoney and plugId among fixed values. Integer.parseInt succeeds
        // because loadui only sets autostop to "1" or "2".
        HttpUtil.getInstance().httpPostJson("https://charging.example/chargingApi/charge-order/mobilepage/appAddChargeOrder", new Gson().toJson(new NewChargingNormalParaJson(Integer.parseInt(autostop), 0, hostNo, chargingMoney, 1, 2, plugId, 0, 0)), new HttpUtil.ResultCallback() {
            @Override
            public void onError(String msg) {
                // On error the message is logged, and the spinner is hidden and the error shown on
                // the UI thread.
                Log.e("bugly2", msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();


                        toastError(msg);
                    }
                });
            }

            @Override
            public void onSuccess(String message) {

                // Blank replies, invalid JSON and code "500" each stop here with their own toast.
                if (StringUtils.isBlank(message)) {
                    hideLoading();
                    toastError("数据出错");
                    return;
                }

                if (!BaseApplication.isJSONValid(message)) {
                    hideLoading();
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }

                JSONObject newMessaeg = JSON.parseObject(message);

                if ("500".equals(newMessaeg.getString("code"))) {
                    hideLoading();
                    toastError("服务器错误，请稍后重试");
                    return;
                }

                // The status decides the outcome. A reply without a status makes the switch throw
                // NullPointerException.
                switch (newMessaeg.getString("status")) {
                    case "fail":
                        hideLoading();
                        toastError(newMessaeg.getString("msg"));
                        // Only this exact balance message opens the top-up screen. Other fail
                        // messages are only shown.
                        if (newMessaeg.getString("msg").equals("余额不足，请先充值！")) {

                            Intent intent = new Intent(getApplicationContext(), ChargeMoneyActivity.class);

                            startActivity(intent);
                        }
                        break;
                    case "ok":
                        // The websocket path ends in the orderId from the reply, so the socket
                        // follows this one order.
                        String url = "wss://charging.example/chargingApi/charge-order/powerWebsocket/" + newMessaeg.getString("orderId");

                        Log.e("TESTWS", url);

                        // Wait on the order's websocket for the plug's power-on result
                        try {
                            // Each message from the socket is one power-on update. Any message
                            // other than "ok" closes the socket before it is handled.
                            JWebSocketClient client = new JWebSocketClient(new URI(url)) {

                                @Override
                                public void onMessage(String message) {


                                    Log.i("PTCD>>>>>>>>>>>>PTCD", message);
                                    // Every answer but "ok" is the result; the socket is done after it
                                    if (!"ok".equals(message)) {
                                        close();
                                    }
                                    switch (message) {

                                        case "ok":
                                            break;

                                        // "0" means the plug powered on. openSuccess fetches the
                                        // order record with the same orderId and opens the
                                        // charging screen.
                                        case "0":
                                            openSuccess(newMessaeg.getString("orderId"));
                                            break;
                                        // "1" means no power was detected and "2" that the load is
                                        // above the limit named in the message. Any other message
                                        // says the socket is under maintenance. Each one hides the
                                        // spinner and toasts on the UI thread.
                                        case "1":
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideLoading();
                                                    toastError("开电失败！检测不到功率");
                                                }
                                            });

                                            break;
                                        case "2":
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideLoading();
                                                    toastError("开电失败，电车功率不能超出800W。");
                                                }
                                            });

                                            break;
                                        default:

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideLoading();
                                                    toastError("开电失败，该插座正在维护中，请更换其他插座。");
                                                }
                                            });


                                            break;
                                    }

                                }
                            };
                            // connect opens the socket. A malformed URL is only printed, and the
                            // spinner is not hidden on that path.
                            client.connect();
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }

                        break;
                    // Any other status only hides the spinner.
                    default:
                        hideLoading();


                        break;
                }


            }
        }, instance.getUser()
                                        .getSignature());
    }

    /**
     * Reads the charging record of a started order and opens ChargingNowActivity with it.
     */
    private void openSuccess(String orderId) {

        GreenDaoManager instance = GreenDaoManager.getInstance(getApplicationContext());

        HashMap<String, String> map = new HashMap<>();
        // The fields mirror getParams with the order id added. orderType is put twice with the
        // same value, so the map keeps one entry.
        map.put("id", orderId);
        map.put("orderType", "1");
        map.put("newAutoStop", "0");
        map.put("plugId", plugId);
        map.put("stationId", stationId);
        map.put("money", "" + chargingMoney);
        map.put("orderType", "1");
        map.put("chargeStatus", "0");
        map.put("power", "0");
        map.put("payType", "2");
        map.put("payStatus", "0");
        map.put("custId", instance.getUser().getId());

        HttpUtil.getInstance().httpPostHeaders("https://charging.example/chargingApi/charge-order/orderCharging/findByIdForOrderChargingRecord", map, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String msg) {
                hideLoading();
                toast(msg);
            }

            @Override
            public void onSuccess(String response) {

                if (!BaseApplication.isJSONValid(response)) {
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }

                // The data part of the record is serialized back to JSON for the next screen.
                ChargeDetails chargeDetails = new Gson().fromJson(response, ChargeDetails.class);

                Intent intent = new Intent(getApplicationContext(), ChargingNowActivity.class);
                intent.putExtra("CHARGING_PARAMS", new Gson().toJson(chargeDetails.getData()));
                // The offline path in chargingOpen222 does not set this extra.
                intent.putExtra("isnotonline", "1");
                // Starting an activity from the application context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            }
        }, instance.getUser()
                .getSignature());
    }


    /**
     * Builds the order parameters used for logging and for httpCharging's map. Fixed status and
     * payment values surround the plug, station, amount and user id, and money is sent as text,
     * such as "2.0".
     */
    public JSONObject getParams(String plugNo, String stationNo) {
        GreenDaoManager instance = GreenDaoManager.getInstance(this);
        JSONObject params = new JSONObject();
        params.put("newAutoStop", 0);
        params.put("plugId", plugNo);
        params.put("stationId", stationNo);
        params.put("money", "" + chargingMoney);
        params.put("orderType", 1);
        params.put("chargeStatus", 0);
        params.put("power", 0);
        params.put("payType", 2);
        params.put("payStatus", 0);
        params.put("custId", instance.getUser().getId());
        return params;
    }

    /**
     * Keeps at most one interstitial: an existing one is closed and destroyed before a new one is
     * created with this activity as listener.
     */
    private UnifiedInterstitialAD getIAD() {
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        iad = new UnifiedInterstitialAD(this, "YOUR_GDT_POSITION_ID", this);
        return iad;
    }

    /**
     * Shows the ad only when one exists; onADReceive calls this once loading has finished.
     */
    private void showAD() {
        if (iad != null) {
            iad.show();
        }
    }

    /**
     * Builds options for muted autoplay that always plays, sets 0 for the minimum and maximum
     * video length and derives the play policy from the autoplay policy.
     */
    private void setVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.build();
        VideoOption option = builder.setAutoPlayMuted(true).setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setDetailPageMuted(false).build();
        iad.setVideoOption(option);
        iad.setMinVideoDuration(0);
        iad.setMaxVideoDuration(0);
        // With ALWAYS as the autoplay policy, getVideoPlayPolicy returns 1.
        iad.setVideoPlayPolicy(getVideoPlayPolicy(option.getAutoPlayPolicy(), this));
    }

    /**
     * Maps the autoplay policy to a play-policy int: ALWAYS gives 1, WIFI gives 1 when Wi-Fi is
     * connected and 2 otherwise, NEVER gives 2, and any other value gives 0.
     */
    public static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        if (autoPlayPolicy == VideoOption.AutoPlayPolicy.ALWAYS) {
            return 1;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.WIFI) {
            NetworkInfo wifiInfo = ((ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE)).getNetworkInfo
                    (ConnectivityManager.TYPE_WIFI);
            // NetworkInfo for TYPE_WIFI can be null, which counts as not connected.
            return wifiInfo != null && wifiInfo.isConnected() ? 1 : 2;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.NEVER) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * 广告加载成功，可在此回调后进行广告展示
     **/
    @Override
    public void onADReceive() {
        // Video ads get this activity as media listener before they are shown, so the onVideo
        // callbacks below fire.
        if (iad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            iad.setMediaListener(this);
        }
        showAD();
    }

    @Override
    public void onVideoCached() {
        Log.e("AD", "onVideoCached");
    }

    /**
     * 广告加载失败，error对象包含了错误码和错误信息
     **/
    @Override
    public void onNoAD(AdError error) {
        String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", error
                .getErrorCode(), error.getErrorMsg());
    }

    /**
     * 插屏广告打开后回调此方法
     **/
    @Override
    public void onADOpened() {
        Log.i(TAG, "onADOpened");
    }

    /**
     * 曝光回调
     **/
    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    /**
     * 点击回调
     **/
    @Override
    public void onADClicked() {
        // clickUrl is read from the ad's ext map when that map exists; otherwise an empty string
        // is logged.
        Log.i(TAG, "onADClicked : " + (iad.getExt() != null ? iad.getExt().get("clickUrl") : ""));
    }

    /**
     * 用户点击后离开app回调
     **/
    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    /**
     * 插屏广告关闭后回调此方法
     **/
    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
    }

    /**
     * 展示时，视频初始化完成
     **/
    @Override
    public void onVideoInit() {
        Log.i(TAG, "onVideoInit");
    }

    /**
     * 视频加载中
     **/
    @Override
    public void onVideoLoading() {
        Log.i(TAG, "onVideoLoading");
    }

    /**
     * 视频资源准备完毕
     **/
    @Override
    public void onVideoReady(long l) {
        // The argument is the video duration reported by the ad callback.
        Log.i(TAG, "onVideoReady, duration = " + l);
    }

    /**
     * 视频开始播放
     **/
    @Override
    public void onVideoStart() {
        Log.i(TAG, "onVideoStart");
    }

    /**
     * 视频暂停播放
     **/
    @Override
    public void onVideoPause() {
        Log.i(TAG, "onVideoPause");
    }

    /**
     * 视频播放完成
     **/
    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
    }

    @Override
    public void onVideoError(AdError adError) {
        Log.i(TAG, "onVideoError, code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen() {
        Log.i(TAG, "onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        Log.i(TAG, "onVideoPageClose");
    }

}
