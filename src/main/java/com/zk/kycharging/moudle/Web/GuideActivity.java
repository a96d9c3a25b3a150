/*
 * Help menu screen whose fields and click handler are wired by GuideActivity_ViewBinding. Each of
 * four rows opens a detail screen: two load fixed guide pages in WebViewActivity through the "url"
 * extra, and two open GuideTextActivity with a "type" extra that picks which text it shows. The
 * back icon closes the screen.
 */
package com.zk.kycharging.moudle.Web;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.R;

public class GuideActivity extends BaseActivity {


    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    @BindView(R.id.chargeguide)
    RelativeLayout chargeguide;
    @BindView(R.id.chargemoneyguide)
    RelativeLayout chargemoneyguide;
    @BindView(R.id.tipsguide)
    RelativeLayout tipsguide;
    @BindView(R.id.rebackguide)
    RelativeLayout rebackguide;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * The lifecycle hooks below are left empty; all behaviour comes from the click handler.
     */
    @Override
    protected void loaddata() {

    }

    @Override
    protected void findviews() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {

    }


    /**
     * One handler serves all five bound views, dispatching on the clicked view's id.
     */
    @OnClick({R.id.chargeguide, R.id.chargemoneyguide,R.id.rebackguide,R.id.tipsguide,R.id.backIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chargeguide:
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url","http://www.charging-guide.example/charging/charging/hm/#/pages/manual-detail01/manual-detail01");
                startActivity(intent);
                break;
            case R.id.chargemoneyguide:
                Intent intent1 = new Intent(getApplicationContext(), WebViewActivity.class);
                intent1.putExtra("url","http://www.charging-guide.example/charging/charging/hm/?#/pages/pay-agreement/pay-agreement");
                startActivity(intent1);
                break;
            case R.id.tipsguide:
                Intent intent2 = new Intent(getApplicationContext(), GuideTextActivity.class);
                // "3" and "4" must match the values GuideTextActivity compares against; any other
                // value leaves its text as the layout defines it.
                intent2.putExtra("type","3");
                startActivity(intent2);
                break;
            case R.id.rebackguide:
                Intent intent3 = new Intent(getApplicationContext(), GuideTextActivity.class);
                intent3.putExtra("type","4");
                startActivity(intent3);
                break;
            case R.id.backIv:
                finish();
                break;
        }
    }
}
