/*
 * Starts a charging session for one plug against a prepaid monthly or quarterly card. init reads
 * the card, plug and limits from the launching Intent and fills the views, and loaddata fetches a
 * banner ad. The start button checks the hour count. With no network it sends an offline start
 * through the Netty client, whose reply comes back as a ScoketClient222 event on chargingOpen222.
 * Otherwise it posts an order over HTTP and waits on a WebSocket for the start result before
 * openSuccess loads the order. Both success paths open ChargingNowActivity and finish this screen,
 * and the EventBus registration in findviews is undone in onDestroy.
 */
package com.zk.kycharging.moudle.Charing;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Base.BaseApplication;
import com.zk.kycharging.Bean.ScoketClient222;
import com.zk.kycharging.Bean.newversion.ChargeDetails;
import com.zk.kycharging.Bean.newversion.NewADbean;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.Common.JWebSocketClient;
import com.zk.kycharging.Common.NetState;
import com.zk.kycharging.Common.RomUtil;
import com.zk.kycharging.Netty.NettyClient;
import com.zk.kycharging.R;
import com.zk.kycharging.moudle.Web.WebViewActivity;
import com.zk.kycharging.wiget.YiQingDialog;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The interstitial ad and media listener callbacks below receive events from the
 * UnifiedInterstitialAD built in getIAD, which passes this activity as its listener.
 */
