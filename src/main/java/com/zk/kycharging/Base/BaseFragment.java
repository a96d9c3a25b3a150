/*
 * Fragment version of the base activity. onCreateView inflates the subclass layout, creates two
 * HUDs on the host activity, hides the keyboard and locks the host to portrait. It then calls
 * findViews, initEvent, init and loadData in that order before returning the view. The loading,
 * toast and error helpers match the activity's, including the re-login dialog. requestNetWork is
 * declared for subclasses, but nothing in this class calls it.
 */
package com.zk.kycharging.Base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.moudle.Login.LoginActivity;
import com.zk.kycharging.wiget.SVP.SVProgressHUD;

/**
 * 基类Fragment
 */
public abstract class BaseFragment extends Fragment {
    private SVProgressHUD mSVProgressHUD; //loaing动画
    private SVProgressHUD mSVProgressHUDToast; //错误提示

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(setLayoutId(), container, false);
        mSVProgressHUD = new SVProgressHUD(getActivity());
        mSVProgressHUDToast = new SVProgressHUD(getActivity());
        // These two settings apply to the whole host activity's window, not just this fragment.
        // They use SOFT_INPUT_STATE_HIDDEN rather than the always-hidden mode of the base
        // activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The hooks run before onCreateView returns, when getView() is still null. So findViews
        // must look up controls from the view passed in.
        findViews(view);
        initEvent();
        init();
        loadData();


        return view;
    }

    /**
     * 设置布局
     *
     * @return
     */
    protected abstract int setLayoutId();

    /**
     * 控件的获取操作
     */
    protected abstract void findViews(View view);


    protected abstract void initEvent();

    protected abstract void loadData();

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * 请求网络
     */
    protected abstract void requestNetWork();


    public void loading(String message) {
        mSVProgressHUD.showWithStatus(message);
    }

    public void hideLoading() {
        if (mSVProgressHUD.isShowing())
            mSVProgressHUD.dismiss();
    }

    public void toastSuccess(String message) {
        toast(message);
    }

    public void toastError(String message) {
        // Same two exact strings as in the base activity. Any other message is shown on the error
        // HUD.
        if(message.equals("token\u8fc7\u671f")||message.equals("Token\u8fc7\u671f")){

            new PromptDialog(getActivity())
                    .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                    .setAnimationEnable(true)
                    .setTitleText("\u8b66\u544a")
                    .setContentText("token\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55")
                    .setPositiveListener("\u597d\u7684", new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            dialog.dismiss();
                            // The stored user is cleared through the host activity's context, then
                            // the login screen starts on top of the host.
                            GreenDaoManager.getInstance(getActivity()).clearUserDao();
                            startActivity(new Intent(getActivity(), LoginActivity.class));

                        }
                    }).show();
        }else {
            mSVProgressHUDToast.showErrorWithStatus(message);
        }
    }

    public boolean isLoading() {
        return mSVProgressHUD.isShowing();
    }

    public void toast(String message) {
        Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0); //设置toast在屏幕中间
        toast.show();
    }
}
