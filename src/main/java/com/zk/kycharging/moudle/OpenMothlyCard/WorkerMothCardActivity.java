/*
 * Lets a user apply for a staff monthly card at a charging station, then hands off to the
 * card-selection screen. loaddata fetches the eligible stations into list. Tapping select opens a
 * dialog whose choice sets siteid, needCode and the sqc text, and the sqc watcher then swaps the
 * non-clickable banC label for the clickable banA submit button. Submitting first verifies the
 * staff member at the server, then loads the station's card packs and starts
 * SelectOpenMothlyCardActivity with the raw response and the typed staff fields. A separate
 * countdown button requests an SMS code for the typed phone.
 */
package com.zk.kycharging.moudle.OpenMothlyCard;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Base.BaseApplication;
import com.zk.kycharging.Bean.newversion.BaseType;
import com.zk.kycharging.Bean.newversion.CardPack;
import com.zk.kycharging.Bean.newversion.SiteBean;
import com.zk.kycharging.Bean.newversion.Sms;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.R;
import com.zk.kycharging.wiget.CountDownM;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkerMothCardActivity extends BaseActivity {

    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    @BindView(R.id.sqc)
    TextView sqc;
    @BindView(R.id.select)
    RelativeLayout select;
    @BindView(R.id.workername)
    EditText workername;
    @BindView(R.id.workernum)
    EditText workernum;
    @BindView(R.id.contactway)
    EditText contactway;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ban_a)
    TextView banA;
    /**
     * Filled by loaddata and read by showListDialog and setTextData. It stays empty until the
     * station request succeeds, so until then the dialog refuses to open.
     */
    List<SiteBean> list = new ArrayList<>();
    /**
     * Set from the chosen station's id in setTextData. If submit runs before any station is
     * chosen, stationId is sent as an empty string.
     */
    String siteid = "";
    @BindView(R.id.ban_c)
    TextView banC;
    @BindView(R.id.valicode)
    EditText valicode;
    @BindView(R.id.code_ll)
    LinearLayout codeLl;
    /**
     * Copied from the chosen station's staffSmsCheckEnable; only the value 1 shows the SMS code
     * row.
     */
    int needCode = 0;
    /**
     * Looked up by hand in findviews rather than bound by ButterKnife, and used by both watchers
     * set up in init.
     */
    CountDownM cdmIdentifyingCode;

    @Override
    protected void loaddata() {
        // Posts merchantId 1000 and cardType 2 with the stored user signature. Any error closes
        // the activity, since the screen cannot work without stations.
        HashMap<String, String> signParams = new HashMap<>();
        GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
        signParams.put("merchantId", "1000");
        signParams.put("cardType", "2");
        HttpUtil.getInstance().httpPostHeaders("https://www.charging.example/chargingApi/svc-device/station/findMonthCardStationList", signParams, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String error) {
                Log.e("TEST1234", error);
                finish();
            }

            @Override
            public void onSuccess(String response) {
                Log.e("TEST1234new", response);
                if (!BaseApplication.isJSONValid(response)) {
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<BaseType<List<SiteBean>>>() {
                }.getType();
                BaseType<List<SiteBean>> baseType = gson.fromJson(response, type);
                // A response with null data leaves the previous list in place instead of clearing
                // it.
                if (baseType.data != null) {
                    list = baseType.data;
                }
            }
        }, greenDaoManager.getUser().getSignature());
    }

    @Override
    protected void init() {

        sqc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the placeholder is shown, only banC is visible, and banC has no click
                // binding, so nothing can be submitted before a station is picked. Picking station
                // "A" sets both labels to the confirm text for "A", shows banA and hides banC.
                if (!"请选择".equals(sqc.getText().toString())) {
                    banC.setText("确认申请" + sqc.getText().toString() + "员工卡片");
                    banA.setText("确认申请" + sqc.getText().toString() + "员工卡片");
                    banA.setVisibility(View.VISIBLE);
                    banC.setVisibility(View.GONE);
                } else {
                    banC.setText(sqc.getText().toString());
                    banA.setText(sqc.getText().toString());
                    banA.setVisibility(View.GONE);
                    banC.setVisibility(View.VISIBLE);
                }
            }
        });

        contactway.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code button appears only at exactly 11 characters. For example, 10 digits,
                // or 12 after an extra keystroke, hides it and disables it again.
                if (contactway.getText().length() == 11){
                    cdmIdentifyingCode.setVisibility(View.VISIBLE);
                    cdmIdentifyingCode.setEnabled(true);
                }else {
                    cdmIdentifyingCode.setVisibility(View.GONE);
                    cdmIdentifyingCode.setEnabled(false);
                }

            }
        });

        if (cdmIdentifyingCode!=null){
            cdmIdentifyingCode.setOnClickListener(new CountDownM.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(contactway.getText().toString())) {
                        toastError("请先输入手机号！");
                    } else {
                        getCode();
                    }
                }
            });
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_worker_moth_card;
    }

    @Override
    protected void findviews() {
        cdmIdentifyingCode = findViewById(R.id.cdm_identifying_code);
    }

    @Override
    protected void initEvent() {
    }


    @OnClick({R.id.backIv, R.id.select, R.id.ban_a})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.select:
                showListDialog();
                break;
            case R.id.ban_a:
                // Only name, staff number and phone are checked here; the station and the SMS code
                // are left for the server to reject.
                if (TextUtils.isEmpty(workername.getText().toString()) || TextUtils.isEmpty(workernum.getText().toString()) || TextUtils.isEmpty(contactway.getText().toString())) {
                    toastError("请补全信息！");
                } else {
                    postWorkerMothlyCard();
                }
                break;
        }
    }

    /**
     * Posts the typed phone to the staff SMS endpoint. A reply code of 0 shows a success toast,
     * and any other code shows the server's msg.
     */
    private void getCode() {
        HashMap<String, String> signParams = new HashMap<>();
        GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
        signParams.put("phone", contactway.getText().toString());
        HttpUtil.getInstance().httpPostHeaders("https://www.charging.example/chargingApi/svc-common/smsVerify/sentStaffVerifyCode", signParams, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String error) {
                toastError(error);
            }

            @Override
            public void onSuccess(String response) {
                if (!BaseApplication.isJSONValid(response)) {
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }

                Gson gson = new Gson();
                Type type = new TypeToken<BaseType<Sms>>() {
                }.getType();
                BaseType<Sms> baseType = gson.fromJson(response, type);
                if (baseType.code == 0) {
                    toastSuccess("验证码发送成功！");

                } else {
                    toastError(baseType.msg);
                }
            }
        }, greenDaoManager.getUser().getSignature());

    }

    /**
     * Runs two requests in a chain: checkStaff, then the card-pack list for the same siteid. The
     * loading indicator opened here is hidden on every exit path in both callbacks, error, invalid
     * JSON, nonzero code and success.
     */
    private void postWorkerMothlyCard() {
        loading("加载中...");
        HashMap<String, String> signParams = new HashMap<>();
        GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
        signParams.put("stationId", "" + siteid);
        signParams.put("phone", contactway.getText().toString());
        signParams.put("source", "1");
        signParams.put("staffName", workername.getText().toString());
        signParams.put("staffNumber", workernum.getText().toString());
        // The code is sent whenever the field has text, even if the chosen station has hidden the
        // code row. A code typed for an earlier station is therefore still sent.
        if (!TextUtils.isEmpty(valicode.getText().toString())) {
            signParams.put("code", valicode.getText().toString());
        }
        HttpUtil.getInstance().httpPostHeaders("https://www.charging.example/chargingApi/svc-order/cardPack/checkStaff", signParams, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String error) {
                hideLoading();
                toastError(error);
            }

            @Override
            public void onSuccess(String response) {
                if (!BaseApplication.isJSONValid(response)) {
                    hideLoading();
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }

                Gson gson = new Gson();
                Type type = new TypeToken<BaseType<String>>() {
                }.getType();
                BaseType<String> baseType = gson.fromJson(response, type);
                // Only a checkStaff code of 0 goes on to the card-pack request; any other code
                // ends with the server's msg.
                if (baseType.code == 0) {

                    // staff verified: load the station's staff card packs
                    HttpUtil.getInstance().httpGetHeader("https://www.charging.example/chargingApi/svc-order/cardPack/findCardPackList?cardType=2&stationId=" + siteid, new HttpUtil.ResultCallback() {
                        @Override
                        public void onError(String error) {
                            hideLoading();
                            toastError(error);
                        }

                        @Override
                        public void onSuccess(String response) {
                            hideLoading();
                            Log.e("TEST1234",response);
                            // An empty body hides the loading indicator and shows nothing more.
                            if (!TextUtils.isEmpty(response)) {

                                if (!BaseApplication.isJSONValid(response)) {
                                    toastError("系统内部错误！请稍后再试!code：333");
                                    return;
                                }

                                CardPack cardPack = new Gson().fromJson(response, CardPack.class);
                                // CardPack carries its code as a string, so success here means "0"
                                // with a non-empty data list.
                                if (cardPack.getCode().equals("0") && cardPack.getData() != null && cardPack.getData().size() > 0) {


                                    Intent intent = new Intent(getApplicationContext(), SelectOpenMothlyCardActivity.class);
                                    // The next screen gets the unparsed JSON and parses it itself;
                                    // isstaff "1" marks this as a staff application.
                                    intent.putExtra("data", response);
                                    intent.putExtra("isstaff","1");
                                    intent.putExtra("phone",contactway.getText().toString());
                                    intent.putExtra("staffName",workername.getText().toString());
                                    intent.putExtra("staffNumber",workernum.getText().toString());
                                    startActivity(intent);
                                    // Closing this screen means Back from the selection screen
                                    // skips the staff form.
                                    finish();
                                } else {
                                    toastError("站点无月卡或数据异常");
                                }
                            }
                        }
                    }, greenDaoManager.getUser().getSignature());
                } else {
                    hideLoading();
                    toastError(baseType.msg);
                }
            }
        }, greenDaoManager.getUser().getSignature());
    }

    /**
     * The names array is built in list order, so a dialog position indexes list directly in
     * setTextData.
     */
    private void showListDialog() {
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i).getName();
        }
        if (list.size() == 0) {
            toastError("没有可选择站点！");
            return;
        }
        new CircleDialog.Builder()
                .setTitle("选择开通站点")
                .setItems(strings, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        setTextData(position);
                        return true;
                    }
                })
                .setGravity(Gravity.CENTER)
                .show(getSupportFragmentManager());
    }

    private void setTextData(int position) {
        sqc.setText(list.get(position).getName());
        siteid = "" + list.get(position).getId();
        // The row is hidden otherwise, but valicode keeps any text already typed.
        needCode = list.get(position).getStaffSmsCheckEnable();

        // the station requires an SMS code for staff cards
        if (needCode==1){
            codeLl.setVisibility(View.VISIBLE);
        }else {
            codeLl.setVisibility(View.GONE);
        }
    }
}
