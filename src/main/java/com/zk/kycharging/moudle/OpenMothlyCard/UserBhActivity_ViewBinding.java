/*
 * Connects the station picker's views to UserBhActivity's fields. Four of them, backIv, select,
 * userbh_ll and ban_a, are wired to onViewClicked through debounced listeners, while sqc, name and
 * banC are bound without click handling. Each required id is looked up under the given root and
 * cast to its field type, and a missing id stops binding with an error. unbind() nulls the fields,
 * clears the four listeners and may run only once.
 */
package com.zk.kycharging.moudle.OpenMothlyCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.kycharging.R;

public class UserBhActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); null means the bindings are already released.
   */
  private UserBhActivity target;

  private View backIvView;

  private View selectView;

  private View userbhLlView;

  private View banAView;

  @UiThread
  public UserBhActivity_ViewBinding(UserBhActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBhActivity_ViewBinding(final UserBhActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the handler so that a missing id is reported with
    // both.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sqc = Utils.findRequiredViewAsType(source, R.id.sqc, "field 'sqc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select, "field 'select' and method 'onViewClicked'");
    target.select = Utils.castView(view, R.id.select, "field 'select'", RelativeLayout.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userbh_ll, "field 'userbhLl' and method 'onViewClicked'");
    target.userbhLl = Utils.castView(view, R.id.userbh_ll, "field 'userbhLl'", LinearLayout.class);
    userbhLlView = view;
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
    // banC gets no listener, so only ban_a can start a purchase from the bottom bar.
    target.banC = Utils.findRequiredViewAsType(source, R.id.ban_c, "field 'banC'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBhActivity target = this.target;
    // A second call throws rather than clearing again, because this.target is nulled right after
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.sqc = null;
    target.select = null;
    target.name = null;
    target.userbhLl = null;
    target.banA = null;
    target.banC = null;

    // The saved view references are the only remaining way to reach these views once the fields
    // are nulled, so the listeners that point back at the activity are removed here.
    backIvView.setOnClickListener(null);
    backIvView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    userbhLlView.setOnClickListener(null);
    userbhLlView = null;
    banAView.setOnClickListener(null);
    banAView = null;
  }
}
