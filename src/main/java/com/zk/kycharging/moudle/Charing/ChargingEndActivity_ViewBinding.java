/*
 * Binds ChargingEndActivity's two lists, curve link, date label, bottom button and back icon by
 * id, and nulls those fields again in unbind. No click listeners are attached here; the activity
 * sets its own on the button, the back icon and the curve link.
 */
package com.zk.kycharging.moudle.Charing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xuexiang.xui.widget.XUIWrapContentListView;
import com.zk.kycharging.R;

public class ChargingEndActivity_ViewBinding implements Unbinder {
  private ChargingEndActivity target;

  @UiThread
  public ChargingEndActivity_ViewBinding(ChargingEndActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargingEndActivity_ViewBinding(ChargingEndActivity target, View source) {
    this.target = target;

    // Each lookup fails at binding time, naming the field, when the view is missing or of another
    // type.
    target.listItemView_1 = Utils.findRequiredViewAsType(source, R.id.chargingEnd_info_1, "field 'listItemView_1'", XUIWrapContentListView.class);
    target.chargeline = Utils.findRequiredViewAsType(source, R.id.chargeline, "field 'chargeline'", TextView.class);
    target.listItemView_2 = Utils.findRequiredViewAsType(source, R.id.chargingEnd_info_2, "field 'listItemView_2'", XUIWrapContentListView.class);
    target.chargingEnd_info_label = Utils.findRequiredViewAsType(source, R.id.chargingEnd_info_label, "field 'chargingEnd_info_label'", TextView.class);
    target.chargingEnd_rowBottom_bnt = Utils.findRequiredViewAsType(source, R.id.chargingEnd_rowBottom_bnt, "field 'chargingEnd_rowBottom_bnt'", Button.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingEndActivity target = this.target;
    // unbind runs once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listItemView_1 = null;
    target.chargeline = null;
    target.listItemView_2 = null;
    target.chargingEnd_info_label = null;
    target.chargingEnd_rowBottom_bnt = null;
    target.backIv = null;
  }
}
