/*
 * Login screen offering a phone number plus SMS code, or WeChat authorization. If a user with a
 * signature is already stored, it goes straight to MainActivity. Otherwise it shows a
 * non-cancelable agreement dialog with an embedded web page and asks for camera, storage and
 * location permissions. The "next" and "login" actions only become visible at 11 and 6 characters.
 * getCheckCode requests a code and starts the countdown, and gotologin stores the returned user
 * before opening MainActivity. A WeChat login finishes when a WxLoginEvent arrives on the
 * EventBus, which is registered in findviews and unregistered in onDestroy.
 */
package com.zk.kycharging.moudle.Login;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.refactor.lib.colordialog.PromptDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zk.kycharging.Base.ActivityCollector;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Base.BaseApplication;
import com.zk.kycharging.Base.MainActivity;
import com.zk.kycharging.Bean.WxLoginEvent;
import com.zk.kycharging.Bean.newversion.BaseType;
import com.zk.kycharging.Bean.newversion.LoginBean;
import com.zk.kycharging.Bean.newversion.VerifyCode;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.Common.NetState;
import com.zk.kycharging.R;
import com.zk.kycharging.dao.User;
import com.zk.kycharging.moudle.Web.WebViewActivity;
import com.zk.kycharging.wiget.CountDownM;
import com.zk.kycharging.wiget.DialogWeb;
import com.zk.kycharging.wiget.EditTextWithDel;
import com.zk.kycharging.wiget.YiQingDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.phone)
    EditTextWithDel phone;
    @BindView(R.id.checkCode)
    EditTextWithDel checkCode;
    @BindView(R.id.textloginban)
    TextView textloginban;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.textnextban)
    TextView textnextban;
    @BindView(R.id.textnextallow)
    TextView textnextallow;
    @BindView(R.id.getcode)
    RelativeLayout getcode;
    @BindView(R.id.notgetcode)
    RelativeLayout notgetcode;
    @BindView(R.id.testlogin)
    ImageView testlogin;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.wxlogin)
    ImageView wxlogin;
    @BindView(R.id.textConsignment)
    TextView textConsignment;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;
    YiQingDialog yiQingDialog;
    CountDownM cdmIdentifyingCode;
    private IWXAPI wxAPI;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed. A press more than 2000 ms after the last hint shows the hint
        // again; otherwise ActivityCollector closes every activity. For example, presses at 10000
        // and 11500 ms are 1500 ms apart, so the second one exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "两秒内再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityCollector.finishAll();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, not the digits. The enabled and disabled "next"
                // views are swapped rather than one button being enabled.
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
                // Same swap for login at exactly 6 characters. A shorter or longer code hides the
                // clickable login view again.
                if (s.length() == 6) {
                    textloginban.setVisibility(View.GONE);
                    login.setVisibility(View.VISIBLE);
                } else {
                    textloginban.setVisibility(View.VISIBLE);
                    login.setVisibility(View.GONE);
                }

            }
        });
        // Requested each time initEvent runs, and the granted handler does nothing. On denial, the
        // app's settings page opens in a new task, with a long toast saying charging is impossible
        // without the permissions.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Send the user to the app's settings page to grant the permissions
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "没有权限无法充电呦", Toast.LENGTH_LONG).show();
                    }

                })
                .start();

    }

    @Override
    protected void findviews() {
        // Registration has to happen before any WeChat login so that wxlogin can receive the
        // WxLoginEvent. It also comes before the early return, which keeps onDestroy's unregister
        // matched.
        EventBus.getDefault().register(this);
        wxAPI = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");
        GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());

        // Both the stored user and its signature must be non-null. The return skips building the
        // dialog and web view for a screen that is already finishing.
        if (null != greenDaoManager.getUser() && null != greenDaoManager.getUser().getSignature()) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            return;
        }

        View yanzheng = getLayoutInflater().inflate(R.layout.yinsilayout, null);
        // Cannot be dismissed by back or an outside touch, so it closes only through the two
        // buttons wired below.
        yiQingDialog = new YiQingDialog(this, 0, 0, yanzheng, R.style.DialogTheme);
        yiQingDialog.setCancelable(false);
        loading("加载中..");
        // The loading indicator is hidden in both branches. The agreement dialog is shown only
        // when NetState.isAvailableByPing reports true.
        if (NetState.isAvailableByPing("") == false) {
            hideLoading();
        } else {
            hideLoading();
            yiQingDialog.show();
        }
        RelativeLayout colsedialog = yanzheng.findViewById(R.id.colsedialog);
        colsedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yiQingDialog.dismiss();
                // Refusing the agreement exits the whole app, not just the dialog.
                ActivityCollector.finishAll();
            }
        });
        TextView gotodetails = yanzheng.findViewById(R.id.gotodetails);
        gotodetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yiQingDialog.dismiss();
            }
        });
        DialogWeb dialogWeb = yanzheng.findViewById(R.id.news_dialog_web);

        // Strip the page's header and extra elements once the agreement page has loaded
        dialogWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page load, two JavaScript functions are defined and run. They hide
                // the first header, remove the first h3 and first news-data element, and remove
                // the link at index 4 in the head. These index-based removals depend on the page
                // keeping that structure.
                view.loadUrl("javascript:function hideOther() {" +
                        "document.getElementsByTagName('body')[0].innerHTML;" +
                        "document.getElementsByTagName('header')[0].style.display='none';" +
                        "document.getElementsByTagName('h3')[0].remove();" +
                        "document.getElementsByClassName('news-data')[0].remove();" +
                        "}");
                view.loadUrl("javascript:hideOther();");
                view.loadUrl("javascript:function hideOther2() {" +
                        "document.getElementsByTagName('head')[0].innerHTML;" +
                        "document.getElementsByTagName('link')[4].remove();" +
                        "}");
                view.loadUrl("javascript:hideOther2();");
            }
        });
        // Enabled before loadUrl so the scripts injected in onPageFinished can run.
        dialogWeb.getSettings().setJavaScriptEnabled(true);
        dialogWeb.loadUrl("http://www.charging-service.example/charging/charging/hm/#/pages/user-agreement/user-agreement");
        cdmIdentifyingCode = findViewById(R.id.cdm_identifying_code);
        // The countdown's click listener is attached only when the layout contains that view; its
        // clicks request a new code.
        if (null != cdmIdentifyingCode) {
            cdmIdentifyingCode.setOnClickListener(new CountDownM.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCheckCode();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in findviews. Leaving the activity registered would keep it
        // referenced and receiving events after destruction.
        EventBus.getDefault().unregister(this);
        if (yiQingDialog != null) {
            yiQingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void loaddata() {

    }

    @OnClick({R.id.login, R.id.testlogin, R.id.text, R.id.textnextallow, R.id.wxlogin, R.id.textConsignment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text:
            // Both text links open the same agreement page in WebViewActivity, passed as the "url"
            // extra.
            case R.id.textConsignment:
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", "http://www.charging-service.example/charging/charging/hm/#/pages/user-agreement/user-agreement");
                startActivity(intent);
                break;
            case R.id.textnextallow:
                // Loading is shown here and hidden in getCheckCode's callbacks. The countdown path
                // calls getCheckCode without showing it first.
                loading("加载中...");
                getCheckCode();
                break;
            case R.id.wxlogin:
                wxloginmethod();
                break;
            case R.id.login:
                gotologin();
                break;
            case R.id.testlogin:
                testloginmethod();
                break;
        }
    }

    /**
     * Counts taps on the testlogin image. The dialog appears on exactly the fifth tap, and the
     * count goes back to 0 only when its button is pressed, so five more taps show it again.
     */
    int testLoginClicks = 0;

    private void testloginmethod() {
        testLoginClicks++;
        if (testLoginClicks == 5) {
            PromptDialog dialog = new PromptDialog(this);
            dialog.setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                    .setAnimationEnable(true)
                    .setTitleText("别点了")
                    .setContentText("这里什么也没有~")
                    .setPositiveListener("好的", new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            dialog.dismiss();
                            testLoginClicks=0;
                        }
                    });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Delivered on the main thread by EventBus. It only hides loading and opens MainActivity; this
     * method stores no user itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxlogin(WxLoginEvent wxLoginEvent) {
        hideLoading();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    private void wxloginmethod() {
        // Without WeChat installed only a toast is shown. Otherwise a SendAuth request with scope
        // snsapi_userinfo is sent, and loading stays visible until WxLoginEvent arrives.
        if (wxAPI.isWXAppInstalled()) {
            loading("微信登陆中..请稍等..");
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxAPI.sendReq(req);
        } else {
            hideLoading();
            toast("请先安装微信");
        }


    }

    /**
     * Posts phone, code and loginType "3" as form fields. Loading was not shown by this path, and
     * onError does not hide it.
     */
    private void gotologin() {
        Map<String, String> bean = new HashMap<>();
        bean.put("phone", phone.getText().toString());
        bean.put("code", checkCode.getText().toString());
        bean.put("loginType", "3");
        HttpUtil.getInstance().httpPost("https://www.charging-service.example/chargingApi/service-user/cust/phoneVerifyCodeLogin", bean, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String error) {
                toastError(error);
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                // Non-JSON bodies are rejected before Gson parsing, so fromJson below only sees
                // valid JSON.
                if (!BaseApplication.isJSONValid(response)) {
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }
                LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                // "0" means success. getCode() is dereferenced, so the response must carry a code
                // field.
                if (loginBean.getCode().equals("0")) {
                    /*******   登陆成功！缓存用户数据  *******/
                    GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
                    // Existing user records are cleared before the new one is inserted. The id is
                    // turned into a String by concatenation (42 becomes "42"), and the token
                    // becomes the signature that findviews checks on the next start.
                    greenDaoManager.clearUserDao();
                    User user = new User();
                    user.setId("" + loginBean.getData().getId());
                    user.setSignature(loginBean.getData().getToken());
                    user.setMobile(loginBean.getData().getPhone());
                    user.setUser_rank_name(loginBean.getData().getNickname());
                    user.setAvatar(loginBean.getData().getHeadimgurl());
                    user.setStudent("10000");

                    greenDaoManager.getUserDao().insert(user);
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    toast("" + loginBean.getMsg());
                }
            }
        });

    }

    /*******   发送短信验证码   *******/
    private void getCheckCode() {
        // Sends only the phone number. On code "0", the code-sent layout replaces the not-sent one
        // and the countdown starts.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone.getText().toString());
        HttpUtil.getInstance().httpPost("https://www.charging-service.example/chargingApi/service-common/smsVerify/sentLoginVerifyCode", map, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String error) {
                hideLoading();
                toast(error);
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                if (!BaseApplication.isJSONValid(response)) {
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }

                VerifyCode verifyCode = new Gson().fromJson(response, VerifyCode.class);
                if (verifyCode.getCode().equals("0")) {
                    toastSuccess("验证码已经发送!");
                    getcode.setVisibility(View.VISIBLE);
                    notgetcode.setVisibility(View.GONE);
                    // The countdown starts only after the server confirms the code was sent, so a
                    // failed request leaves the user free to retry at once.
                    cdmIdentifyingCode.start();
                    if (phone.getText().toString().equals("13800000000")) {
                        checkCode.setText(verifyCode.getData().getVerifyCode());
                    }
                } else {
                    // On failure the body is parsed again as BaseType<String> only to read msg for
                    // the error toast.
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseType<String>>() {
                    }.getType();
                    BaseType baseType = gson.fromJson(response, type);
                    toastError(baseType.msg);
                }
            }
        });
    }
}
