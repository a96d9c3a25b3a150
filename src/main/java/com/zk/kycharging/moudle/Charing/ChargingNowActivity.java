/*
 * Shows a charging order that is in progress. initEvent parses the order JSON from the intent and
 * picks either a countdown or a remaining-energy display. It then builds key/value rows for the
 * info list and wires the power-off, charge-curve and back controls. Power-off goes over HTTP when
 * a ping succeeds, then fetches the finished record and opens ChargingEndActivity; otherwise it
 * sends a socket frame through NettyClient and waits for the ScoketClient226 reply on EventBus,
 * which is registered only between onStart and onStop. A Timer posts to a Handler to hide the
 * outage banner. An interstitial ad loads in findviews, and onDestroy releases the countdown,
 * timer and ad.
 */
package com.zk.kycharging.moudle.Charing;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.refactor.lib.colordialog.PromptDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xui.widget.XUIWrapContentListView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.zk.kycharging.Adapter.ChargingInfoAdapter;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Bean.ScoketClient226;
import com.zk.kycharging.Bean.newversion.ChargeDetailsFinish;
import com.zk.kycharging.Bean.newversion.LineData;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.Common.NetState;
import com.zk.kycharging.Common.WifiHelper;
import com.zk.kycharging.Netty.NettyClient;
import com.zk.kycharging.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 现在充电的界面
* */
public class ChargingNowActivity extends BaseActivity implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    /**
     * Both are filled in initEvent from the "id" and "plugNo" keys of the order JSON. Both
     * power-off paths send orderId; only the socket path sends targetPlug.
     */
    private String orderId="",targetPlug="";
    /**
     * Replaced in initEvent by the JSON "orderType" value, which fastjson's getIntValue reads as 0
     * when the key is absent. It is sent as text in the record query after a successful HTTP
     * power-off.
     */
    public int orderType=1;
    /**
     * Intent extra key whose value must be the order JSON string; initEvent reads every order
     * field from it.
     */
    public static final String PARAMS_ORDERID = "CHARGING_PARAMS";

    @BindView(R.id.chargingInfo)
    XUIWrapContentListView chargingInfo;
    @BindView(R.id.charge_typetitle3)
    SuperTextView charge_typetitle;
    @BindView(R.id.charging_cutDown)
    TextView charging_cutDown;
    @BindView(R.id.chargingDetail_rowBottom_bnt)
    Button chargingDetail_rowBottom_bnt;
    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    @BindView(R.id.urltitle)
    TextView urlTitle;
    @BindView(R.id.gotodetails)
    TextView gotodetails;
    @BindView(R.id.times_rl)
    RelativeLayout times_rl;
    @BindView(R.id.times)
    TextView times;
    @BindView(R.id.chargeline)
    TextView chargeline;

    //电量决算需要
    @BindView(R.id.charging_power_rl)
    RelativeLayout charging_power_rl;
    /**
     * Holds the energy figure for energy-billed orders, shown in place of the countdown label.
     */
    @BindView(R.id.charging_power)
    TextView charging_power;
    /**
     * Set in initEvent to the station or village name and reused in the outage banner text.
     */
    public String location;
    @BindView(R.id.yiqingmokuai)
    RelativeLayout yiqingmokuai;

    /**
     * Created in initEvent for every order, so the power-off handlers and onDestroy can use it. It
     * is started unless the outage extra is set, and cancelled on a confirmed power-off and at
     * destroy.
     */
    private CountDownButtonHelper mCountDownHelper3;
    private long mExitTime;
    /**
     * Every row of the info list is a JSONObject holding a label under KEY and, usually, a text
     * under VALUE.
     */
    public static final String KEY = "key";
    public static final String VALUE = "value";
    public String YIQINGTITLE;

    /**
     * Asks the pile to switch off. When the ping succeeds it posts the order id over HTTP; the
     * loading dialog shown by the button stays up until one of the callbacks hides it. Without a
     * ping response it sends a socket frame, and the result comes back through chargingOpen226.
     */
    private void colsepower(){
        GreenDaoManager greenDaoManager=GreenDaoManager.getInstance(getApplicationContext());
        HashMap<String,String> map=new HashMap<>();
        map.put("orderId",orderId);
        if (NetState.isAvailableByPing(null)){
            HttpUtil.getInstance().httpPostHeaders("https://www.charging-api.example/chargingApi/app-order/orderCharging/powerOff",map,
                    new HttpUtil.ResultCallback() {
                        @Override
                        public void onError(String ex) {
                            hideLoading();
                            toast("关电失败,请拔出插头或重试"+ex);
                        }
                        @Override
                        public void onSuccess(String response) {
                            hideLoading();
                            // Only a body of exactly "ok" counts as success; any other body is
                            // appended to the failure toast and the screen stays open.
                            if ("ok".equals(response)){
                                toast("关电成功");
                                // Disabling the button stops a second power-off request, and
                                // cancelling the countdown freezes the label at its current value.
                                chargingDetail_rowBottom_bnt.setEnabled(false);
                                mCountDownHelper3.cancel();
                                // The finished-record query sends the order id under both
                                // "orderId" and "id", together with orderType.
                                HashMap<String,String> map=new HashMap<>();
                                GreenDaoManager greenDaoManager=GreenDaoManager.getInstance(getApplicationContext());
                                map.put("orderId",orderId);
                                map.put("id",orderId);
                                map.put("orderType",orderType+"");
                                HttpUtil.getInstance().httpPostHeaders("https://www.charging-api.example/chargingApi/app-order/orderCharging/findByIdForOrderChargingRecord",map,
                                        new HttpUtil.ResultCallback() {
                                            @Override
                                            public void onSuccess(String response) {
                                                // An empty body only shows a network-error toast;
                                                // the activity stays open with the button already
                                                // disabled.
                                                if (TextUtils.isEmpty(response)) {
                                                    Toast.makeText(getApplicationContext(), "网络错误！", Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                                Log.e("MessageAdapter", response);
                                                Intent intent = new Intent(getApplicationContext(), ChargingEndActivity.class);
                                                // Only the data part of the parsed record is
                                                // re-serialized and handed on under the "JSON"
                                                // extra. This screen then finishes, so back from the
                                                // end screen does not return here.
                                                ChargeDetailsFinish chargeDetailsFinish = new Gson().fromJson(response, ChargeDetailsFinish.class);
                                                intent.putExtra("JSON", new Gson().toJson(chargeDetailsFinish.getData()));
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                finish();
                                            }
                                            @Override
                                            public void onError(String ex) {
                                                Toast.makeText(getApplicationContext(), ex, Toast.LENGTH_LONG).show();
                                            }
                                        },greenDaoManager.getUser().getSignature());
                            }else {
                                toast("关电失败,请拔出插头或重试"+response);
                            }
                        }
                    },greenDaoManager.getUser().getSignature());
        }else {
            // The socket send runs on a worker thread. The loading dialog stays up until
            // chargingOpen226 receives the reply.
            new Thread(new Runnable(){
                @Override
                public void run() {
                    NettyClient.getInstance().send225(targetPlug, greenDaoManager.getUser().getId(), orderId);
                }
            }).start();
        }
    }
    /**
     * Called on the main thread for each ScoketClient226 posted while this activity is registered,
     * that is between onStart and onStop. Element 9 of the message array is the result: "1" is a
     * normal power-off, and any other value shows an error containing the whole array.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chargingOpen226(ScoketClient226 scoketClient226) {
        Log.e("TEST1234back", "" + scoketClient226.getMsg()[9]);
        String[] strings = scoketClient226.getMsg();
        hideLoading();
        switch (strings[9]) {
            case "1"://正常关电
                hideLoading();
                // Before finishing, the three saved networks with these SSIDs and the charging
                // network are removed from the device.
                WifiManager wmAdmin = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                WifiHelper.removeWifiBySsid(wmAdmin, "zkCZhongkaiTelc");
                WifiHelper.removeWifiBySsid(wmAdmin, "zkFZhongkaiTelc");
                WifiHelper.removeWifiBySsid(wmAdmin, "zkRZhongkaiTelc");
                WifiHelper.delWifiForCharging(getApplicationContext());
                toast("关电成功");
                chargingDetail_rowBottom_bnt.setEnabled(false);
                mCountDownHelper3.cancel();
                finish();
                break;
            default:
                hideLoading();
                toastError("用户账号异常，请联系客服\n" + Arrays.toString(strings));
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_charging_now;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {
        Intent intent = getIntent();
        JSONObject jsonObject = JSON.parseObject(intent.getStringExtra(PARAMS_ORDERID));
        orderId=jsonObject.getString("id");
        targetPlug=jsonObject.getString("plugNo");
        orderType =jsonObject.getIntValue("orderType");
        charge_typetitle.setRightTopString("剩余时间");
        // A month-card order always shows the time countdown, whatever its fee type.
        if ("1".equals(intent.getStringExtra("mothlycard"))){
            //月卡只发时长
            charging_cutDown.setVisibility(View.VISIBLE);
            charging_power_rl.setVisibility(View.GONE);
        }else {
            // An order is energy-billed when "dianliangpanduan" is "11" or "feeType" is "3". The
            // countdown is hidden and the title changes. With "11" the label shows "dianliang" as
            // it is; otherwise it shows "overElectricity" with a "0" appended, so "1.2" displays
            // as "1.20".
            if ("11".equals(jsonObject.getString("dianliangpanduan"))||"3".equals(jsonObject.getString("feeType"))) {
                charging_cutDown.setVisibility(View.GONE);
                charge_typetitle.setRightTopString("剩余电量(度)");
                charging_power_rl.setVisibility(View.VISIBLE);
                if ("11".equals(jsonObject.getString("dianliangpanduan"))){
                    charging_power.setText(jsonObject.getString("dianliang"));
                }else {
                    charging_power.setText(jsonObject.getString("overElectricity") + "0");
                }
            }else {
                charging_cutDown.setVisibility(View.VISIBLE);
                charging_power_rl.setVisibility(View.GONE);
            }

        }

        // Orders read from the server's record ("isnotonline" is "1") pass remainingTime straight through as seconds.
        // mCountDownHelper3 is assigned in both branches because the listener below and both
        // power-off paths call it.
        if ("1".equals(intent.getStringExtra("isnotonline"))){
            mCountDownHelper3 = new CountDownButtonHelper(charging_cutDown,  jsonObject.getIntValue("remainingTime"));
            charging_cutDown.setText(formatLongToTimeStr((long) jsonObject.getIntValue("remainingTime")));
        }else {
            // Orders started through the pile carry factChargeTime in minutes, converted here to seconds: 90 minutes
            // gives 5400 seconds, shown as "01:30:00". A missing key reads as 0.
            charging_cutDown.setText(formatLongToTimeStr((long) (jsonObject.getIntValue("factChargeTime")*60)));
            mCountDownHelper3 = new CountDownButtonHelper(charging_cutDown, jsonObject.getIntValue("factChargeTime") * 60);
        }
        // Each tick passes the remaining seconds, which are reformatted as hh:mm:ss. The null
        // check keeps a late tick from touching a missing view. onFinished does nothing, so the
        // label keeps its last text.
        mCountDownHelper3.setOnCountDownListener(new CountDownButtonHelper.OnCountDownListener() {
            @Override
            public void onCountDown(int time) {
                if (charging_cutDown != null) {
                    charging_cutDown.setText(formatLongToTimeStr((long) time));
                }
            }
            @Override
            public void onFinished() {
            }
        });

        // With "tingdian" equal to "1" the countdown is created but never started, so the label
        // keeps its initial value. The energy-or-time choice is redone with "剩余时长" as the time
        // title, and the left title marks the temporary stop.
        String tingdian=getIntent().getStringExtra("tingdian");
        if ("1".equals(tingdian)){
            if ("11".equals(jsonObject.getString("dianliangpanduan"))||"3".equals(jsonObject.getString("feeType"))) {
                charging_cutDown.setVisibility(View.GONE);
                charge_typetitle.setRightTopString("剩余电量(度)");
                charging_power_rl.setVisibility(View.VISIBLE);
                if ("11".equals(jsonObject.getString("dianliangpanduan"))){
                    charging_power.setText(jsonObject.getString("dianliang"));
                }else {
                    charging_power.setText(jsonObject.getString("overElectricity") + "0");
                }
            }else {
                charge_typetitle.setRightTopString("剩余时长");
                charging_cutDown.setVisibility(View.VISIBLE);
                charging_power_rl.setVisibility(View.GONE);
            }
            charge_typetitle.setLeftTopString("充电临时停止");

        }else {
            // Only the non-outage path starts ticking.
            mCountDownHelper3.start();
        }
        // Rows are added in display order. The card-benefit row comes first only when the JSON
        // orderType is not 1.
        List<JSONObject> list=new ArrayList<>();
        JSONObject map;
        if (jsonObject.getIntValue("orderType")!=1) {
            map = new JSONObject();
            map.put(KEY,"优惠权益");
            map.put(VALUE,"卡片充电");
            list.add(map);
        }
        map = new JSONObject();
        map.put(KEY,"预充金额");
        // When "money" is missing, the row shows the fixed zero text instead of a figure.
        if (jsonObject.getBigDecimal("money")!=null&&""+jsonObject.getBigDecimal("money")!="")
            map.put(VALUE,"￥"+jsonObject.getBigDecimal("money"));
        else
            map.put(VALUE,"￥:0.00");
        list.add(map);

        map = new JSONObject();
        map.put(KEY,"预付金额");
        if (jsonObject.getBigDecimal("money")!=null&&""+jsonObject.getBigDecimal("money")!="")
            map.put(VALUE,"￥"+jsonObject.getBigDecimal("money"));
        else
            map.put(VALUE,"￥:0.00");
        list.add(map);
        // When "power" is missing or empty, this row is still added, with a label and no VALUE.
        map = new JSONObject();
        map.put(KEY,"电车功率");
        if (jsonObject.getString("power")!=null&&!"".equals(jsonObject.getString("power")))
            map.put(VALUE,jsonObject.getString("power")+"W");
        list.add(map);
        map = new JSONObject();
        // Duration row: orders from the server's record use "chargeTime" and others use
        // "factChargeTime", both printed as minutes.
        if ("1".equals(intent.getStringExtra("mothlycard"))){
            map.put(KEY,"预充时长");
            if ("1".equals(intent.getStringExtra("isnotonline")))
                map.put(VALUE,jsonObject.getString("chargeTime")+"分钟");
            else
                map.put(VALUE,jsonObject.getString("factChargeTime")+"分钟");
            list.add(map);
        }else {
            // Energy-billed orders get a preset-energy row taken from "dianliang" or
            // "preElectricity", then a start-time row.
            if ("11".equals(jsonObject.getString("dianliangpanduan"))||"3".equals(jsonObject.getString("feeType"))) {
                map.put(KEY, "预充电量");
                if ("11".equals(jsonObject.getString("dianliangpanduan"))) {
                    map.put(VALUE, jsonObject.getString("dianliang") + "0KW.H(" + jsonObject.getString("dianliang")+")度电");
                }else {
                    map.put(VALUE, jsonObject.getString("preElectricity") + "0KW.H(" + jsonObject.getString("preElectricity")+")度电");
                }
                list.add(map);
                map = new JSONObject();
                map.put(KEY, "开始时间");
                // substringAfterLast keeps only the text after the last space, so "day 08:30:00"
                // becomes "08:30:00". A value with no space yields an empty string.
                map.put(VALUE, StringUtils.substringAfterLast(jsonObject.getString("startTime")," "));
                list.add(map);
            }else{
                map.put(KEY,"预充时长");
                if ("1".equals(intent.getStringExtra("isnotonline")))
                    map.put(VALUE,jsonObject.getString("chargeTime")+"分钟");
                else
                    map.put(VALUE,jsonObject.getString("factChargeTime")+"分钟");
                list.add(map);
                map = new JSONObject();
                // Time range row: start and end each trimmed to the text after their last space
                // and joined with a double dash.
                map.put(KEY,"时间");
                map.put(VALUE,StringUtils.substringAfterLast(jsonObject.getString("startTime")," ")+"——"+StringUtils.substringAfterLast(jsonObject.getString("endTime")," "));
                list.add(map);
            }
            // The curve link gets a listener only for orders that are not month-card orders; for
            // month cards it stays unwired.
            chargeline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The curve needs the server. The ping blocks, so it runs on a worker thread; without
                    // a ping response only an error toast is shown.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final boolean isLink = NetState.isAvailableByPing(null);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isLink) {
                                        loading("加载中....");
                                        HashMap<String,String> map=new HashMap<>();
                                        GreenDaoManager greenDaoManager=GreenDaoManager.getInstance(getApplicationContext());
                                        // The curve query posts the order number, creation time
                                        // and power taken straight from the order JSON.
                                        map.put("orderNo",jsonObject.getString("orderNo"));
                                        map.put("createTime",jsonObject.getString("createTime"));
                                        map.put("power",jsonObject.getString("power"));
                                        HttpUtil.getInstance().httpPostHeaders("https://www.charging-api.example/chargingApi/app-device/charginnormal/findByOrderNoTop", map,
                                                new HttpUtil.ResultCallback() {
                                                    @Override
                                                    public void onError(String ex) {
                                                        hideLoading();

                                                        Toast.makeText(getApplicationContext(), ex, Toast.LENGTH_LONG).show();
                                                    }

                                                    @Override
                                                    public void onSuccess(String response) {
                                                        hideLoading();
                                                        if (TextUtils.isEmpty(response)) {
                                                            Toast.makeText(getApplicationContext(), "网络错误！", Toast.LENGTH_LONG).show();
                                                            return;
                                                        }
                                                        Log.e("ChargeDataLines", response);
                                                        LineData lineData = new Gson().fromJson(response, LineData.class);
                                                        // A code of "0" means the curve data is valid. The
                                                        // raw response string, not the parsed LineData, goes
                                                        // to ChargeDataLineActivity under "data".
                                                        if ("0".equals(lineData.getCode())) {
                                                            Intent intent = new Intent(getApplicationContext(), ChargeDataLineActivity.class);
                                                            intent.putExtra("data", response);
                                                            startActivity(intent);
                                                        } else {
                                                            toastError("数据错误");
                                                        }
                                                    }
                                                },greenDaoManager.getUser().getSignature());
                                    }else {
                                        toastError("离线充电无法查看充电曲线");
                                    }
                                }
                            });
                        }
                    }).start();
                }
            });
        }
        map = new JSONObject();
        map.put(KEY,"站点名称");
        // Orders from the server's record show stationName and plugNo; orders started through the pile show villageName and plugId.
        if ("1".equals(intent.getStringExtra("isnotonline"))) {
            map.put(VALUE, jsonObject.getString("stationName"));
            location=jsonObject.getString("stationName");
        } else {
            map.put(VALUE, jsonObject.getString("villageName"));
            location=jsonObject.getString("villageName");
        }
        list.add(map);
        map = new JSONObject();
        map.put(KEY,"插座编号");
        // The plug row follows the same split as the station row: plugNo for server-record orders,
        // plugId otherwise.
        if ("1".equals(intent.getStringExtra("isnotonline"))) {
            map.put(VALUE, jsonObject.getString("plugNo"));
        } else {
            map.put(VALUE, jsonObject.getString("plugId"));
        }
        list.add(map);
        map = new JSONObject();
        map.put(KEY,"订单编号");
        map.put(VALUE,jsonObject.getString("orderNo"));
        list.add(map);
        // The adapter receives the finished row list and the row layout; rows built after this
        // line would not appear.
        chargingInfo.setAdapter(new ChargingInfoAdapter(getApplicationContext(),R.layout.charging_info_list, list));

        // Shows the loading dialog first. The HTTP callbacks or chargingOpen226 hide it later.
        chargingDetail_rowBottom_bnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading("关电中...");
                colsepower();
            }
        });
        // While the socket connection is live, leaving first shows a warning dialog. Confirming it
        // removes four saved networks, including "cdTest", then finishes. With no live connection
        // the screen simply finishes. The same flow runs for the hardware back key in onKeyDown.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NettyClient.getInstance().isLive()) {
                    new PromptDialog(ChargingNowActivity.this)
                            .setDialogType(PromptDialog.DIALOG_TYPE_INFO)
                            .setAnimationEnable(true)
                            .setTitleText("注意")
                            .setContentText("如使用离线充电，退出页面后，如需提前关电请于网络状况良好的情况下前往充电记录关电")
                            .setPositiveListener("好的", new PromptDialog.OnPositiveListener() {
                                @Override
                                public void onClick(PromptDialog dialog) {
                                    dialog.dismiss();
                                    WifiManager wmAdmin = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                                    WifiHelper.removeWifiBySsid(wmAdmin, "zkCZhongkaiTelc");
                                    WifiHelper.removeWifiBySsid(wmAdmin, "zkFZhongkaiTelc");
                                    WifiHelper.removeWifiBySsid(wmAdmin, "zkRZhongkaiTelc");
                                    WifiHelper.removeWifiBySsid(wmAdmin,"cdTest");
                                    WifiHelper.delWifiForCharging(getApplicationContext());
                                    finish();
                                }
                            }).show();
                }else {
                    finish();
                }
            }

        });

        // In an outage the banner is shown and the shared timer is created. The first run after 5
        // seconds hides the banner; later runs every 50 seconds only hide it again.
        if ("1".equals(tingdian)) {
            times_rl.setVisibility(View.VISIBLE);
            times.setText(location + "已停电，来电后继续正常充电。");
            timer = new Timer();
            timer.schedule(task, 5000, 50000);//延时5s，每50s执行一次run方法
        }

    }
    /**
     * The one timer of task (a TimerTask can be scheduled only once), made for the outage banner or
     * the first ad, and cancelled at destroy.
     */
    private Timer timer;
    /**
     * Runs on the Timer's own thread, so it only posts message 1; the view change happens in the
     * handler on the main thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };
    /**
     * Messages 0 and 1 both hide the banner; any other code is ignored.
     */
    private final class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    times_rl.setVisibility(View.GONE);
                    break;
                case 0:
                    times_rl.setVisibility(View.GONE);
                    break;
            }
        }
    }
    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler is
     * bound to the main looper and handleMessage may touch views.
     */
    private Handler handler=new MyHandler();
    /**
     * Example: a gap of 2 h 35 min gives 35. Java's % keeps the sign, so an end date before the
     * now date gives a negative count.
     */
    public static String getDatePoor(Date endDate, Date nowDate) {
        long diff = endDate.getTime() - nowDate.getTime();
        // 差值中不足一小时部分的分钟数
        long minutes = diff % (24 * 60 * 60 * 1000) % (60*60*1000) / (60 * 1000);
        return minutes+"";
    }
    /**
     * Splits whole seconds into hours, minutes and seconds, each padded to at least two digits.
     * For example 3725 gives 1 h, 2 min, 5 s, shown as "01:02:05", and 0 gives "00:00:00". Hours
     * above 99 print with more digits.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0, minute = 0;
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        DecimalFormat format = new DecimalFormat("00");
        return format.format(hour) + ":" + format.format(minute) + ":" + format.format(second);
    }

    @Override
    protected void loaddata() {

    }
    @Override
    protected void findviews() {
        // The ad loads only when the ping succeeds and the "NOAD" extra is not "1"; otherwise iad
        // stays null and showAD and onDestroy skip it.
        if (NetState.isAvailableByPing("")&&!"1".equals(getIntent().getStringExtra("NOAD"))) {
            iad = getIAD();
            setVideoOption();
            iad.loadAD();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStop, so chargingOpen226 receives replies only while the
        // screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each object is checked for null because the timer, the ad and the countdown are each
        // created only on some paths.
        if (timer != null)
            timer.cancel();
        if (iad != null)
            iad.destroy();
        if (mCountDownHelper3 != null)
            mCountDownHelper3.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. It either shows the warning dialog or finishes, and the
        // system default is never used.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (NettyClient.getInstance().isLive()) {
                new PromptDialog(ChargingNowActivity.this)
                        .setDialogType(PromptDialog.DIALOG_TYPE_INFO)
                        .setAnimationEnable(true)
                        .setTitleText("注意")
                        .setContentText("如使用离线充电，退出页面后，如需提前关电请于网络状况良好的情况下前往充电记录关电")
                        .setPositiveListener("好的", new PromptDialog.OnPositiveListener() {
                            @Override
                            public void onClick(PromptDialog dialog) {
                                dialog.dismiss();
                                WifiManager wmAdmin = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                                WifiHelper.removeWifiBySsid(wmAdmin, "zkCZhongkaiTelc");
                                WifiHelper.removeWifiBySsid(wmAdmin, "zkFZhongkaiTelc");
                                WifiHelper.removeWifiBySsid(wmAdmin, "zkRZhongkaiTelc");
                                WifiHelper.removeWifiBySsid(wmAdmin,"cdTest");
                                WifiHelper.delWifiForCharging(getApplicationContext());
                                finish();
                            }
                        }).show();
            }else {
                finish();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            if (NettyClient.getInstance().isLive()){
                WifiManager wmAdmin = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                WifiHelper.removeWifiBySsid(wmAdmin, "zkCZhongkaiTelc");
                WifiHelper.removeWifiBySsid(wmAdmin, "zkFZhongkaiTelc");
                WifiHelper.removeWifiBySsid(wmAdmin, "zkRZhongkaiTelc");
                WifiHelper.delWifiForCharging(getApplicationContext());
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    UnifiedInterstitialAD iad;
    /**
     * Closes and destroys any earlier ad before creating a new one, so at most one interstitial is
     * held. This activity receives its callbacks.
     */
    private UnifiedInterstitialAD getIAD() {
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        iad = new UnifiedInterstitialAD(this, "YOUR_AD_PLACEMENT_ID", this);
        return iad;
    }

    /**
     * 展示插屏广告
     */
    private void showAD() {
        // Showing is skipped when no ad object exists.
        if (iad != null) {
            iad.show();
        }
    }
    private void setVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.build();
        // Autoplay is muted and always on, while the detail page plays with sound. The minimum and
        // maximum durations are both set to 0.
        VideoOption videoOption = builder
                .setAutoPlayMuted(true)   //自动播放时静音
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)           //启动自动播放
                .setDetailPageMuted(false)      //详情页不静音
                .build();
        iad.setVideoOption(videoOption);
        iad.setMinVideoDuration(0);
        iad.setMaxVideoDuration(0);
        // With autoplay policy ALWAYS, getVideoPlayPolicy returns 1.
        iad.setVideoPlayPolicy(ChargingNowActivity.getVideoPlayPolicy(videoOption.getAutoPlayPolicy(), this));
    }

    /**
     * Maps an autoplay policy to a play code. ALWAYS gives 1, and NEVER gives 2. WIFI gives 1 only
     * when the Wi-Fi network info exists and is connected, otherwise 2. Any other value gives 0.
     */
    public static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        if (autoPlayPolicy == VideoOption.AutoPlayPolicy.ALWAYS) {
            return 1;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.WIFI) { // 仅WIFI下自动播放
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info == null || !info.isConnected()) {
                return 2;
            } else {
                return 1;
            }
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.NEVER) {
            return 2;
        }
        return 0;
    }

    public String TAG="AD";
    @Override
    public void onADReceive() {
        // 2 为视频广告
        if (iad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            // Only video ads receive this activity as their media listener, so the onVideo
            // callbacks run only for them.
            iad.setMediaListener(this);

        }
        // The ad is shown as soon as it arrives.
        showAD();
        // The timer is made only when the outage branch has not already made one, so the single
        // TimerTask is never scheduled twice. Here its runs only hide the banner, which is already
        // hidden when there is no outage.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 5000, 50000);//延时5s，每50s执行一次run方法
        }
    }
    @Override
    public void onVideoCached() {
        Log.e("AD", "onVideoCached");
    }
    @Override
    public void onNoAD(AdError adError) {
        String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg());
    }
    @Override
    public void onADOpened() {
        // This and the remaining ad and video callbacks only write log lines under TAG.
        Log.i(TAG, "onADOpened");
    }
    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }
    @Override
    public void onADClicked() {
        // The click URL is read from the ad's extra map when that map exists; otherwise an empty
        // string is logged.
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
    public void onVideoReady(long l) {
        Log.i(TAG, "onVideoReady, duration = "
                + l);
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
        Log.i(TAG, "onVideoError, code = " + error.getErrorCode() + ", msg = "
                + error.getErrorMsg());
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
