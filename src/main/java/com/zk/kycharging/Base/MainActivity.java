/*
 * Main screen that hosts three tab fragments behind three bottom-menu views. init adds all three
 * to one container and marks home as selected, and each click swaps which fragment is visible.
 * Because of the base activity's hook order, initEvent runs before init. It calls
 * WifiHelper.delWifiForCharging, warns when location is off, and posts an activity report with the
 * stored user's signature. loaddata then starts the update check, whose response is read by the
 * inner parser. The back key exits only on a second press within two seconds.
 */
package com.zk.kycharging.Base;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.refactor.lib.colordialog.PromptDialog;

import com.alibaba.fastjson.JSON;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.Common.WifiHelper;
import com.zk.kycharging.R;
import com.zk.kycharging.moudle.Home.HomeFragment;
import com.zk.kycharging.moudle.Me.MeFragment;
import com.zk.kycharging.moudle.Message.MessageFragment;
import com.zk.kycharging.wiget.BottomMenu;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页面
 */

public class MainActivity extends BaseActivity {
    private HomeFragment homeFragment;
    private MeFragment meFragment;
    private MessageFragment messageFragment;
    /**
     * Holds the currently selected menu. Clicks are compared against it by reference to skip
     * reselecting the same tab.
     */
    private BottomMenu lastSelectMenu;
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;
    @BindView(R.id.bm_home)
    BottomMenu bmHome;
    @BindView(R.id.bm_find)
    BottomMenu bmFind;
    @BindView(R.id.bm_me)
    BottomMenu bmMe;
    int key = 0;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void findviews() {

    }

    @Override
    protected void loaddata() {

        checkupdate();

    }

    @Override
    protected void init() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        homeFragment = new HomeFragment();
        meFragment = new MeFragment();
        messageFragment = new MessageFragment();

        // Each menu keeps its own fragment, so the click handler can hide or show it without any
        // lookup table.
        bmHome.setFragment(homeFragment);
        bmMe.setFragment(meFragment);
        bmFind.setFragment(messageFragment);
        bmHome.selectMenu();

        // All three fragments share one container, so visibility, not replacement, decides which
        // tab is on screen.
        transaction.add(R.id.fragment_container, meFragment);
        transaction.add(R.id.fragment_container, homeFragment);
        transaction.add(R.id.fragment_container, messageFragment);
        transaction.commit();
        transaction.hide(messageFragment);
        transaction.hide(meFragment);
        lastSelectMenu = bmHome;

    }

    @Override
    protected void initEvent() {
        // Runs before init, so this happens before any fragment has been added.
        WifiHelper.delWifiForCharging(getApplicationContext());
        if (!isLocationEnabled()) {

            // Shown only when isLocationEnabled returns false. The single button just closes the
            // dialog and does not open settings.
            new PromptDialog(this)
                    .setDialogType(4)
                    .setAnimationEnable(true)
                    .setTitleText("\u5b9a\u4f4d\u4fe1\u606f\u83b7\u53d6\u5931\u8d25")
                    .setContentText("\u8bf7\u6253\u5f00\u5b9a\u4f4d\u670d\u52a1\u6216\u91cd\u65b0\u5f00\u5173\u5b9a\u4f4d\u670d\u52a1!\u5426\u5219\u5c06\u53ef\u80fd\u65e0\u6cd5\u5145\u7535\uff01")
                    .setPositiveListener("\u597d\u7684", new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        }


        uploaddata();

    }

    private void uploaddata() {
        // The request carries one form field, and the stored user's signature is passed as the
        // last argument. Both callbacks only call hideLoading and ignore the response.
        Map<String, String> params = new HashMap<>();

        GreenDaoManager mGreenDaoManager = GreenDaoManager.getInstance(this);
        params.put("source", "3");

        HttpUtil.getInstance().httpPostHeaders("https://charging.example/chargingApi//user/active/setActive", params,
                new HttpUtil.ResultCallback() {

                    @Override
                    public void onError(String msg) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(final String response) {
                        hideLoading();

                    }
                }, mGreenDaoManager.getUser().getSignature());
    }

    /**
     * On API 19 and later, any mode other than LOCATION_MODE_OFF counts as enabled, and a missing
     * setting yields false. Older versions count location as enabled when the allowed-providers
     * string is not empty.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode;
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            return false;
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    private long mExitTime;//声明一个long类型变量：用于存放上一点击“返回键”的时刻

    //监听是否点击了返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // mExitTime starts at 0, so the first press always shows the hint and records the time.
        // Pressing at 10000 ms and again at 11500 ms gives a gap of 1500, which is not above 2000,
        // so all activities are finished. Returning true consumes the key, so the default back
        // handling never closes this activity on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断用户是否点击了“返回键”
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                //与上次点击返回键时刻作差
                Toast.makeText(this, "\u4e24\u79d2\u5185\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", Toast.LENGTH_SHORT).show();
                //大于2000ms则认为是误操作，使用Toast进行提示
                mExitTime = System.currentTimeMillis();
                //并记录下本次点击“返回键”的时刻，以便下次进行判断
            } else {
                //小于2000ms则认为是用户确实希望退出程序，关闭所有Activity
                ActivityCollector.finishAll();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.bm_home, R.id.bm_find, R.id.bm_me})
    public void onViewClicked(View view) {
        // Tapping the already-selected tab does nothing and opens no transaction.
        if (view == lastSelectMenu)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (lastSelectMenu != null) {
            lastSelectMenu.unSelectMenu();
            // The old tab is hidden and the new one shown in the same transaction, which commits
            // only after both changes.
            transaction.hide(lastSelectMenu.getFragment());
        }
        BottomMenu bottomMenu = (BottomMenu) view;
        bottomMenu.selectMenu();
        transaction.show(bottomMenu.getFragment());
        lastSelectMenu = bottomMenu;
        // Switching tabs also closes any open keyboard.
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(MainActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        transaction.commit();
    }

    /**
     * 自定义更新解析器
     */
    public class CustomUpdateParser implements IUpdateParser {

        @Override
        public UpdateEntity parseJson(String json) throws Exception {
            UpdateEntity updateEntity = null;
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);
            // {versionId=1, updateStatus=1, downloadUrl=, apkSize=32243, modifyContent=, createTime=null, versionCode=1604102, versionName=1.6.4.1}

            if (jsonObject != null) {
                updateEntity = new UpdateEntity()
                        .setHasUpdate(jsonObject.getIntValue("updateStatus") != 0) //是否有更新（2 = 强制更新）
                        .setIsIgnorable(jsonObject.getIntValue("updateStatus") != 2) //是否可以忽略
                        .setVersionCode(jsonObject.getIntValue("versionCode"))//最新版本的版本码
                        .setVersionName(jsonObject.getString("versionName"))//最新版本的版本名
                        .setUpdateContent(jsonObject.getString("modifyContent"))//更新内容
                        .setDownloadUrl(jsonObject.getString("downloadUrl"))//下载地址
                        .setSize(jsonObject.getIntValue("apkSize") / 1024);//新版本安装包大小，方便下载前进行空间的判断

            }
            return updateEntity;

        }
    }

    public void checkupdate(){
        // Each call builds a new check against the version endpoint and uses a fresh
        // CustomUpdateParser to read the reply.
        XUpdate.newBuild(this)
                .updateUrl("https://www.charging-service.example/chargingApi/appsvc-user/version/checkVersion")
                .updateParser(new CustomUpdateParser())
                .update();
    }

}
