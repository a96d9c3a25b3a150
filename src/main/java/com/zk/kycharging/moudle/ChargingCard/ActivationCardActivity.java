/*
 * Lets the user bind a charging card by entering or scanning its number, requesting an SMS code
 * for a phone number, and submitting the card number, phone and code to the server. Scanning opens
 * the QR capture screen once runtime permissions are granted. Its result comes back through
 * onActivityResult with request code 19, is reposted as a CardCodeEvent on EventBus, and EventQr
 * copies the text after the last "code=" into the card field. The activity registers with EventBus
 * in findviews and unregisters in onDestroy. Both network calls pass the stored user's signature
 * as the last argument of httpPostHeaders.
 */
package com.zk.kycharging.moudle.ChargingCard;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Bean.newversion.CardCodeEvent;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.R;
import com.zk.kycharging.moudle.QRCode.android.CaptureActivity;
import com.zk.kycharging.moudle.QRCode.bean.ZxingConfig;
import com.zk.kycharging.wiget.CountDownM;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivationCardActivity extends BaseActivity {
    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    @BindView(R.id.scan)
    RelativeLayout scan;
    @BindView(R.id.cardnumber)
    EditText cardnumber;
    @BindView(R.id.phonenumber)
    EditText phonenumber;
    @BindView(R.id.checkCode)
    EditText checkCode;
    @BindView(R.id.cdm_identifying_code)
    CountDownM cdmIdentifyingCode;
    @BindView(R.id.next)
    TextView next;
    /**
     * Card code taken from the last accepted scan; only EventQr writes it.
     */
    String code;

    /**
     * Runs on the main thread because it writes to an EditText. For a payload with the expected
     * prefix that ends in "?code=123456", substringAfterLast yields "123456". If "code=" is absent
     * it yields the empty string and the field is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventQr(CardCodeEvent myQrcodeEvent) {
        if (myQrcodeEvent.getQrdata().startsWith("http://www.charging.example/charging/mob")) {
            code = StringUtils.substringAfterLast(myQrcodeEvent.getQrdata(), "code=");
            cardnumber.setText(code);
        } else {
            toastError("未能识别到示例充电二维码");
        }
    }

    @Override
    protected void loaddata() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void findviews() {
        // Registration must happen before a scan result is reposted, or EventQr never receives it;
        // it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Type "2" hides the phone field but still fills it from the stored user, so the emptiness
        // checks in getCode and activation pass. ChargingCardActivity launches with "1", which
        // leaves the field visible and empty.
        if (getIntent().getStringExtra("type").equals("2")) {
            phonenumber.setVisibility(View.GONE);
            phonenumber.setText(GreenDaoManager.getInstance(getApplicationContext()).getUser().getMobile());
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_activation_card;
    }


    @OnClick({R.id.backIv, R.id.scan, R.id.cdm_identifying_code, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.scan:
                // Camera, storage and both location permissions are requested together. The
                // capture screen opens only if all of them are granted; otherwise the denied
                // branch runs.
                AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                Intent intent = new Intent(getApplicationContext(), CaptureActivity.class);
                                // The "card" extra and request code 19 pair with the requestCode
                                // check in onActivityResult.
                                intent.putExtra("card", 1);
                                ZxingConfig config = new ZxingConfig();
                                config.setFullScreenScan(false);
                                intent.putExtra("zxingConfig", config);
                                startActivityForResult(intent, 19);
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // On denial the app's system settings page opens so permissions
                                // can be granted by hand. A long toast explains that charging
                                // needs them.
                                Uri packageURI = Uri.parse("package:" + getApplicationContext().getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                Toast.makeText(getApplicationContext(), "没有权限无法充电哦", Toast.LENGTH_LONG).show();
                            }
                        }).start();
                break;
            case R.id.cdm_identifying_code:
                getCode();
                break;
            case R.id.next:
                activation();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 19 with non-null data is forwarded. The prefix check
        // is left to EventQr.
        if (resultCode == RESULT_OK) {
            if (requestCode == 19) {
                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    EventBus.getDefault().post(new CardCodeEvent(content));
                }
            }
        }
    }

    private void getCode() {
        // A phone number is required before the request is sent. The countdown starts only when
        // the server text exactly equals the success message; any other text is shown as an error.
        if (TextUtils.isEmpty(phonenumber.getText().toString())) {
            toastError("请输入手机号");
        } else {
            GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
            HashMap<String, String> param = new HashMap<>();
            param.put("phone", phonenumber.getText().toString());
            HttpUtil.getInstance().httpPostHeaders("https://www.charging.example/chargingApi/charging-device/card/getTelCode", param, new HttpUtil.ResultCallback() {
                @Override
                public void onError(String error) {
                    toastError(error);
                }

                @Override
                public void onSuccess(String result) {
                    if (result.equals("短信发送成功！")) {
                        cdmIdentifyingCode.start();
                    } else {
                        toastError(result);
                    }
                }
            }, greenDaoManager.getUser().getSignature());
        }
    }

    private void activation() {
        //doActivateCard
        if (!TextUtils.isEmpty(phonenumber.getText().toString()) && !TextUtils.isEmpty(cardnumber.getText().toString()) && !TextUtils.isEmpty(checkCode.getText().toString())) {
            GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
            HashMap<String, String> param = new HashMap<>();
            param.put("cardNo", cardnumber.getText().toString());
            param.put("phone", phonenumber.getText().toString());
            param.put("token", greenDaoManager.getUser().getSignature());
            param.put("validateCode", checkCode.getText().toString());
            HttpUtil.getInstance().httpPostHeaders("https://www.charging.example/chargingApi/charging-device/card/doActivateCard", param, new HttpUtil.ResultCallback() {
                @Override
                public void onError(String error) {
                    toastError(error);
                }

                @Override
                public void onSuccess(String result) {
                    // Any successful response is shown to the user as a toast and closes the
                    // screen; its content is not inspected.
                    Log.e("activation", result);
                    toast(result);
                    finish();
                }
            }, greenDaoManager.getUser().getSignature());
        } else {
            toastError("请补全信息！");
        }
    }
}
