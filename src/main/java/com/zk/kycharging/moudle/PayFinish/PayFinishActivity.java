/*
 * A plain confirmation screen with no data to load; the base lifecycle hooks stay empty, and its
 * only behaviour is the click binding below.
 */
package com.zk.kycharging.moudle.PayFinish;

import android.view.View;

import butterknife.OnClick;

import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.R;

/**
 * Shown by WXPayEntryActivity when WeChat reports the payment done; both buttons close it.
 */
public class PayFinishActivity extends BaseActivity {
    @Override
    protected int setLayoutId() {
        return R.layout.activity_pay_finish;
    }

    @Override
    protected void findviews() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void loaddata() {

    }

    /**
     * The view argument is ignored because both ids lead to finish().
     */
    @OnClick({R.id.backIv, R.id.btn_finish})
    public void onViewClicked(View view) {
        finish();
    }
}
