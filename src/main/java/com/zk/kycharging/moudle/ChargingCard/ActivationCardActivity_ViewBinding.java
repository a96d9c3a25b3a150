/*
 * Binds ActivationCardActivity's views and clicks. The constructor looks up each required view in
 * the source root and casts it into the target's field. It gives the four clickable views a
 * debouncing listener that forwards to onViewClicked, which dispatches on the view id. unbind
 * reverses this by clearing the fields and listeners, then dropping the target so a second call
 * throws.
 */
package com.zk.kycharging.moudle.ChargingCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.kycharging.R;
import com.zk.kycharging.wiget.CountDownM;

public class ActivationCardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private ActivationCardActivity target;

  private View backIvView;

  private View scanView;

  private View cdmIdentifyingCodeView;

  private View nextView;

  @UiThread
  public ActivationCardActivity_ViewBinding(ActivationCardActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivationCardActivity_ViewBinding(final ActivationCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    backIvView = view;
    // The debouncing listener filters rapid repeat clicks before delegating to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "field 'scan' and method 'onViewClicked'");
    target.scan = Utils.castView(view, R.id.scan, "field 'scan'", RelativeLayout.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three inputs are only read and written as fields and get no listener, so no separate
    // view reference is kept for them.
    target.cardnumber = Utils.findRequiredViewAsType(source, R.id.cardnumber, "field 'cardnumber'", EditText.class);
    target.phonenumber = Utils.findRequiredViewAsType(source, R.id.phonenumber, "field 'phonenumber'", EditText.class);
    target.checkCode = Utils.findRequiredViewAsType(source, R.id.checkCode, "field 'checkCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cdm_identifying_code, "field 'cdmIdentifyingCode' and method 'onViewClicked'");
    target.cdmIdentifyingCode = Utils.castView(view, R.id.cdm_identifying_code, "field 'cdmIdentifyingCode'", CountDownM.class);
    cdmIdentifyingCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before anything else, so a second unbind fails fast with
    // IllegalStateException.
    ActivationCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.scan = null;
    target.cardnumber = null;
    target.phonenumber = null;
    target.checkCode = null;
    target.cdmIdentifyingCode = null;
    target.next = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    backIvView.setOnClickListener(null);
    backIvView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    cdmIdentifyingCodeView.setOnClickListener(null);
    cdmIdentifyingCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
