/*
 * Binds RepayCodeActivity's views by id and sends taps on backIv, select and banA to onViewClicked
 * through debouncing listeners. The single-argument constructor uses the activity's decor view as
 * the search root. The three clickable views are kept in fields so unbind can detach their
 * listeners. unbind clears every binding and may run only once.
 */
package com.zk.kycharging.moudle.OpenMothlyCard;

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

public class RepayCodeActivity_ViewBinding implements Unbinder {
  private RepayCodeActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View backIvView;

  private View selectView;

  private View banAView;

  @UiThread
  public RepayCodeActivity_ViewBinding(RepayCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepayCodeActivity_ViewBinding(final RepayCodeActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup throws if the layout has no view with this id, so a missing
    // id fails at bind time, not on first use.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    backIvView = view;
    // The debouncing listener drops a tap that arrives while a previous tap's click is still being
    // handled, so fast double taps on back or banA trigger one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.select, "field 'select' and method 'onViewClicked'");
    target.select = Utils.castView(view, R.id.select, "field 'select'", RelativeLayout.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ban_a, "field 'banA' and method 'onViewClicked'");
    target.banA = Utils.castView(view, R.id.ban_a, "field 'banA'", TextView.class);
    banAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banC = Utils.findRequiredViewAsType(source, R.id.ban_c, "field 'banC'", TextView.class);
    target.sqc = Utils.findRequiredViewAsType(source, R.id.sqc, "field 'sqc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepayCodeActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.codeEt = null;
    target.select = null;
    target.banA = null;
    target.banC = null;
    target.sqc = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    banAView.setOnClickListener(null);
    banAView = null;
  }
}
