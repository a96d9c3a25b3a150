/*
 * Connects a BindPhoneActivity to its layout by assigning ten views to the activity's fields. Six
 * of them get a click listener that forwards to onViewClicked, matching that method's id list.
 * References to those six views are kept here so that unbind can remove their listeners. The
 * activity's layout must be in place before construction, and unbind may run only once.
 */
package com.zk.kycharging.moudle.Me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.kycharging.R;
import com.zk.kycharging.wiget.CountDownM;
import com.zk.kycharging.wiget.EditTextWithDel;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, and the check in unbind depends on that.
   */
  private BindPhoneActivity target;

  /**
   * These six fields mirror the clickable views, so their listeners can be cleared even after the
   * activity's fields are nulled.
   */
  private View rebackClickView;

  private View textnextallowClickView;

  private View checkCodeClickView;

  private View cdmIdentifyingCodeClickView;

  private View loginClickView;

  private View getcodeClickView;

  /**
   * Uses the window's decor view as the search root, so it must run after the content view has
   * been set.
   */
  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing, naming the field and
    // method from this text; castView throws likewise if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.reback, "field 'reback' and method 'onViewClicked'");
    target.reback = Utils.castView(view, R.id.reback, "field 'reback'", RelativeLayout.class);
    rebackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.textnextallow, "field 'textnextallow' and method 'onViewClicked'");
    target.textnextallow = Utils.castView(view, R.id.textnextallow, "field 'textnextallow'", TextView.class);
    textnextallowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textnextban = Utils.findRequiredViewAsType(source, R.id.textnextban, "field 'textnextban'", TextView.class);
    target.notgetcode = Utils.findRequiredViewAsType(source, R.id.notgetcode, "field 'notgetcode'", RelativeLayout.class);
    // checkCode is an input field but still gets a click listener; its case in onViewClicked does
    // nothing.
    view = Utils.findRequiredView(source, R.id.checkCode, "field 'checkCode' and method 'onViewClicked'");
    target.checkCode = Utils.castView(view, R.id.checkCode, "field 'checkCode'", EditTextWithDel.class);
    checkCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cdm_identifying_code, "field 'cdmIdentifyingCode' and method 'onViewClicked'");
    // The countdown view gets a plain View click listener here that calls onViewClicked, and its
    // case there also does nothing.
    target.cdmIdentifyingCode = Utils.castView(view, R.id.cdm_identifying_code, "field 'cdmIdentifyingCode'", CountDownM.class);
    cdmIdentifyingCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.getcode, "field 'getcode' and method 'onViewClicked'");
    target.getcode = Utils.castView(view, R.id.getcode, "field 'getcode'", RelativeLayout.class);
    getcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every activity field and detaches all six listeners, which capture the activity, so
   * neither this object nor the views keep the activity reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call finds target null and throws, instead of touching references that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reback = null;
    target.phone = null;
    target.textnextallow = null;
    target.textnextban = null;
    target.notgetcode = null;
    target.checkCode = null;
    target.cdmIdentifyingCode = null;
    target.login = null;
    target.textloginban = null;
    target.getcode = null;

    // The listeners are removed through the retained view references, because the activity's
    // fields were set to null just above.
    rebackClickView.setOnClickListener(null);
    rebackClickView = null;
    textnextallowClickView.setOnClickListener(null);
    textnextallowClickView = null;
    checkCodeClickView.setOnClickListener(null);
    checkCodeClickView = null;
    cdmIdentifyingCodeClickView.setOnClickListener(null);
    cdmIdentifyingCodeClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    getcodeClickView.setOnClickListener(null);
    getcodeClickView = null;
  }
}
