/*
 * Receives the WeChat SDK's callback for a sign-in request and turns a successful authorization
 * code into a local logged-in user. onCreate and onNewIntent hand each incoming intent to the SDK,
 * which calls back onReq or onResp on this activity. For a successful response, onResp posts the
 * code to the server's third-party login endpoint. A success reply replaces the stored user with
 * the returned account and broadcasts a WxLoginEvent. Every response, whatever its code, ends with
 * the activity finishing.
 */
package com.zk.kycharging.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zk.kycharging.Bean.WxLoginEvent;
import com.zk.kycharging.Bean.newversion.BaseType;
import com.zk.kycharging.Bean.newversion.WXLogin;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.dao.User;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI wxAPI;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument turns off the SDK's signature check for this API instance.
        wxAPI = WXAPIFactory.createWXAPI(this,APP_ID,false);
        wxAPI.registerApp(APP_ID);
        // handleIntent parses the launch intent and dispatches it to onReq or onResp, so all of
        // the login work starts from here.
        wxAPI.handleIntent(getIntent(), this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing instance is brought forward, the new intent arrives here rather than in
        // onCreate, so it must be dispatched too.
        wxAPI.handleIntent(intent, this);
    }
    @Override
    public void onReq(BaseReq baseReq) {
        Log.i(">>>>>>>>>>", "WXEntryActivity onReq:" + JSON.toJSONString(baseReq));
    }
    @Override
    public void onResp(BaseResp baseResp) {
        // result is only written to the log at the end of the method.
        String result = "";
        Log.e("Test1234",""+baseResp.errCode);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "登陆中";
                Toast.makeText(getApplicationContext(), "登陆中", Toast.LENGTH_LONG).show();
                // The cast assumes any successful response reaching this activity is a sign-in
                // (SendAuth) response; the code it carries is exchanged with the server for a
                // login.
                String code = ((SendAuth.Resp)baseResp).code;
                HashMap<String,String> datas = new HashMap<>();
                datas.put("code",code);
                // The form posted to the server holds exactly two fields: the auth code and a
                // fixed merchantId.
                datas.put("merchantId", "1000");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The manager is fetched before the request starts so the success callback
                        // can reuse it.
                        GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
                        HttpUtil.getInstance().httpPost("https://www.charging.example/chargingApi/app-user/weChat/thirdAuthLogin", datas, new HttpUtil.ResultCallback() {
                            @Override
                            public void onError(String error) {
                                Toast.makeText(getApplicationContext(),error,Toast.LENGTH_LONG).show();
                                Log.e("WXLOGINeer",error);
                            }

                            @Override
                            public void onSuccess(String reponse) {
                                Gson gson = new Gson();
                                BaseType<WXLogin> wxLoginBaseType = gson.fromJson(reponse, new TypeToken<BaseType<WXLogin>>() {
                                }.getType());
                                Log.e("WXLOGIN", "code: " + wxLoginBaseType.code);
                                // Only a response code of 0 counts as success; any other value
                                // leaves the stored user untouched.
                                if (wxLoginBaseType.code == 0){
                                    // Clearing the table first means the inserted row is the only
                                    // stored user after a login.
                                    greenDaoManager.clearUserDao();
                                    User user = new User();
                                    user.setId("" + wxLoginBaseType.data.getId());
                                    user.setSignature(wxLoginBaseType.data.getToken());
                                    user.setMobile(wxLoginBaseType.data.getPhone()+"");
                                    user.setUser_rank_name(wxLoginBaseType.data.getNickname());
                                    user.setAvatar(wxLoginBaseType.data.getHeadimgurl());
                                    user.setStudent("10000");
                                    greenDaoManager.getUserDao().insert(user);
                                    // Subscribers to WxLoginEvent learn from this event that a new
                                    // user row exists.
                                    EventBus.getDefault().post(new WxLoginEvent());
                                }else {
                                    // On failure the whole raw response body is shown to the user.
                                    Toast.makeText(getApplicationContext(),reponse,Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                });
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "发送取消";
                Toast.makeText(getApplicationContext(), "请求取消", Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "发送被拒绝";
                Toast.makeText(getApplicationContext(), "发送被拒绝", Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = "不支持错误";
                Toast.makeText(getApplicationContext(), "不支持错误", Toast.LENGTH_LONG).show();
                break;
            // Any other error code only sets the log message; no toast is shown.
            default:
                result = "发送返回";
                break;
        }
        Log.i("<<<<<<<<<<<<<<", result);
        // finish is called in every branch, including ERR_OK, without waiting for the HTTP
        // callback, so the toasts inside that callback are built from the application context
        // rather than this activity.
        finish();
    }
}
