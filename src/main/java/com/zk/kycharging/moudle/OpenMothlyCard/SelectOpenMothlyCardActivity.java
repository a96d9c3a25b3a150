/*
 * Shows the card packs passed as JSON in the launching Intent's "data" extra, lets the user page
 * through them, and buys the shown one. loaddata fills three description lines and the price from
 * the first pack, and a page listener redoes this for each newly selected page. It also updates
 * moneynum and cardid for the new page. The buy button asks for confirmation, then posts cardid to
 * a staff or a regular endpoint. The choice depends on whether the "isstaff" extra equals "1".
 * Both replies are handled the same way: payType "1" finishes, any other opens a low-balance
 * dialog leading to recharge.
 */
package com.zk.kycharging.moudle.OpenMothlyCard;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.refactor.lib.colordialog.PromptDialog;

import com.google.gson.Gson;
import com.mylhyl.circledialog.CircleDialog;
import com.zk.kycharging.Adapter.MyViewpagerAdapter;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Bean.newversion.CardPack;
import com.zk.kycharging.Bean.newversion.RenewMyCard;
import com.zk.kycharging.Common.DateUtil;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.R;
import com.zk.kycharging.moudle.ChargeMoney.ChargeMoneyActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SelectOpenMothlyCardActivity extends BaseActivity {

    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.details1)
    TextView details1;
    @BindView(R.id.details2)
    TextView details2;
    @BindView(R.id.details3)
    TextView details3;
    @BindView(R.id.details4)
    TextView details4;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.buy)
    TextView buy;

    /**
     * Replaced by the packs from the Intent; loaddata reads index 0, so the extra must hold at
     * least one pack.
     */
    List<CardPack.DataBean> list = new ArrayList<>();

    /**
     * moneynum and cardid describe the pack on the current page; buycard sends cardid.
     */
    String moneynum = "";
    String cardid = "";

    String nextmothly;
    /**
     * Overwritten by the "isstaff" extra; a missing extra gives null, which is not "1", so the
     * regular purchase path is used.
     */
    String isStaff = "0";
    String today;
    /**
     * Formats the validity end date, e.g. a date in day 5 of month 3 becomes "yyyy-MM-dd" with
     * zero-padded fields.
     */
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_open_mothly_card;
    }

    @Override
    protected void loaddata() {
        Intent intent = getIntent();
        Gson gson = new Gson();
        Log.e("TEST1234t",intent.getStringExtra("data"));
        CardPack cardPack = gson.fromJson(intent.getStringExtra("data"), CardPack.class);
        isStaff = intent.getStringExtra("isstaff");
        list = cardPack.getData();

        SpannableString ss = new SpannableString("1.此卡片仅限使用于" + list.get(0).getStationStr() + "。");
        String numString;
        // A limit of -1 is shown as unlimited; any other value is shown as the remaining count.
        if (-1 != list.get(0).getLimitNum()){
            numString = "剩余次数：" + list.get(0).getLimitNum();
        }else {
            numString = "不限次数";
        }
        // This moment is captured once and reused by the page listener, so every pack's end date
        // counts from when the screen loaded.
        Date date=new Date(System.currentTimeMillis());
        today = DateUtil.getStringDate(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // End date is the load date plus validCycle days; with validCycle 30 the date moves 30
        // days ahead, and Calendar rolls over month and year ends.
        calendar.add(Calendar.DAY_OF_YEAR,list.get(0).getValidCycle());
        Date time = calendar.getTime();
        String dateString=sdf.format(time);
        SpannableString ss2 = new SpannableString("2.卡片生效期间，可充电" + numString + "。");
        SpannableString ss3 = new SpannableString("3.有效时间" + today + "至" + dateString + "。");

        // Start offsets equal the fixed prefix lengths: "1.此卡片仅限使用于" is 10 chars, "2.卡片生效期间，可充电"
        // is 12, "3.有效时间" is 6, so only the variable part and the closing "。" are colored.
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#0076fe"));
        ss.setSpan(fcs,10,ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss2.setSpan(fcs,12,ss2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss3.setSpan(fcs,6,ss3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        details1.setText(ss);
        details2.setText(ss2);
        details3.setText(ss3);

        moneynum  = ""+ list.get(0).getDiscountMoney();
        cardid  = ""+ list.get(0).getId();

        money.setText(moneynum);
        // The adapter gets the same list, so page index i maps to list.get(i) in the listener.
        MyViewpagerAdapter pagerAdapter = new MyViewpagerAdapter(this, list);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Rebuilds all three description lines for the new page exactly as loaddata does
                // for page 0, keeping the span offsets valid.
                SpannableString ss = new SpannableString("1.此卡片仅限使用于" + list.get(viewpager.getCurrentItem()).getStationStr() + "。");
                String numString;
                if (-1 != list.get(i).getLimitNum()){
                    numString = "剩余次数：" + list.get(i).getLimitNum();
                }else {
                    numString = "不限次数";
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_YEAR,list.get(i).getValidCycle());
                Date time = calendar.getTime();
                String dateString=sdf.format(time);
                SpannableString ss2 = new SpannableString("2.卡片生效期间，可充电" + numString + "。");
                SpannableString ss3 = new SpannableString("3.有效时间" + today + "至" + dateString + "。");

                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#0076fe"));
                ss.setSpan(fcs,10,ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss2.setSpan(fcs,12,ss2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss3.setSpan(fcs,6,ss3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                details1.setText(ss);
                details2.setText(ss2);
                details3.setText(ss3);

                // Updating cardid here is what makes buycard purchase the pack currently on
                // screen.
                moneynum  = ""+ list.get(viewpager.getCurrentItem()).getDiscountMoney();
                cardid  = ""+ list.get(viewpager.getCurrentItem()).getId();

                money.setText(moneynum);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    protected void findviews() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.backIv, R.id.buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.buy:
                gotopay();
                break;
        }
    }

    /**
     * Only the positive button starts the purchase; cancel just closes the dialog.
     */
    private void gotopay() {
        new CircleDialog.Builder()
                .setTitle("确认")
                .setText("确认购买该卡片吗？")
                .setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buycard();
                    }
                })
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }

    private void buycard() {
        // Each callback below hides this loading view first, so it is cleared on success, empty
        // reply and error.
        loading("购买中...");
        GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(SelectOpenMothlyCardActivity.this);
        HashMap<String, String> paramar = new HashMap<>();
        if ("1".equals(isStaff)){
            paramar.put("cardPackId", ""+ cardid);
            // Extras are concatenated with "", so a missing extra is sent as the text "null".
            paramar.put("phone", ""+ getIntent().getStringExtra("phone"));
            paramar.put("source", "1");
            paramar.put("staffName", "" + getIntent().getStringExtra("staffName"));
            paramar.put("staffNumber", "" + getIntent().getStringExtra("staffNumber"));
            HttpUtil.getInstance().httpPostHeaders("https://www.charging.example/chargingApi/demo-order/cardPack/buyStaffCardPack", paramar, new HttpUtil.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    hideLoading();
                    Log.e("WorkerMothCardActivity1", response);
                    // An empty reply returns without any message.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    Gson gson = new Gson();
                    RenewMyCard data = gson.fromJson(response, RenewMyCard.class);
                    // For code "0", payType "1" shows the returned body and closes; any other
                    // payType opens a dialog whose confirm opens ChargeMoneyActivity. Nonzero
                    // codes show nothing.
                    if (data.getCode().equals("0")) {
                        if (data.getData().getPayType().equals("1")) {
                            toast(data.getData().getBody());
                            finish();
                        } else {
                            new PromptDialog(SelectOpenMothlyCardActivity.this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                                    .setAnimationEnable(true)
                                    .setTitleText("余额不足")
                                    .setContentText("请前往充值")
                                    .setPositiveListener("确认", new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(getApplicationContext(), ChargeMoneyActivity.class);
                                            startActivity(intent);
                                        }
                                    }).show();
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // Errors keep the screen open so the user can retry the purchase.
                    hideLoading();
                    toastError(error);
                }
            }, greenDaoManager.getUser().getSignature());
        } else {
            // The regular purchase sends only the pack id and source, without phone or staff
            // fields.
            paramar.put("cardPackId", cardid);
            paramar.put("source", "1");
            HttpUtil.getInstance().httpPostHeaders("https://www.charging.example/chargingApi/demo-order/cardPack/buyCardPack", paramar, new HttpUtil.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    hideLoading();
                    Log.e("Test123456", response);
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    Gson gson = new Gson();
                    RenewMyCard data = gson.fromJson(response, RenewMyCard.class);
                    // Reply handling matches the staff branch: payType "1" finishes, any other
                    // payType offers recharge.
                    if (data.getCode().equals("0")) {
                        if (data.getData().getPayType().equals("1")) {
                            toast(data.getData().getBody());
                            finish();
                        } else {
                            new PromptDialog(SelectOpenMothlyCardActivity.this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                                    .setAnimationEnable(true)
                                    .setTitleText("余额不足")
                                    .setContentText("请前往充值")
                                    .setPositiveListener("确认", new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(getApplicationContext(), ChargeMoneyActivity.class);
                                            startActivity(intent);
                                        }
                                    }).show();
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    toastError(error);
                }
            }, greenDaoManager.getUser().getSignature());
        }
    }
}
