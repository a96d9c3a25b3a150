/*
 * Lists the three card choices and a back button, and sends every tap to the activity's single
 * onClick. That method starts the matching screen on top of this one, so leaving that screen
 * returns here.
 */
package com.zk.kycharging.moudle.OpenMothlyCard;

import android.content.Intent;
import android.view.View;

import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.R;

/**
 * Chooses how to open a card: a user monthly card, a staff card or a redeem code.
 */
public class OpenMonthlyTypeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_open_monthly_type;
    }

    @Override
    protected void findviews() {
        findViewById(R.id.backIv).setOnClickListener(this);
        findViewById(R.id.user_card).setOnClickListener(this);
        findViewById(R.id.worker_card).setOnClickListener(this);
        findViewById(R.id.repay_code).setOnClickListener(this);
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

    @Override
    public void onClick(View view) {
        // Only the four ids registered in findviews arrive here; back closes this screen, and the
        // other three each start one screen by class and leave this one open.
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.user_card:
                startActivity(new Intent(getApplicationContext(), UserBhActivity.class));
                break;
            case R.id.worker_card:
                startActivity(new Intent(getApplicationContext(), WorkerMothCardActivity.class));
                break;
            case R.id.repay_code:
                startActivity(new Intent(getApplicationContext(), RepayCodeActivity.class));
                break;
        }
    }
}
