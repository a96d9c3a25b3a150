/*
 * A screen with two controls. The back image closes it. The other control opens the system Wi-Fi
 * settings page in a new task and then closes this screen. Its view fields and click routing are
 * set up by the matching view-binding class. The init, findviews, loaddata and initEvent hooks are
 * left empty.
 */
package com.zk.kycharging.InDeed;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.R;

public class HwWifiActivity extends BaseActivity {
    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    @BindView(R.id.gowifisetting)
    TextView gowifisetting;
    @Override
    protected int setLayoutId() {
        return  R.layout.activity_hw_wifi;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void findviews() {

    }

    @Override
    protected void loaddata() {

    }

    @Override
    protected void initEvent() {

    }


    /**
     * Both ids share this handler, so each case must match the id of the view that was clicked.
     */
    @OnClick({R.id.backIv, R.id.gowifisetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:

                finish();
                break;
            case R.id.gowifisetting:
                Intent intent = new Intent();
                // The settings page is started in a new task, apart from this app's own activity
                // stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Names the settings app's Wi-Fi page by explicit package and class. If the device
                // has no such activity, startActivity throws ActivityNotFoundException.
                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                intent.setComponent(cn);
                startActivity(intent);
                // Closing right after the launch keeps this screen off the back stack behind the
                // settings page.
                finish();
                break;
        }
    }
}
