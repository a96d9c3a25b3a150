/*
 * Binds a MonthlyChargingActivity's views to its fields and routes clicks on six of them to the
 * activity's onViewClicked. The constructor looks up each required view and stores it in a field.
 * For the clickable ones it also keeps the view in a private field, so unbind can detach the
 * listener later. Two clickable views, iv_add and iv_sub, have no activity field and are reachable
 * only through addView and subView. unbind nulls the activity fields, removes every listener it
 * set, and can run only once.
 */
package com.zk.kycharging.moudle.Charing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.zk.kycharging.R;

public class MonthlyChargingActivity_ViewBinding implements Unbinder {
  private MonthlyChargingActivity target;

  /**
   * Views kept only so unbind can remove their click listeners; each is set in the constructor and
   * nulled by unbind.
   */
  private View backIvView;

  private View startButtonView;

  private View adView;

  private View colseadView;

  private View addView;

  private View subView;

  @UiThread
  public MonthlyChargingActivity_ViewBinding(MonthlyChargingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthlyChargingActivity_ViewBinding(final MonthlyChargingActivity target, View source) {
    this.target = target;

    View view;
    target.monthly_card_charging_plug = Utils.findRequiredViewAsType(source, R.id.monthly_card_charging_plug, "field 'monthly_card_charging_plug'", SuperTextView.class);
    target.titletx = Utils.findRequiredViewAsType(source, R.id.titletx, "field 'titletx'", TextView.class);
    target.monthly_card_charging_datetime = Utils.findRequiredViewAsType(source, R.id.monthly_card_charging_datetime, "field 'monthly_card_charging_datetime'", SuperTextView.class);
    target.monthly_card_charging_preferential_interest = Utils.findRequiredViewAsType(source, R.id.monthly_card_charging_preferential_interest, "field 'monthly_card_charging_preferential_interest'", SuperTextView.class);
    target.monthly_card_charging_precharge_time = Utils.findRequiredViewAsType(source, R.id.monthly_card_charging_precharge_time, "field 'monthly_card_charging_precharge_time'", EditText.class);
    // findRequiredView throws if the id is missing, and castView throws if the found view is not
    // the requested class. The description names both the field and the handler, so either failure
    // can be traced.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    backIvView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread, so near-simultaneous taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views share one handler; onViewClicked receives the clicked view so it can tell
        // them apart by id.
        target.onViewClicked(p0);
      }
    });
    target.card_info = Utils.findRequiredViewAsType(source, R.id.card_info, "field 'card_info'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.monthly_card_charging_start_bnt, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.monthly_card_charging_start_bnt, "field 'button'", Button.class);
    startButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.feeRule_tx = Utils.findRequiredViewAsType(source, R.id.feeRule_tx, "field 'feeRule_tx'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.ad, "field 'ad' and method 'onViewClicked'");
    target.ad = Utils.castView(view, R.id.ad, "field 'ad'", ImageView.class);
    adView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.colsead, "field 'colsead' and method 'onViewClicked'");
    target.colsead = Utils.castView(view, R.id.colsead, "field 'colsead'", ImageView.class);
    colseadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ad_rl = Utils.findRequiredViewAsType(source, R.id.ad_rl, "field 'ad_rl'", RelativeLayout.class);
    // Only the view is kept here, with no field on the activity, so the click handler is the only
    // consumer of this id.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sub, "method 'onViewClicked'");
    subView = view;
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
    MonthlyChargingActivity target = this.target;
    // A second call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthly_card_charging_plug = null;
    target.titletx = null;
    target.monthly_card_charging_datetime = null;
    target.monthly_card_charging_preferential_interest = null;
    target.monthly_card_charging_precharge_time = null;
    target.backIv = null;
    target.card_info = null;
    target.button = null;
    target.feeRule_tx = null;
    target.ad = null;
    target.colsead = null;
    target.ad_rl = null;

    // Listeners are removed as well as fields cleared, because each listener holds the activity
    // and would otherwise keep it reachable through the view.
    backIvView.setOnClickListener(null);
    backIvView = null;
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    adView.setOnClickListener(null);
    adView = null;
    colseadView.setOnClickListener(null);
    colseadView = null;
    addView.setOnClickListener(null);
    addView = null;
    subView.setOnClickListener(null);
    subView = null;
  }
}
