/*
 * Wires a LoginActivity to its layout: the constructor looks up twelve views by id, stores each in
 * the activity's fields, and gives six of them a click listener that forwards to the activity's
 * single onViewClicked handler. Those six clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners later. The constructor must run after the
 * activity's content view is set. unbind may be called only once, because a second call throws.
 */
package com.zk.kycharging.moudle.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.kycharging.R;
import com.zk.kycharging.wiget.EditTextWithDel;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and that is how a repeated
   * unbind is detected.
   */
  private LoginActivity target;

  /**
   * Each view that carries a listener is kept here as well, so unbind can clear its listener after
   * the activity's fields have been nulled.
   */
  private View textnextallowClickView;

  private View loginClickView;

  private View textConsignmentClickView;

  private View wxloginClickView;

  private View textClickView;

  private View testloginClickView;

  /**
   * This form searches the whole window decor view as the root, so every id must already be in the
   * window hierarchy when it runs.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the requested class,
    // and the quoted text names the field in that error.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditTextWithDel.class);
    // A clickable view is fetched as a plain View and then cast, so one reference serves both the
    // field assignment and the listener registration.
    view = Utils.findRequiredView(source, R.id.textnextallow, "field 'textnextallow' and method 'onViewClicked'");
    target.textnextallow = Utils.castView(view, R.id.textnextallow, "field 'textnextallow'", TextView.class);
    textnextallowClickView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share one handler, and the activity tells them apart by the id
        // of the view passed in p0.
        target.onViewClicked(p0);
      }
    });
    target.textnextban = Utils.findRequiredViewAsType(source, R.id.textnextban, "field 'textnextban'", TextView.class);
    target.notgetcode = Utils.findRequiredViewAsType(source, R.id.notgetcode, "field 'notgetcode'", RelativeLayout.class);
    target.checkCode = Utils.findRequiredViewAsType(source, R.id.checkCode, "field 'checkCode'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textloginban = Utils.findRequiredViewAsType(source, R.id.textloginban, "field 'textloginban'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textConsignment, "field 'textConsignment' and method 'onViewClicked'");
    target.textConsignment = Utils.castView(view, R.id.textConsignment, "field 'textConsignment'", TextView.class);
    textConsignmentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.getcode = Utils.findRequiredViewAsType(source, R.id.getcode, "field 'getcode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.wxlogin, "field 'wxlogin' and method 'onViewClicked'");
    target.wxlogin = Utils.castView(view, R.id.wxlogin, "field 'wxlogin'", ImageView.class);
    wxloginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text, "field 'text' and method 'onViewClicked'");
    target.text = Utils.castView(view, R.id.text, "field 'text'", TextView.class);
    textClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.testlogin, "field 'testlogin' and method 'onViewClicked'");
    target.testlogin = Utils.castView(view, R.id.testlogin, "field 'testlogin'", ImageView.class);
    testloginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the activity and every view reference, so a destroyed activity is not kept reachable
   * through this object or its listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes any later call fail here rather than dereference views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.textnextallow = null;
    target.textnextban = null;
    target.notgetcode = null;
    target.checkCode = null;
    target.login = null;
    target.textloginban = null;
    target.textConsignment = null;
    target.getcode = null;
    target.wxlogin = null;
    target.text = null;
    target.testlogin = null;

    // The anonymous listeners capture target, so removing them breaks the reference chain from
    // view to listener to activity.
    textnextallowClickView.setOnClickListener(null);
    textnextallowClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    textConsignmentClickView.setOnClickListener(null);
    textConsignmentClickView = null;
    wxloginClickView.setOnClickListener(null);
    wxloginClickView = null;
    textClickView.setOnClickListener(null);
    textClickView = null;
    testloginClickView.setOnClickListener(null);
    testloginClickView = null;
  }
}
