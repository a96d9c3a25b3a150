/*
 * Connects the views of a ChargingNowActivity to its fields and later clears them. The constructor
 * looks up thirteen required views by id, under either the window's decor view or a given root,
 * and stores each one in the matching activity field. unbind then nulls those fields and forgets
 * the activity. No click listeners are attached here, so unbinding only drops references.
 * Construction has to happen after the activity's layout is in place, or the lookups fail.
 */
package com.zk.kycharging.moudle.Charing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.xui.widget.XUIWrapContentListView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.zk.kycharging.R;

public class ChargingNowActivity_ViewBinding implements Unbinder {
  private ChargingNowActivity target;

  /**
   * Uses the whole window decor view as the search root, so every id is looked up across the
   * activity's full layout.
   */
  @UiThread
  public ChargingNowActivity_ViewBinding(ChargingNowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargingNowActivity_ViewBinding(ChargingNowActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error.
    target.chargingInfo = Utils.findRequiredViewAsType(source, R.id.chargingInfo, "field 'chargingInfo'", XUIWrapContentListView.class);
    target.charging_cutDown = Utils.findRequiredViewAsType(source, R.id.charging_cutDown, "field 'charging_cutDown'", TextView.class);
    target.chargingDetail_rowBottom_bnt = Utils.findRequiredViewAsType(source, R.id.chargingDetail_rowBottom_bnt, "field 'chargingDetail_rowBottom_bnt'", Button.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    // Ids and field names do not always match: urlTitle reads R.id.urltitle, and charge_typetitle
    // below reads R.id.charge_typetitle3.
    target.urlTitle = Utils.findRequiredViewAsType(source, R.id.urltitle, "field 'urlTitle'", TextView.class);
    target.gotodetails = Utils.findRequiredViewAsType(source, R.id.gotodetails, "field 'gotodetails'", TextView.class);
    target.yiqingmokuai = Utils.findRequiredViewAsType(source, R.id.yiqingmokuai, "field 'yiqingmokuai'", RelativeLayout.class);
    target.charge_typetitle = Utils.findRequiredViewAsType(source, R.id.charge_typetitle3, "field 'charge_typetitle'", SuperTextView.class);
    target.charging_power = Utils.findRequiredViewAsType(source, R.id.charging_power, "field 'charging_power'", TextView.class);
    target.charging_power_rl = Utils.findRequiredViewAsType(source, R.id.charging_power_rl, "field 'charging_power_rl'", RelativeLayout.class);
    target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", TextView.class);
    target.times_rl = Utils.findRequiredViewAsType(source, R.id.times_rl, "field 'times_rl'", RelativeLayout.class);
    target.chargeline = Utils.findRequiredViewAsType(source, R.id.chargeline, "field 'chargeline'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingNowActivity target = this.target;
    // A second unbind call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargingInfo = null;
    target.charging_cutDown = null;
    target.chargingDetail_rowBottom_bnt = null;
    target.backIv = null;
    target.urlTitle = null;
    target.gotodetails = null;
    target.yiqingmokuai = null;
    target.charge_typetitle = null;
    target.charging_power = null;
    target.charging_power_rl = null;
    target.times = null;
    target.times_rl = null;
    target.chargeline = null;
  }
}
