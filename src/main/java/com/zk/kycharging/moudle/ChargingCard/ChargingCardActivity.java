/*
 * Lists the user's charging cards and offers freezing, unfreezing and activation of a card.
 * loaddata calls loadcard, which posts a single page request and parses the reply with Gson into
 * MyChargingCard. When the code is "0", it replaces mydata and hands that list to the adapter.
 * findviews builds the adapter and an item-click handler that reads mydata by position, so mydata
 * must stay the list the adapter shows. The callback also uses chargingCardAdapter, so findviews
 * must create it before a response arrives.
 */
package com.zk.kycharging.moudle.ChargingCard;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.refactor.lib.colordialog.PromptDialog;

import com.google.gson.Gson;
import com.mylhyl.circledialog.CircleDialog;
import com.zk.kycharging.Adapter.ChargingCardAdapter;
import com.zk.kycharging.Adapter.WsbAdapter.WsbRvPureAdapter;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Base.BaseApplication;
import com.zk.kycharging.Bean.newversion.MyChargingCard;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChargingCardActivity extends BaseActivity {

    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    @BindView(R.id.upcard)
    TextView upcard;
    @BindView(R.id.details)
    TextView details;
    @BindView(R.id.rv)
    RecyclerView rv;
    ChargingCardAdapter chargingCardAdapter;
    /**
     * Starts empty and is replaced wholesale on each successful load; clicks index into it by
     * adapter position.
     */
    List<MyChargingCard.DataBean> mydata = new ArrayList<>();

    @Override
    protected void loaddata() {
        loadcard();
    }

    private void loadcard() {
        loading("加载中..");
        GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
        HashMap<String, String> params = new HashMap<>();
        // Page 1 with a page size of 999 fetches the whole list in one request.
        params.put("page", "1");
        params.put("pageSize", "999");
        HttpUtil.getInstance().httpPostHeaders("https://www.charging.example/chargingApi/charging-device/card/myChargingCardPage", params, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String error) {
                Log.e("ChargingCardActivity", error);
                hideLoading();
                toastError(error);
            }


            @Override
            public void onSuccess(String result) {
                Log.e("ChargingCardActivity", result);
                hideLoading();
                // Invalid JSON produces a fixed error with code 333. Loading is hidden before this
                // check, so every callback path clears it.
                if (!BaseApplication.isJSONValid(result)) {
                    toastError("系统内部错误！请稍后再试!code：333");
                } else {
                    if (!TextUtils.isEmpty(result)) {
                        MyChargingCard bean = new Gson().fromJson(result, MyChargingCard.class);
                        // Any code other than "0" leaves the list unchanged and shows no message.
                        if (bean.getCode().equals("0")) {
                            mydata = bean.getData();
                            chargingCardAdapter.setDatas(mydata, true);
                        }
                    }

                }
            }
        }, greenDaoManager.getUser().getSignature());
    }

    @Override
    protected void init() {

    }

    @Override
    protected void findviews() {
        chargingCardAdapter = new ChargingCardAdapter();
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv.setAdapter(chargingCardAdapter);
        chargingCardAdapter.setOnItemClickListener(new WsbRvPureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder h, final int position) {
                // A card with isUse 3 ignores clicks. With isUse 2 the dialog asks about
                // unfreezing and passes type "3"; any other value, such as 1, asks about freezing
                // and passes type "2".
                if(mydata.get(position).getIsUse()==3){
                    return;
                }
                new CircleDialog.Builder()
                        .setTitle("提示")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(getApplicationContext(),JieDongOrDongjieActivity.class);
                                // mydata is read again when the dialog is confirmed, using the
                                // captured position.
                                intent.putExtra("type", mydata.get(position).getIsUse() == 2 ? "3" : "2");
                                startActivity(intent);
                            }
                        })
                        .setText(mydata.get(position).getIsUse() == 2 ? "是否解冻该卡片？" : "是否冻结该卡片？")
                        .show(getSupportFragmentManager());
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_charging_card;
    }


    @OnClick({R.id.backIv, R.id.upcard, R.id.details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.upcard:
                Intent intent = new Intent(getApplicationContext(), ActivationCardActivity.class);
                // Type "1" keeps the phone field visible in ActivationCardActivity, so the user
                // must enter a number.
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.details:
                // An informational dialog with fixed usage steps; the positive button only
                // dismisses it.
                new PromptDialog(this)
                        .setDialogType(PromptDialog.DIALOG_TYPE_INFO)
                        .setAnimationEnable(true)
                        .setTitleText("使用说明")
                        .setContentText(
                                "1.请使用充电卡轻触刷卡机屏幕\n2.听到提示音后，确认屏幕上的充电卡\n3.填写插座编号和预充金额，点击确认，开启充电\n4.如有疑问请联系客服，电话：12300000000\n" )
                        .setPositiveListener("好的", new PromptDialog.OnPositiveListener() {
                            @Override
                            public void onClick(PromptDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
        }
    }
}
