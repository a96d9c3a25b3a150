package com.zk.kycharging.moudle.OpenMothlyCard;

import android.view.View;
import android.widget.TextView;

import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.R;

/**
 * Shown instead of the charging screen when a plug is reserved for its station's staff (exclusive 1).
 * Extra stationName names the station; back closes it.
 */
public class OnlyWorkerActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_only_worker;
    }

    @Override
    protected void findviews() {
        TextView tip = findViewById(R.id.only_worker_tip);
        tip.setText(getString(R.string.only_worker_tip, getIntent().getStringExtra("stationName")));
        findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
}
