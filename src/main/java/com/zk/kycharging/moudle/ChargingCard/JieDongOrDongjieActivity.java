/*
 * Lets the signed-in user change a charging card's state after SMS verification. The screen shows
 * the stored user's mobile number, requests a code for it, and submits that code together with the
 * state taken from the launching intent. The intent's type extra picks the wording: "3" gives the
 * unfreeze title and button, and any other value gives the freeze ones. The same extra is sent
 * unchanged as the state parameter. Tapping the countdown view requests a code, and tapping next
 * submits the change; both requests read the user from GreenDaoManager for the token.
 */
package com.zk.kycharging.moudle.ChargingCard;

import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.R;
import com.zk.kycharging.wiget.CountDownM;

import java.util.HashMap;

public class JieDongOrDongjieActivity extends BaseActivity {


    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    @BindView(R.id.titletx)
    TextView titletx;
    @BindView(R.id.changeTx)
    TextView changeTx;
    @BindView(R.id.phonenumbertx)
    TextView phonenumbertx;
    @BindView(R.id.checkCode)
    EditText checkCode;
    @BindView(R.id.cdm_identifying_code)
    CountDownM cdmIdentifyingCode;

    @BindView(R.id.next)
    TextView next;

    @Override
    protected void findviews() {
        GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
        // The type extra must be present: without it getStringExtra returns null and this equals
        // call throws.
        if (getIntent().getStringExtra("type").equals("3")){
            titletx.setText("解冻卡片");
            next.setText("立即解冻");
        }else {
            titletx.setText("冻结卡片");
            next.setText("立即冻结");
        }
        // The number sent by both requests is read back from this view, so it always comes from
        // the stored user rather than from typed input.
        phonenumbertx.setText(greenDaoManager.getUser().getMobile());
        cdmIdentifyingCode.setBackColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void init() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_jie_dong_or_dongjie;
    }

    @Override
    protected void loaddata() {

    }
    /**
     * Adjusts the hint above the number and then asks for a code; the request itself is made on
     * every tap.
     */
    private void getCheckCode(){
        if (changeTx.getText().equals("请获取验证码")){
            changeTx.setText("短信验证码已发送至");
        }

        getCode();
    }

    @Override
    protected void initEvent() {

    }
    @OnClick({R.id.backIv,R.id.cdm_identifying_code,R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.backIv:
                finish();
                break;
            case R.id.cdm_identifying_code:
                if (cdmIdentifyingCode!=null){
                    getCheckCode();
                }
                break;
            case R.id.next:
                jiedong();
                break;
        }
    }
    /**
     * Submits the state change. It stops with a toast when no code was typed. Otherwise it posts
     * the phone from the view, the type extra as state, the typed code and the user's signature,
     * and the signature is also passed as the call's last argument. A reply whose code field is
     * "0" shows its msg as success; any other code shows msg as an error.
     */
    private void jiedong(){
        if (TextUtils.isEmpty(checkCode.getText().toString())) {
            toastError("请输入验证码！");
            return;
        }
        GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("cardNo","");
        params.put("phone", phonenumbertx.getText().toString());
        params.put("state", getIntent().getStringExtra("type"));
        params.put("token", greenDaoManager.getUser().getSignature());
        params.put("validateCode", checkCode.getText().toString());
        HttpUtil.getInstance().httpPostHeaders("https://www.charging.example/chargingApi//charging-device/card/updateCardState", params, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String msg) {
                toastError(msg);
            }

            @Override
            public void onSuccess(String response) {
                Log.e("jiedong",response);
                JSONObject json = JSONObject.parseObject(response);
                if ("0".equals(json.getString("code"))) {
                    toastSuccess(json.getString("msg"));
                } else {
                    toastError(json.getString("msg"));
                }
            }
        },greenDaoManager.getUser().getSignature());

    }
    /**
     * Requests an SMS code for the displayed number; an empty number stops with a toast before any
     * request is made.
     */
    private void getCode(){
        if (TextUtils.isEmpty(phonenumbertx.getText().toString())) {
            toastError("请输入手机号");
            return;
        }
        GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phonenumbertx.getText().toString());
        HttpUtil.getInstance().httpPostHeaders("https://www.charging.example/chargingApi/charging-device/card/getTelCode", params, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String msg) {
                toastError(msg);
            }

            @Override
            public void onSuccess(String response) {
                // Success is recognised by comparing the whole reply body to one exact text. Any
                // other body, JSON included, is toasted as an error and the countdown is not
                // started.
                if (response.equals("短信发送成功！")) {
                    cdmIdentifyingCode.start();
                } else {
                    toastError(response);
                }
            }
        },greenDaoManager.getUser().getSignature());
    }
}
