/*
 * Screen for sending free-text feedback. A text watcher keeps a remaining-characters label (out of
 * 200) up to date, the back icon closes the screen, and submit posts the content as JSON together
 * with the stored user's signature. A loading indicator is shown before the request and hidden in
 * both callbacks. The screen closes only when the server answers with exactly "ok".
 */
package com.zk.kycharging.moudle.FeedBack;

import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.R;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.text_count)
    TextView textCount;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_contentway)
    EditText etContentway;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void findviews() {
        // Runs after every edit and computes 200 minus the current length. The count can go
        // negative: 205 characters typed gives -5.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = 200;
                textCount.setText("剩余字数：" + (number - s.length()));
            }
        });


    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loaddata() {

    }

    /**
     * ButterKnife routes both ids to this method, so each case has to match one of the ids listed
     * in the annotation.
     */
    @OnClick({R.id.backIv, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.btn_submit:
                sendmessage();
                break;
        }
    }

    /**
     * Only the content field goes into the body, for example {"description":"text"}. The signature
     * from the stored user is passed as the last argument to httpPostJson. getUser() is
     * dereferenced directly, so a user record must already be stored, as LoginActivity does after
     * a successful login.
     */
    private void sendmessage() {
        loading("加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("description",mEtContent.getText().toString());
        GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
        HttpUtil.getInstance().httpPostJson("https://www.charging-service.example/chargingApi/service-user/mobilepage/savaFeedback", new Gson().toJson(map), new HttpUtil.ResultCallback() {
            @Override
            public void onError(String error) {
                hideLoading();
                toast(error);
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                // The body must equal "ok" exactly. Any other body is shown as an error toast and
                // the screen stays open so the user can retry.
                if ("ok".equals(response)) {
                    toastSuccess("提交成功！");
                    FeedBackActivity.this.finish();
                } else {
                    toastError(response);
                }
            }
        }, greenDaoManager.getUser().getSignature());

    }
}
