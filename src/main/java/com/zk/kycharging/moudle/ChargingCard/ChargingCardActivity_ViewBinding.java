/*
 * Binds ChargingCardActivity's views the same way as the other binding. The three clickable views
 * (back, activation and details) get debouncing listeners that forward to onViewClicked, and the
 * list view is only looked up and cast. unbind clears the fields and listeners and drops the
 * target, so a second call throws.
 */
package com.zk.kycharging.moudle.ChargingCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.kycharging.R;

public class ChargingCardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ChargingCardActivity target;

  private View backIvView;

  private View upcardView;

  private View detailsView;

  @UiThread
  public ChargingCardActivity_ViewBinding(ChargingCardActivity target) {
    // Uses the decor view as the root, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargingCardActivity_ViewBinding(final ChargingCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the message names the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upcard, "field 'upcard' and method 'onViewClicked'");
    target.upcard = Utils.castView(view, R.id.upcard, "field 'upcard'", TextView.class);
    upcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.details, "field 'details' and method 'onViewClicked'");
    target.details = Utils.castView(view, R.id.details, "field 'details'", TextView.class);
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list gets no click listener here; item clicks are handled through the adapter in
    // findviews.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingCardActivity target = this.target;
    // Guards against a repeated unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.upcard = null;
    target.details = null;
    target.rv = null;

    // Clearing the listeners breaks the references from the views back to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    upcardView.setOnClickListener(null);
    upcardView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
  }
}
