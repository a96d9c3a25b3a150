/*
 * Binds a NormalChargingActivity's views to its fields and forwards clicks on six of them to its
 * onViewClicked. The constructor finds each required view under the given root, casts it and
 * stores it. For the clickable ones it also keeps a private copy of the view, so unbind can detach
 * the listener. unbind clears all thirteen activity fields, then each listener, and throws if
 * called again.
 */
package com.zk.kycharging.moudle.Charing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.zk.kycharging.R;

public class NormalChargingActivity_ViewBinding implements Unbinder {
  private NormalChargingActivity target;

  /**
   * Each of these six is set once in the constructor and is used only by unbind, to remove the
   * listener it attached.
   */
  private View rowSecView;

  private View rowBottomBntView;

  private View backIvView;

  private View buyyuekaView;

  private View adView;

  private View colseadView;

  @UiThread
  public NormalChargingActivity_ViewBinding(NormalChargingActivity target) {
    // With no root given, the search covers the activity window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalChargingActivity_ViewBinding(final NormalChargingActivity target, View source) {
    this.target = target;

    View view;
    // Field names and ids differ here: rowFri reads R.id.chargingDetail_rowFri and
    // detailedDescription reads R.id.detailed_Description. Any lookup throws if an id is missing
    // or the view has a different class.
    target.rowFri = Utils.findRequiredViewAsType(source, R.id.chargingDetail_rowFri, "field 'rowFri'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.chargingDetail_rowSec, "field 'rowSec' and method 'onViewClicked'");
    target.rowSec = Utils.castView(view, R.id.chargingDetail_rowSec, "field 'rowSec'", SuperTextView.class);
    rowSecView = view;
    // Clicks pass through a debouncing listener, which ignores a click that arrives before the
    // previous one's re-enable has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rowBottom = Utils.findRequiredViewAsType(source, R.id.chargingDetail_rowBottom, "field 'rowBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chargingDetail_rowBottom_bnt, "field 'chargingDetail_rowBottom_bnt' and method 'onViewClicked'");
    target.chargingDetail_rowBottom_bnt = Utils.castView(view, R.id.chargingDetail_rowBottom_bnt, "field 'chargingDetail_rowBottom_bnt'", Button.class);
    rowBottomBntView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailedDescription = Utils.findRequiredViewAsType(source, R.id.detailed_Description, "field 'detailedDescription'", SuperTextView.class);
    target.chargingDetail_money = Utils.findRequiredViewAsType(source, R.id.chargingDetail_money, "field 'chargingDetail_money'", SuperTextView.class);
    // The flow tag layout gets a field but no listener from this binding.
    target.mSingleFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout_single_select, "field 'mSingleFlowTagLayout'", FlowTagLayout.class);
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titletx = Utils.findRequiredViewAsType(source, R.id.titletx, "field 'titletx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buyyueka, "field 'buyyueka' and method 'onViewClicked'");
    target.buyyueka = Utils.castView(view, R.id.buyyueka, "field 'buyyueka'", SuperTextView.class);
    buyyuekaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalChargingActivity target = this.target;
    // Checking before clearing makes a repeated unbind throw instead of silently nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowFri = null;
    target.rowSec = null;
    target.rowBottom = null;
    target.chargingDetail_rowBottom_bnt = null;
    target.detailedDescription = null;
    target.chargingDetail_money = null;
    target.mSingleFlowTagLayout = null;
    target.backIv = null;
    target.titletx = null;
    target.buyyueka = null;
    target.ad = null;
    target.colsead = null;
    target.ad_rl = null;

    // Every listener set in the constructor is removed here, since each captures the activity and
    // would keep it reachable from the view.
    rowSecView.setOnClickListener(null);
    rowSecView = null;
    rowBottomBntView.setOnClickListener(null);
    rowBottomBntView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    buyyuekaView.setOnClickListener(null);
    buyyuekaView = null;
    adView.setOnClickListener(null);
    adView = null;
    colseadView.setOnClickListener(null);
    colseadView = null;
  }
}
