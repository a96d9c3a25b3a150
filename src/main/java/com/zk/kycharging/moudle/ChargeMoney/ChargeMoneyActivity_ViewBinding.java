/*
 * Butter Knife binding for ChargeMoneyActivity. The constructor fills the two view fields and puts
 * debouncing click listeners that call onViewClicked on the back and pay views. unbind undoes all
 * of it, once. Views are looked up in the window's decor view unless a source view is passed.
 */
package com.zk.kycharging.moudle.ChargeMoney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.zk.kycharging.R;

public class ChargeMoneyActivity_ViewBinding implements Unbinder {
  private ChargeMoneyActivity target;

  private View backIvView;

  private View btnPayView;

  @UiThread
  public ChargeMoneyActivity_ViewBinding(ChargeMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeMoneyActivity_ViewBinding(final ChargeMoneyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout, so a
    // missing view fails at bind time.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
    backIvView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished with the
    // handled one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyTags = Utils.findRequiredViewAsType(source, R.id.money_tags, "field 'moneyTags'", FlowTagLayout.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    btnPayView = view;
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
    ChargeMoneyActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTags = null;
    target.moneyText = null;

    // Listeners are removed so that the views no longer reach the activity through them.
    backIvView.setOnClickListener(null);
    backIvView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
