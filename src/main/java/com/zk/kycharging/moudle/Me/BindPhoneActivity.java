/*
 * Binds a phone number to the signed-in user in two steps: it requests an SMS verification code
 * for the entered number, then submits the number together with that code. Text watchers on the
 * two inputs swap a disabled placeholder for an active button: the phone button appears at exactly
 * 11 characters and the submit button at exactly 6. Both requests go through HttpUtil, passing the
 * stored user's signature. Their callbacks parse the JSON reply with Gson and show either a
 * success toast or the server's message. A successful bind closes the screen.
 */
package com.zk.kycharging.moudle.Me;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Base.BaseApplication;
import com.zk.kycharging.Bean.newversion.BaseType;
import com.zk.kycharging.Bean.newversion.VerifyCode;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.R;
import com.zk.kycharging.wiget.CountDownM;
import com.zk.kycharging.wiget.EditTextWithDel;

import java.util.HashMap;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.reback)
    RelativeLayout reback;
    @BindView(R.id.phone)
    EditTextWithDel phone;
    @BindView(R.id.textnextallow)
    TextView textnextallow;
    @BindView(R.id.textnextban)
    TextView textnextban;
    @BindView(R.id.notgetcode)
    RelativeLayout notgetcode;
    @BindView(R.id.checkCode)
    EditTextWithDel checkCode;
    @BindView(R.id.cdm_identifying_code)
    CountDownM cdmIdentifyingCode;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.textloginban)
    TextView textloginban;
    @BindView(R.id.getcode)
    RelativeLayout getcode;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bind_phone;
    }

    /**
     * Registers the input watchers and the countdown view's own click callback. The bound fields
     * must be non-null when this runs, or the addTextChangedListener calls fail.
     */
    @Override
    protected void findviews() {
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, not the content. For example, 10 digits keep
                // textnextban visible, and typing one more digit shows textnextallow; any 11
                // characters would do the same.
                if (s.length() == 11) {
                    textnextallow.setVisibility(View.VISIBLE);
                    textnextban.setVisibility(View.GONE);
                } else {
                    textnextallow.setVisibility(View.GONE);
                    textnextban.setVisibility(View.VISIBLE);
                }
            }
        });
        checkCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code field uses the same toggle: only a length of exactly 6 shows login,
                // while 5 or 7 characters show textloginban.
                if (s.length() == 6) {
                    textloginban.setVisibility(View.GONE);
                    login.setVisibility(View.VISIBLE);
                } else {
                    textloginban.setVisibility(View.VISIBLE);
                    login.setVisibility(View.GONE);
                }
            }
        });
        // A tap on the countdown view requests a code directly, without the loading indicator that
        // the textnextallow path shows first.
        if (cdmIdentifyingCode != null) {
            cdmIdentifyingCode.setOnClickListener(new CountDownM.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCheckCode();
                }
            });
        }
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loaddata() {

    }

    /**
     * One handler serves every listed id. reback closes the screen, textnextallow shows loading
     * and then requests a code, and login submits the bind; the other ids do nothing.
     */
    @OnClick({R.id.reback, R.id.textnextallow, R.id.checkCode, R.id.cdm_identifying_code, R.id.login, R.id.getcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reback:
                finish();
                break;
            case R.id.textnextallow:
                // The indicator shown here is dismissed by hideLoading in either callback of the
                // request.
                loading("加载中...");
                getCheckCode();
                break;
            case R.id.checkCode:
                break;
            case R.id.cdm_identifying_code:
                break;
            case R.id.login:
                gotologin();
                break;
            case R.id.getcode:
                break;
        }
    }

    /**
     * Posts the current phone text under "phone". On a valid JSON reply with code "0", it swaps
     * notgetcode for getcode and starts the countdown. Any other code is parsed again as
     * BaseType<String> so that its msg can be shown.
     */
    private void getCheckCode() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("phone", phone.getText().toString());
        // The user's signature is read from GreenDaoManager at the moment the request is built,
        // and is sent along with the request.
        GreenDaoManager manager = GreenDaoManager.getInstance(getApplicationContext());
        HttpUtil.getInstance().httpPostHeaders("https://charging.example/chargingApi/common/smsVerify/sentBindingVerifyCode",
                maps, new HttpUtil.ResultCallback() {
                    @Override
                    public void onSuccess(String json) {
                        hideLoading();
                        Log.e("sentLoginVerifyCode", json);
                        // A reply that is not JSON stops here with a fixed error toast, before
                        // Gson is asked to parse it.
                        if (!BaseApplication.isJSONValid(json)) {
                            toastError("系统内部错误！请稍后再试!code：333");
                            return;
                        }
                        Gson gson = new Gson();
                        VerifyCode verifyCode = gson.fromJson(json, VerifyCode.class);
                        // The reply is read twice: first as VerifyCode to compare the code as a
                        // string, then, on failure, as BaseType<String> for its message.
                        if (verifyCode.getCode().equals("0")) {
                            toastSuccess("验证码已经发送!");
                            getcode.setVisibility(View.VISIBLE);
                            notgetcode.setVisibility(View.GONE);
                            cdmIdentifyingCode.start();
                        } else {
                            BaseType<String> refused = gson.fromJson(json, new TypeToken<BaseType<String>>() {
                            }.getType());
                            toastError(refused.msg);
                        }
                    }

                    // A transport error dismisses the loading indicator and shows the error text
                    // as a plain toast.
                    @Override
                    public void onError(String error) {
                        hideLoading();
                        toast(error);
                    }
                }, manager.getUser().getSignature());
    }

    /**
     * Sends both the phone and the entered code. A numeric code of 0 shows the server's message
     * and finishes the activity; any other code shows the message as an error and keeps the screen
     * open.
     */
    private void gotologin() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("phone", phone.getText().toString());
        maps.put("code", checkCode.getText().toString());
        GreenDaoManager manager = GreenDaoManager.getInstance(getApplicationContext());
        HttpUtil.getInstance().httpPostHeaders("https://charging.example/chargingApi/user/cust/userBindingPhone",
                maps, new HttpUtil.ResultCallback() {
                    @Override
                    public void onSuccess(String json) {
                        hideLoading();
                        Log.e("userBindingPhone", json);
                        if (!BaseApplication.isJSONValid(json)) {
                            toastError("系统内部错误！请稍后再试!code：333");
                            return;
                        }
                        Gson gson = new Gson();
                        BaseType<String> result = gson.fromJson(json, new TypeToken<BaseType<String>>() {
                        }.getType());
                        // Unlike the code request, this reply is parsed only once, as
                        // BaseType<String>, and its code is compared as an int.
                        if (result.code == 0) {
                            toastSuccess(result.msg);
                            finish();
                        } else {
                            toastError(result.msg);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading();
                        toast(error);
                    }
                }, manager.getUser().getSignature());
    }
}
