/*
 * Displays the page whose address arrives in the "url" extra inside an embedded WebView, keeping
 * link navigation in that view and exposing a script object named "android" to the page. A page
 * that calls android.setToKen closes the screen, as does the back icon.
 */
package com.zk.kycharging.moudle.Web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.R;

public class WebViewActivity extends BaseActivity {


    @BindView(R.id.headerLayout)
    RelativeLayout headerLayout;
    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    @BindView(R.id.wv_webview)
    WebView wvWebview;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void loaddata() {

    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void findviews() {
        Intent intent=getIntent();
        wvWebview.loadUrl(intent.getStringExtra("url"));
        wvWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }
        });
        wvWebview.getSettings().setJavaScriptEnabled(true);
        wvWebview.addJavascriptInterface(new JavaS(this), "android");
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.backIv)
    public void onViewClicked() {
        finish();
    }
    /**
     * Inner class so its methods can call the activity's finish; the constructor's argument is not
     * stored.
     */
    public class JavaS{
        public JavaS(Activity activity) {

        }

        @JavascriptInterface
        public void setToKen(String toKen){
            finish();
        }
    }
}
