/*
 * Base activity that gives every screen the same startup sequence. It inflates the subclass
 * layout, applies the UI theme and registers the activity in the activity stack. Then it hides the
 * keyboard, locks the screen to portrait, binds views and creates two progress HUDs. Only after
 * that does it call findviews, initEvent, init and loaddata in that order. It also offers loading,
 * toast and error helpers: one pair of error texts opens a re-login dialog instead of an error
 * HUD. The activity leaves the stack again in onDestroy.
 */
package com.zk.kycharging.Base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.refactor.lib.colordialog.PromptDialog;

import com.xuexiang.xui.XUI;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.moudle.Login.LoginActivity;
import com.zk.kycharging.wiget.SVP.SVProgressHUD;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * 基类Activity
 * 所有Activity需要继承于此
 */
@SuppressLint("Registered")
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Stays null when onCreate finishes early on a brought-to-front launch, because the HUDs are
     * created only after that check.
     */
    private SVProgressHUD mSVProgressHUD; //loaing动画
    private SVProgressHUD mSVProgressHUDToast; //错误提示
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置根布局
        setContentView(setLayoutId());
        XUI.initTheme(this);
        // Registration comes before the early finish below, so an instance closed there still
        // passes through onDestroy and is removed from the stack again.
        ActivityCollector.addActivity(this);//添加至Activity堆栈
        //禁止APP创建两次实例
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            // A launch that only brought an existing task to the front closes this instance at
            // once. None of the setup below runs, including the four subclass hooks.
            finish();
            return;
        }
        //禁止弹出系统键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        //禁止横向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binding must follow setContentView so the views exist, and must precede the hooks so
        // @BindView fields are already filled when subclasses use them.
        ButterKnife.bind(this);//ButterKnife必须实现
        mSVProgressHUD = new SVProgressHUD(this);
        mSVProgressHUDToast = new SVProgressHUD(this);
        // Subclass hooks run in a fixed order: view lookup, event wiring, initialisation, then
        // data loading. Each may rely on the ones before it.
        findviews(); //findviews
        initEvent(); //initEvent
        init(); //init
        loaddata(); //loaddata
    }

    @Override
    public Resources getResources() {
        // Every resource lookup first reapplies the AutoSize global density conversion to the base
        // resources, then returns those same resources.
        AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));
        return super.getResources();
    }

    protected abstract int setLayoutId(); //布局LayoutId

    protected abstract void initEvent(); //事件绑定

    protected abstract void findviews(); //控件的获取操作

    protected abstract void init(); //初始化

    protected abstract void loaddata(); //加载数据请求


    public void loading(String message) {
        mSVProgressHUD.showWithStatus(message);
    }

    public void hideLoading() {
        // Dismissing is guarded so that calling this when nothing is shown does nothing.
        if (mSVProgressHUD.isShowing())
            mSVProgressHUD.dismiss();
    }

    public void toastSuccess(String message) {
        toast(message);
    }

    public void toastError(String message) {
        // Only two exact strings, differing just in the case of the first letter, take the dialog
        // path. Any other text, including one with extra spaces, goes to the error HUD.
        if(message.equals("token\u8fc7\u671f")||message.equals("Token\u8fc7\u671f")){

            new PromptDialog(this)
                    .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                    .setAnimationEnable(true)
                    .setTitleText("\u8b66\u544a")
                    .setContentText("token\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55")
                    .setPositiveListener("\u597d\u7684", new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            dialog.dismiss();
                            // The stored user is cleared before the login screen starts. The
                            // current activity is not finished, so it stays below the login screen
                            // in the back stack.
                            GreenDaoManager.getInstance(getApplicationContext()).clearUserDao();
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));

                        }
                    }).show();
        }else {
            // Errors go to a separate HUD instance from the loading one, so each can be shown or
            // dismissed independently.
            mSVProgressHUDToast.showErrorWithStatus(message);
        }
    }

    public boolean isLoading() {
        return mSVProgressHUD.isShowing();
    }

    public void toast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0); //设置toast在屏幕中间
        toast.show();
    }

    /**
     * 打开另外一个页面带参数
     *
     * @param activity
     * @param bundle
     * @param requestCode
     */
    public void openActivityResult(Class<?> activity, Bundle bundle, int requestCode) {
        // A null bundle is allowed and simply sends no extras. The result comes back through
        // onActivityResult with the given requestCode.
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden against this window before the activity is removed from the stack
        // and the superclass tears it down.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        ActivityCollector.removeActivity(this);//从Activity堆栈中移除
        super.onDestroy();
    }
}
