/*
 * Connects HwWifiActivity to its layout. It looks up the two views by id, stores them in the
 * activity's fields, and sends clicks on either one to onViewClicked. unbind reverses all of this:
 * it clears the fields, removes the listeners and drops the stored views. It may run only once per
 * binding.
 */
package com.zk.kycharging.InDeed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.kycharging.R;

public class HwWifiActivity_ViewBinding implements Unbinder {
  private HwWifiActivity target;

  private View backIvView;
  private View gowifisettingView;

  @UiThread
  public HwWifiActivity_ViewBinding(HwWifiActivity target) {
    // With no root view given, the activity window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HwWifiActivity_ViewBinding(final HwWifiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string only
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    backIvView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two
    // settings screens or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gowifisetting, "field 'gowifisetting' and method 'onViewClicked'");
    target.gowifisetting = Utils.castView(view, R.id.gowifisetting, "field 'gowifisetting'", TextView.class);
    gowifisettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HwWifiActivity target = this.target;
    // target is nulled before the cleanup, so a second unbind fails here rather than calling
    // setOnClickListener on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.gowifisetting = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    gowifisettingView.setOnClickListener(null);
    gowifisettingView = null;
  }
}
