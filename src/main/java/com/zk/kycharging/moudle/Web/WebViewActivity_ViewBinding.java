/*
 * ButterKnife binding for WebViewActivity: fills its headerLayout, backIv and wvWebview fields
 * from the given root. It sends a debounced backIv click to onViewClicked(), which takes no view
 * because only one view is bound to it. unbind() clears the three fields, removes that listener,
 * and throws if it runs twice.
 */
package com.zk.kycharging.moudle.Web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.kycharging.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View backIvView;

  /**
   * Uses the decor view, so it must run after the activity has its content view.
   */
  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.wvWebview = Utils.findRequiredViewAsType(source, R.id.wv_webview, "field 'wvWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLayout = null;
    target.backIv = null;
    target.wvWebview = null;

    // backIvView still holds the view after target.backIv is cleared, so the listener, which
    // captures the activity, can still be removed.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
