/*
 * Binds ChargeDataLineActivity's chart and back icon by id. A click on the back icon calls the
 * no-argument onViewClicked, and unbind clears the fields and the listener again.
 */
package com.zk.kycharging.moudle.Charing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.kycharging.R;
import com.zk.kycharging.wiget.EchartView;

public class ChargeDataLineActivity_ViewBinding implements Unbinder {
  private ChargeDataLineActivity target;

  private View backIvView;

  @UiThread
  public ChargeDataLineActivity_ViewBinding(ChargeDataLineActivity target) {
    // Looks views up from the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeDataLineActivity_ViewBinding(final ChargeDataLineActivity target, View source) {
    this.target = target;

    View view;
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", EchartView.class);
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeDataLineActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.backIv = null;

    // Detaching the listener stops it from reaching the activity after unbind.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