public class MonthlyChargingActivity extends BaseActivity implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    @BindView(R.id.titletx)
    TextView titletx;
    @BindView(R.id.monthly_card_charging_plug)
    SuperTextView monthly_card_charging_plug;
    @BindView(R.id.monthly_card_charging_datetime)
    SuperTextView monthly_card_charging_datetime;
    /**
     * Holds the pre-charge hour count that the stepper buttons change; getParams_2 and openSuccess
     * parse it with Integer.parseInt, so it must hold digits when they run.
     */
    @BindView(R.id.monthly_card_charging_precharge_time)
    EditText monthly_card_charging_precharge_time;
    @BindView(R.id.monthly_card_charging_start_bnt)
    Button button;
    @BindView(R.id.monthly_card_charging_preferential_interest)
    SuperTextView monthly_card_charging_preferential_interest;
    @BindView(R.id.card_info)
    SuperTextView card_info;
    @BindView(R.id.feeRule_tx)
    SuperTextView feeRule_tx;
    @BindView(R.id.ad)
    ImageView ad;
    /**
     * Container for the banner ad; the close icon sets it to INVISIBLE, so it keeps its layout
     * space.
     */
    @BindView(R.id.ad_rl)
    RelativeLayout ad_rl;
    @BindView(R.id.colsead)
    ImageView colsead;
    /**
     * All filled from Intent extras in init; startTime and endTime are then cut to their first 11
     * characters for display, and custComboId is sent as the card id in both start paths.
     */
    String plugId, startTime, endTime, stationId, cardNumber, comboId, custComboId;
    /**
     * Scratch value for the two stepper buttons, read from and written back to the hour field on
     * each tap.
     */
    private int num;
    /**
     * Sent as an integer in the order body; init sets it to "1" only when the isauto extra is "1",
     * and to "2" otherwise, including when that extra is missing.
     */
    String autoStop = "1";
    /**
     * Per-session limit in minutes; dividing by 60 gives the whole-hour cap used by the default,
     * the stepper and the start check, e.g. 150 gives a cap of 2 hours.
     */
    int singleMaxTime;
    private LoadingDialog mLoadingDialog;
    YiQingDialog yiQingDialog;
    /**
     * Kept as a field so onDestroy can close the socket if the screen goes away while still
     * waiting for a start result.
     */
    JWebSocketClient client;
    /**
     * Set by the ad request in loaddata and read when the ad image is tapped; it stays null until
     * that request succeeds.
     */
    NewADbean newADbean;

    @Override
    protected void loaddata() {
        // The ad request is skipped entirely when the ping check fails, so the ad view stays empty
        // offline.
        if (NetState.isAvailableByPing(null)) {
            HttpUtil.getInstance().httpGet("https://ads.example/api/getAc/YOUR_AD_SLOT_ID", new HttpUtil.ResultCallback() {
                @Override
                public void onError(String message) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String result) {
                    // The image is loaded only when the response code is 200 and data and creative
                    // image are all present.
                    newADbean = new Gson().fromJson(result, NewADbean.class);
                    if (newADbean != null && 200 == newADbean.getCode() && newADbean.getData() != null
                            && newADbean.getData().getCreativeImg() != null) {
                        Glide.with(getApplicationContext())
                                .load(newADbean.getData().getCreativeImg().getCreativeUrl())
                                .into(ad);
                    // 上报广告曝光
                    if (newADbean.getData().getTrackUrl() != null && !newADbean.getData().getTrackUrl().isEmpty()) {
                        HttpUtil.getInstance().httpGet(newADbean.getData().getTrackUrl().get(0), new HttpUtil.ResultCallback() {
                            @Override
                            public void onError(String message) {
                            }

                            @Override
                            public void onSuccess(String result) {
                            }
                        });
                    }
                    }
                }
            });
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_monthly_charging;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // The extra name monthlyCardId fills cardNumber, while the cardNumber extra is shown
        // separately on the card view below.
        plugId = intent.getStringExtra("plugId");
        stationId = intent.getStringExtra("stationId");
        cardNumber = intent.getStringExtra("monthlyCardId");
        comboId = intent.getStringExtra("comboId");
        autoStop = "1".equals(intent.getStringExtra("isauto")) ? "1" : "2";

        // The notline flag picks the extra layout: when it is "1" the dates, remaining count,
        // cycle and price arrive as strings under different keys, otherwise as ints and doubles.
        if ("1".equals(intent.getStringExtra("notline"))) {
            startTime = intent.getStringExtra("validStartTime");
            endTime = intent.getStringExtra("validEndTime");
        } else {
            startTime = intent.getStringExtra("startTime");
            endTime = intent.getStringExtra("endTime");
        }
        feeRule_tx.setLeftString("预充时长");
        // Defaults to 120 minutes, i.e. a 2-hour cap, when the extra is absent.
        singleMaxTime = intent.getIntExtra("singleMaxTime", 120);
        custComboId = intent.getStringExtra("custComboId");

        monthly_card_charging_plug.setRightString(plugId);
        // StringUtils.substring returns null for a null input and the whole string when it is
        // shorter than 11, so missing or short dates do not throw here.
        startTime = StringUtils.substring(startTime, 0, 11);
        endTime = StringUtils.substring(endTime, 0, 11);
        monthly_card_charging_datetime.setRightString(startTime + "至" + endTime);
        // Default hours are the cap but never above 6: 120 minutes gives 2, and 480 minutes gives
        // 8, which is shown as 6.
        monthly_card_charging_precharge_time.setText((singleMaxTime / 60 > 6 ? 6 : singleMaxTime / 60) + "" + "");

        card_info.setLeftTopString(intent.getStringExtra("name"));
        card_info.setLeftString(intent.getStringExtra("cardNumber"));
        card_info.setLeftBottomString("使用地点：" + intent.getStringExtra("stationName"));
        if ("1".equals(intent.getStringExtra("notline"))) {
            // A remaining count of -1 means unlimited uses; in the notline layout it is compared
            // as the string "-1".
            if ("-1".equals(intent.getStringExtra("remainderNum")))
                card_info.setRightString("不限次数");
            else
                card_info.setRightString("剩余次数：" + intent.getStringExtra("remainderNum"));
        } else {
            // In the other layout a missing remainderNum extra also reads as -1 and so shows as
            // unlimited.
            if (-1 == intent.getIntExtra("remainderNum", -1)) {
                card_info.setRightString("不限次数");
            } else {
                card_info.setRightString("剩余次数：" + intent.getIntExtra("remainderNum", -1));
            }
        }

        if ("1".equals(intent.getStringExtra("notline"))) {
            // Requires validCycle to be a numeric string, because Integer.parseInt throws on null
            // or text; 90 days or more picks the quarterly background and label, e.g. 90 gives
            // quarterly and 30 gives monthly.
            if (90 <= Integer.parseInt(intent.getStringExtra("validCycle"))) {
                card_info.setSBackground(getResources().getDrawable(R.mipmap.jika));
                monthly_card_charging_preferential_interest.setRightTopString("季卡充电");
            } else {
                card_info.setSBackground(getResources().getDrawable(R.mipmap.monthly_card_bg_3x));
                monthly_card_charging_preferential_interest.setRightTopString("月卡充电");
            }
        } else {
            // Same 90-day split using the effectDay int extra, which defaults to 30 and therefore
            // to the monthly look.
            if (90 <= intent.getIntExtra("effectDay", 30)) {
                card_info.setSBackground(getResources().getDrawable(R.mipmap.jika));
                monthly_card_charging_preferential_interest.setRightTopString("季卡充电");
            } else {
                card_info.setSBackground(getResources().getDrawable(R.mipmap.monthly_card_bg_3x));
                monthly_card_charging_preferential_interest.setRightTopString("月卡充电");
            }
        }
        // Price comes from payMoney as text in the notline layout, otherwise from the price
        // double, which prints with a decimal point, e.g. 30.0.
        if ("1".equals(intent.getStringExtra("notline")))
            card_info.setRightTopString("￥" + intent.getStringExtra("payMoney"));
        else
            card_info.setRightTopString("￥" + intent.getDoubleExtra("price", 0.0));
        titletx.setText(intent.getStringExtra("stationName"));
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in findviews so the bus stops delivering ScoketClient222
        // events to a finished activity.
        EventBus.getDefault().unregister(this);
        // Closing here ends the WebSocket wait; its onError checks isDestroyed and does not
        // reconnect after this point.
        if (client != null)
            client.close();
    }

    @Override
    protected void findviews() {
        // Registration is what lets chargingOpen222 receive replies to the offline Netty start.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.backIv, R.id.iv_sub, R.id.iv_add, R.id.monthly_card_charging_start_bnt, R.id.ad, R.id.colsead})
    public void onViewClicked(View view) {
        int hours;
        switch (view.getId()) {
            case R.id.ad:
                // Tapping before the ad request has returned does nothing.
                if (newADbean == null || newADbean.getData() == null)
                    break;
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", newADbean.getData().getLandingPage());
                startActivity(intent);
                break;
            case R.id.colsead:
                ad_rl.setVisibility(View.INVISIBLE);

                break;
            case R.id.backIv:
                finish();
                break;
            case R.id.iv_add:
                // Non-numeric or empty text becomes 0 through NumberUtils.toInt, which then yields
                // 1.
                num = NumberUtils.toInt(monthly_card_charging_precharge_time.getText().toString());
                // Lowers the count by one with a floor of 1: 3 becomes 2, while 2, 1 and 0 all
                // become 1.
                num = num > 2 ? num - 1 : 1;
                monthly_card_charging_precharge_time.setText(Integer.toString(num));
                break;
            case R.id.iv_sub:
                num = NumberUtils.toInt(monthly_card_charging_precharge_time.getText().toString());
                // Raises the count by one up to the hour cap, and pulls any higher value down to
                // it: with a 120-minute limit, 1 becomes 2, and 2 or 5 become 2.
                num = (num < singleMaxTime / 60) ? num + 1 : singleMaxTime / 60;
                monthly_card_charging_precharge_time.setText(Integer.toString(num));
                break;
            case R.id.monthly_card_charging_start_bnt:
                // Disabled while the input is checked and the start is dispatched; every early
                // return enables it again.
                button.setEnabled(false);
                // Empty or non-numeric text gives -1 and the error below; 0 passes both checks.
                hours = NumberUtils.toInt(String.valueOf(monthly_card_charging_precharge_time.getText()), -1);
                if (hours < 0) {
                    toastError("请输入预充时长！");
                    button.setEnabled(true);
                    return;
                }
                // Compared against the whole-hour cap, e.g. 3 hours with a 150-minute limit fails
                // because 150 / 60 is 2.
                if (hours > singleMaxTime / 60) {
                    toastError("预充时长不能超过" + singleMaxTime / 60 + "小时！");
                    button.setEnabled(true);
                    return;
                }
                loading("加载中...");
                // 无网络时通过 Netty 离线开电
                if (!NetState.isAvailableByPing(null)) {
                    // On EMUI devices the offline start waits for the user to dismiss the WLAN+
                    // notice; on other devices it is sent at once.
                    if (RomUtil.isEmui()) {
                        new PromptDialog(MonthlyChargingActivity.this)
                                .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                                .setAnimationEnable(true)
                                .setTitleText("离线充电须知")
                                .setContentText("若您为华为手机用户，请前往设置-WLan，关闭Wlan+,否则可能无法使用离线充电！")
                                .setPositiveListener("我知道了", new PromptDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(PromptDialog dialog) {
                                        dialog.dismiss();
                                        // The Netty send runs on a new thread; its reply reaches
                                        // chargingOpen222 through EventBus, which hides the
                                        // loading dialog there.
                                        GreenDaoManager instance = GreenDaoManager.getInstance(getApplicationContext());
                                        final int finalHours = hours;
                                        Thread thread = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // User id comes from the local GreenDao store, and
                                                // the card id is prefixed with "" so a null
                                                // custComboId is sent as the text "null".
                                                NettyClient.getInstance().send221(plugId, instance.getUser().getId(), String.valueOf(finalHours), "" + custComboId);
                                            }
                                        });
                                        thread.start();
                                    }
                                }).show();
                    } else {
                        GreenDaoManager instance = GreenDaoManager.getInstance(getApplicationContext());
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                NettyClient.getInstance().send221(plugId, instance.getUser().getId(), String.valueOf(hours), "" + custComboId);
                            }
                        });
                        thread.start();
                    }
                } else {
                    httpCharging();
                }
                // Re-enabled right after the asynchronous start is dispatched, not when its result
                // arrives; the loading dialog is what covers the wait.
                button.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chargingOpen222(ScoketClient222 mScoketClient222) {
        hideLoading();
        String[] strings = mScoketClient222.getMsg();
        Log.e("TEST1234", "chargingOpen222: " + Arrays.toString(strings));
        // Entry 9 is the result code; "1" and "11" are both treated as a successful start, and any
        // unlisted code shows the raw array to the user.
        switch (strings[9]) {
            case "0":
                toastError("开电失败（设备离线或已损坏），请更换电桩再试");
                break;
            case "1":
            case "11":
                // Builds the same CHARGING_PARAMS shape that ChargingNowActivity reads, using
                // entry 10 for power, entry 11 for minutes, entry 12 for order id and entry 6 for
                // the plug, with money fixed at "0.00".
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("comboName", "" + custComboId);
                jsonObject.put("money", "0.00");
                jsonObject.put("power", strings[10]);
                jsonObject.put("chargeTime", strings[11]);
                jsonObject.put("factChargeTime", strings[11]);

                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(System.currentTimeMillis());
                jsonObject.put("startTime", sf.format(date));
                jsonObject.put("villageName", getIntent().getStringExtra("stationName"));
                // End time is now plus the minutes from entry 11, e.g. "120" adds 7,200,000 ms, so
                // the end is two hours after the start time, and surplusSec below becomes 7200.
                date.setTime(date.getTime() + Long.parseLong(strings[11]) * 60 * 1000);
                jsonObject.put("surplusSec", Integer.parseInt(strings[11]) * 60);//剩余时间
                jsonObject.put("endTime", sf.format(date));
                jsonObject.put("id", strings[12]);
                jsonObject.put("orderNo", strings[12]);
                jsonObject.put("plugId", strings[6]);
                jsonObject.put("plugNo", strings[6]);
                Intent intent = new Intent(getApplicationContext(), ChargingNowActivity.class);
                intent.putExtra("CHARGING_PARAMS", JSON.toJSONString(jsonObject));
                intent.putExtra("name", "月卡充电");
                intent.putExtra("mothlycard", "1");
                startActivity(intent);
                // Finishing removes this screen so going back from the charging screen does not
                // return to the start form.
                finish();
                break;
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
            default:
                toastError("用户账号异常，请联系客服\n" + Arrays.toString(strings));
                break;
        }
    }

    private void httpCharging() {
        // Posted to the UI thread so the dialog can be shown whatever thread calls this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading("加载中...");
            }
        });
        GreenDaoManager instance = GreenDaoManager.getInstance(getApplicationContext());
        // The body comes from getParams_2 and the request carries the stored user's signature as
        // the last argument.
        HttpUtil.getInstance().httpPostJson("https://charging.example/chargingApi/charging-order/mobilepage/addChargeOrder", JSON.toJSONString(getParams_2()), new HttpUtil.ResultCallback() {
            @Override
            public void onError(String message) {
                hideLoading();
                toastError(message);
            }

            @Override
            public void onSuccess(String result) {
                Log.e("addChargeOrder", result);
                // A blank response hides the dialog without any message.
                if (StringUtils.isBlank(result)) {
                    hideLoading();
                    return;
                }
                if (!BaseApplication.isJSONValid(result)) {
                    hideLoading();
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(result);
                // Only status "ok" opens the WebSocket; any other status shows the server's msg
                // field.
                if ("ok".equals(jsonObject.getString("status"))) {
                    Log.i("PTCD>>>>>>>>>>>>PTCD2", result);
                    try {
                        // 通过 WebSocket 等待开电结果
                        client = new JWebSocketClient(new URI("wss://charging.example/chargingApi/charging-order/powerWebsocket/" + jsonObject.getString("orderId"))) {
                            @Override
                            public void onMessage(String message) {
                                Log.e("ptcd", message);
                                // Message "0" is the start signal and leads to openSuccess, which
                                // hides nothing itself until its own callbacks run; "1" to "3" and
                                // unknown messages show an error and close, while "ok" is ignored
                                // and the wait goes on.
                                switch (message) {
                                    case "0":
                                        openSuccess(jsonObject.getString("orderId"));
                                        // Closed after openSuccess has only begun its request,
                                        // since that request does not depend on this socket.
                                        client.close();
                                        break;
                                    case "1":
                                        // onMessage is not assumed to run on the main thread, so
                                        // each error path hops to it before touching the dialog or
                                        // toasts.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoading();
                                                toastError("开电失败！检测不到功率");
                                            }
                                        });
                                        close();
                                        break;
                                    case "2":
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoading();
                                                toastError("开电失败，电车功率不能超出800W。");
                                            }
                                        });
                                        close();
                                        break;
                                    case "3":
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoading();
                                                toastError("开电失败，该插座正在维护中，请更换其他插座。");
                                            }
                                        });
                                        close();
                                        break;
                                    case "ok":
                                        break;
                                    default:
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideLoading();
                                                toastError("开电失败，该插座正在维护中，请更换其他插座。");
                                            }
                                        });
                                        close();
                                        break;
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                // Reconnects only while the screen lives; onDestroy closes the client.
                                if (isDestroyed())
                                    return;
                                // Reconnecting runs on a new thread rather than inside the
                                // socket's own error callback.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        client.reconnect();
                                    }
                                }).start();
                            }
                        };
                        client.connect();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    hideLoading();
                    toastError(jsonObject.getString("msg"));
                }
            }
        }, instance.getUser().getSignature());
    }

    private void openSuccess(String id) {
        GreenDaoManager instance = GreenDaoManager.getInstance(getApplicationContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Looks the new order up by its id with orderType "2", the value this screen uses for the
        // card order.
        params.put("orderType", "2");
        HttpUtil.getInstance().httpPostHeaders("https://charging.example/chargingApi/charging-order/orderCharging/findByIdForOrderChargingRecord", params, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String message) {
                hideLoading();
                toast(message);
            }

            @Override
            public void onSuccess(String result) {
                // A response that is not valid JSON shows error code 333; a valid one goes
                // straight to Gson without a status check.
                if (!BaseApplication.isJSONValid(result)) {
                    hideLoading();
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }
                ChargeDetails chargeDetails = new Gson().fromJson(result, ChargeDetails.class);
                Intent intent1 = new Intent(getApplicationContext(), ChargingNowActivity.class);
                intent1.putExtra("name", "月卡充电");
                intent1.putExtra("isnotonline", "1");
                // Sends the hour count still shown in the input as an int; the charging screen
                // also gets the order data as JSON under CHARGING_PARAMS.
                intent1.putExtra("factChargeTime", Integer.parseInt(monthly_card_charging_precharge_time.getText().toString()));
                intent1.putExtra("CHARGING_PARAMS", new Gson().toJson(chargeDetails.getData()));
                intent1.putExtra("mothlycard", "1");
                // The Intent uses the application context, and starting an activity from a context
                // that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                finish();
            }
        }, instance.getUser().getSignature());
    }

    /**
     * Builds the addChargeOrder body; plugNo comes from plugId and hostNo straight from the
     * Intent, and autoStop is sent as the number 1 or 2.
     */
    public JSONObject getParams_2() {
        JSONObject params = new JSONObject();
        params.put("plugNo", plugId);
        params.put("hostNo", getIntent().getStringExtra("hostNo"));
        // Integer.parseInt throws on empty or non-numeric text; the start button has already
        // rejected such text before httpCharging runs.
        params.put("factChargeTime", Integer.parseInt(monthly_card_charging_precharge_time.getText().toString()));
        params.put("autoStop", Integer.parseInt(autoStop));
        params.put("cardId", custComboId);
        return params;
    }

    UnifiedInterstitialAD iad;

    /**
     * Closes and destroys any earlier ad before creating a new one, so this field holds at most
     * one live interstitial, and this activity is its listener.
     */
    private UnifiedInterstitialAD getIAD() {
        if (this.iad != null) {
            this.iad.close();
            this.iad.destroy();
            this.iad = null;
        }
        this.iad = new UnifiedInterstitialAD(this, "YOUR_POS_ID", this);
        return this.iad;
    }

    private void showAD() {
        // Shows only when getIAD has created an ad; onADReceive calls this once the ad has loaded.
        if (this.iad != null) {
            this.iad.show();
        }
    }

    /**
     * Must run after getIAD, since it configures the iad field directly; a null field here throws.
     */
    private void setVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.build();
        // 自动播放策略 1：总是自动播放
        VideoOption option = builder.setAutoPlayMuted(true)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setDetailPageMuted(false)
                .build();
        iad.setVideoOption(option);
        // Both durations are set to 0 on the ad.
        iad.setMinVideoDuration(0);
        iad.setMaxVideoDuration(0);
        // With the ALWAYS policy built above, getVideoPlayPolicy returns 1.
        iad.setVideoPlayPolicy(getVideoPlayPolicy(option.getAutoPlayPolicy(), this));
    }

    /**
     * 计算视频播放策略
     * 返回 1：自动播放，2：手动播放，0：无状态
     * 策略为 0 时仅在 WiFi 连接下自动播放
     */
    public static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        // Maps the SDK policy to 1 or 2: WIFI gives 1 only when a Wi-Fi network is connected and 2
        // otherwise, NEVER gives 2, and any other value falls through to 0.
        if (autoPlayPolicy == VideoOption.AutoPlayPolicy.ALWAYS)
            return 1;
        else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.WIFI) {
            NetworkInfo info = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A device without a Wi-Fi network entry returns null here, and that counts as not
            // connected.
            boolean connected = info != null && info.isConnected();
            return connected ? 1 : 2;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.NEVER) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onADReceive() {
        // 2：视频广告
        if (iad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            // The media listener is attached only for video ads, so the video callbacks below fire
            // only for that pattern type.
            iad.setMediaListener(this);
        }
        showAD();
    }

    @Override
    public void onVideoCached() {
        // Like the other ad callbacks, this one only writes a log line under TAG and changes no
        // screen state.
        Log.e(TAG, "onVideoCached");
    }

    @Override
    public void onNoAD(AdError error) {
        String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onADOpened() {
        Log.i(TAG, "onADOpened");
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClicked() {
        // Logs the clickUrl value from the ad's extra map when the map exists, or an empty string
        // otherwise.
        Log.i(TAG, "onADClicked : " + (iad.getExt() != null ? iad.getExt().get("clickUrl") : ""));
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
    }

    @Override
    public void onVideoInit() {
        Log.i(TAG, "onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        Log.i(TAG, "onVideoLoading");
    }

    @Override
    public void onVideoReady(long videoDuration) {
        // The duration is logged exactly as the SDK passes it to this callback.
        Log.i(TAG, "onVideoReady, duration = " + videoDuration);
    }

    @Override
    public void onVideoStart() {
        Log.i(TAG, "onVideoStart");
    }

    @Override
    public void onVideoPause() {
        Log.i(TAG, "onVideoPause");
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
    }

    @Override
    public void onVideoError(AdError error) {
        // Logs the code and message of the video error; the screen keeps running.
        Log.i(TAG, "onVideoError, code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen() {
        Log.i(TAG, "onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        Log.i(TAG, "onVideoPageClose");
    }

    /**
     * Log tag used by every ad callback above; being an instance field, it is readable in those
     * methods but not in the static getVideoPlayPolicy.
     */
    public String TAG = "AD";
}
