/*
 * Lists the user's monthly cards and lets them read a card's usage notes or renew it. The first
 * list comes from the "cardList" intent extra; a pull-down refetches it from the server and keeps
 * only cards with status "2" and then "5". Both sources are stored as fastjson JSONObjects in the
 * shared list, and adapter positions index into that list. init() fills a bar showing how many
 * times a card was used this month, and a Timer hides that bar through a Handler. findviews() must
 * create the adapter before loaddata() uses it.
 */
package com.zk.kycharging.moudle.MyMonthCard;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.refactor.lib.colordialog.PromptDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mylhyl.circledialog.CircleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zk.kycharging.Adapter.MothlyCardListAdapter;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Base.BaseApplication;
import com.zk.kycharging.Bean.newversion.BaseType;
import com.zk.kycharging.Bean.newversion.Count;
import com.zk.kycharging.Bean.newversion.MyCardList;
import com.zk.kycharging.Bean.newversion.RenewMyCard;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.R;
import com.zk.kycharging.moudle.ChargeMoney.ChargeMoneyActivity;
import com.zk.kycharging.moudle.OpenMothlyCard.OpenMonthlyTypeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MyMothCardActivity extends BaseActivity {
    @BindView(R.id.monthly_card_list)
    ListView monthly_card_list;
    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    @BindView(R.id.times)
    TextView times;
    @BindView(R.id.times_rl)
    RelativeLayout timesRl;
    @BindView(R.id.close)
    RelativeLayout close;
    @BindView(R.id.smlv)
    SmartRefreshLayout smlv;
    @BindView(R.id.ktyk)
    TextView ktyk;
    @BindView(R.id.next)
    TextView next;
    MothlyCardListAdapter mothlyCardListAdapter;
    /**
     * The cards shown on screen; buycard() and getNotice() read entries by the position the
     * adapter reports.
     */
    List<JSONObject> list = new ArrayList<>();
    List<JSONObject> list2 = new ArrayList<>();
    @BindView(R.id.card_rv)
    RecyclerView card_rv;
    /**
     * Created in loaddata() and cancelled in onDestroy().
     */
    Timer timer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_moth_card;
    }

    @Override
    protected void loaddata() {
        timer = new Timer();
        // First runs after 3 seconds, then every 30 seconds; each run only hides the usage-count
        // bar again.
        timer.schedule(task, 3000, 30000);
        Intent intent = getIntent();
        Log.e("MyMothCardActivity", intent.getStringExtra("cardList"));
        // Parsed into fastjson objects so fields can be read by key, for example "cardNo" or
        // "remainderNum".
        list = JSON.parseArray(intent.getStringExtra("cardList"), JSONObject.class);
        card_rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Uses the adapter created in findviews(), so findviews() must already have run.
        card_rv.setAdapter(mothlyCardListAdapter);


        mothlyCardListAdapter.setOnAddClickListener(new MothlyCardListAdapter.OnAddClickListener() {
            @Override
            public void onItemClick(int i) {
                getNotice(i);

            }
        });
        mothlyCardListAdapter.setOnRepriceClickListenner(new MothlyCardListAdapter.OnRepriceClickListenner() {
            @Override
            public void onItemRepriceClick(final int postion) {
                // Asks for confirmation first; only the positive button calls buycard() with the
                // tapped position.
                new CircleDialog.Builder()
                        .setTitle("提示")
                        .setText("确认续费或再次开通吗？")
                        .setPositive("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                buycard(postion);
                            }
                        })
                        .setNegative("取消", null)
                        .show(getSupportFragmentManager());
            }
        });
        mothlyCardListAdapter.setDatas(list, true);


    }

    /**
     * run() executes on the Timer's own thread, so it only posts a message and leaves the view
     * change to the Handler.
     */
    private TimerTask task = new TimerTask() { //每次需要执行的代码放到这里面。
        @Override
        public void run() {
            //需要做的事:发送消息
            handler.sendEmptyMessage(1);
        }
    };

    private Handler handler = new closeHandler();

    /**
     * Messages 0 and 1 both hide the usage-count bar; other values are ignored.
     */
    private final class closeHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                case 1:
                    timesRl.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * 购买月卡
     */
    private void buycard(int i) {
        loading("购买中...");
        final GreenDaoManager instance = GreenDaoManager.getInstance(MyMothCardActivity.this);
        Map<String, String> param = new HashMap<>();
        // The card number is taken from the list entry at the tapped position; "source" is always
        // sent as "1".
        param.put("cardNo", list.get(i).getString("cardNo"));
        param.put("source", "1");
        HttpUtil.getInstance().httpPostHeaders("https://www.charging.example/chargingApi/charging-order/cardinfo/renewMyCard", param, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String error) {
                hideLoading();
                toastError(error);
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                RenewMyCard myCard = new Gson().fromJson(result, RenewMyCard.class);
                // The inner else belongs to the payType check and the last else to the code check.
                // Code "0" with payType "1" shows the server's body text; code "0" with another
                // payType opens the low-balance dialog that leads to top-up; any other code shows
                // the open-failed toast.
                if (myCard.getCode().equals("0"))
                    if (myCard.getData().getPayType().equals("1")) {
                        toast(myCard.getData().getBody());
                    } else {
                        new PromptDialog(MyMothCardActivity.this)
                                .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                                .setAnimationEnable(true)
                                .setTitleText("余额不足")
                                .setContentText("请前往充值")
                                .setPositiveListener("确认", new PromptDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(PromptDialog dialog) {
                                        dialog.dismiss();
                                        startActivity(new Intent(getApplicationContext(), ChargeMoneyActivity.class));
                                    }
                                }).show();
                    }
                else
                    toastError("开通失败");
            }
        }, instance.getUser().getSignature());

    }

    private void getNotice(int i) {
        String renTimes = "";
        // A remainderNum of -1 means no limit on charges; otherwise the number is shown with "次",
        // for example 3 becomes "3次".
        if (list.get(i).getIntValue("remainderNum") == -1) {
            renTimes = "不限次数";
        } else
            renTimes = list.get(i).getIntValue("remainderNum") + "次";
        new PromptDialog(this)
                .setDialogType(PromptDialog.DIALOG_TYPE_INFO)
                .setAnimationEnable(true)
                .setTitleText("使用说明")
                .setContentText(
                        "1." + "此卡片仅限使用于" + list.get(i).getString("stations") + "。\n" +
                                "2.卡片生效期间，可充电" + renTimes + "。\n" +
                                "3.有效时间" + list.get(i).getString("validStartTime") + "至" + list.get(i).getString("validEndTime") + "。\n" +
                                "4. 卡片开通成功后不可退款；\n" +
                                "5. 当前没卡片套餐情况下，开通后优惠权益立即生效，该优惠权益仅限在有效期内，过期失效；\n" +
                                "6. 卡片可叠加购买，续费后有效期顺延；\n" +
                                "7. 其他优惠权益不可叠加使用。"
                )
                .setPositiveListener("我知道了", new PromptDialog.OnPositiveListener() {
                    @Override
                    public void onClick(PromptDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void init() {
        GreenDaoManager instance = GreenDaoManager.getInstance(MyMothCardActivity.this);
        Map<String, String> param = new HashMap<>();
        // Asks for this user's card-charging count for the current month.
        param.put("custId", "" + instance.getUser().getId());

        HttpUtil.getInstance().httpPostHeaders("https://www.charging.example/chargingApi/charging-order/cardUseLog/currMonthUseCount", param, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String error) {
                toastError(error);
            }

            @Override
            public void onSuccess(String result) {
                if (!BaseApplication.isJSONValid(result)) {
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }
                if (!TextUtils.isEmpty(result)) {
                    BaseType<Count> base = new Gson().fromJson(result, new TypeToken<BaseType<Count>>() {
                    }.getType());
                    // Here code is compared as a number, unlike the string "0" check in the other
                    // replies.
                    if (base.code == 0) {
                        times.setText("您本月已经使用卡片充电" + base.data.count + "次啦！");
                    }
                }
            }
        }, instance.getUser().getSignature());
    }

    @Override
    protected void findviews() {
        // Created here because loaddata() and the refresh callback below both use this single
        // adapter.
        mothlyCardListAdapter = new MothlyCardListAdapter();
        smlv.setRefreshHeader(new ClassicsHeader(this));
        smlv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                final Map<String, String> param = new HashMap<>();
                GreenDaoManager instance = GreenDaoManager.getInstance(getApplicationContext());
                param.put("custId", "" + instance.getUser().getId());
                param.put("page", "1");
                // Page 1 with a page size of 999 fetches the whole card list in one request, so
                // there is no load-more.
                param.put("pagesize", "999");
                HttpUtil.getInstance().httpPostHeaders("https://www.charging.example/chargingApi/charging-order/cardinfo/myCardList", param, new HttpUtil.ResultCallback() {
                    @Override
                    public void onError(String error) {
                        hideLoading();
                        toastError(error);
                        smlv.finishRefresh();
                    }

                    @Override
                    public void onSuccess(String result) {
                        hideLoading();
                        smlv.finishRefresh();
                        Log.e("MeFragment3", result);
                        Log.e("TESTmOTHLY", result);
                        if (!BaseApplication.isJSONValid(result)) {
                            toastError("系统内部错误！请稍后再试!code：333");
                            return;
                        }
                        if (!TextUtils.isEmpty(result)) {
                            MyCardList myCardList = new Gson().fromJson(result, MyCardList.class);
                            if (myCardList.getData() == null) {
                                toastError("数据加载出错！");
                                return;
                            }
                            List<MyCardList.DataBean> monthCars = new ArrayList<>();
                            for (int i = 0; i < myCardList.getData().size(); i++) {
                                // Status "2" cards are collected first. For example, statuses [5,
                                // 2, 1, 2] produce a list ordered [2, 2, 5], and the status 1 card
                                // is dropped.
                                if ("2".equals(myCardList.getData().get(i).getStatus())) {
                                    monthCars.add(myCardList.getData().get(i));
                                }
                            }
                            // Converting the cards to JSON and back gives list the same JSONObject
                            // form as the intent extra. list is replaced, so later taps index the
                            // refreshed cards.
                            list = JSON.parseArray((new Gson().toJson(monthCars)), JSONObject.class);

                            monthCars.clear();
                            for (int i = 0; i < myCardList.getData().size(); i++) {
                                // Status "5" cards are added after all status "2" cards.
                                if ("5".equals(myCardList.getData().get(i).getStatus())) {
                                    monthCars.add(myCardList.getData().get(i));
                                }
                            }
                            list.addAll(JSON.parseArray((new Gson().toJson(monthCars)), JSONObject.class));
                            monthCars.clear();
                            mothlyCardListAdapter.setDatas(list,true);
                        } else {
                            toastError("数据加载出错！");

                        }
                    }
                }, instance.getUser().getSignature());

            }
        });

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer so it posts no more hide messages after the screen is gone.
        timer.cancel();
    }

    /**
     * ktyk and next open the same card-opening screen; close hides the usage-count bar at once
     * instead of waiting for the timer.
     */
    @OnClick({R.id.backIv, R.id.close, R.id.ktyk, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.close:
                timesRl.setVisibility(View.GONE);
                break;
            case R.id.ktyk:
                startActivity(new Intent(getApplicationContext(), OpenMonthlyTypeActivity.class));
                break;
            case R.id.next:
                startActivity(new Intent(getApplicationContext(), OpenMonthlyTypeActivity.class));
                break;
        }
    }
}
