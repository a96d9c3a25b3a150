/*
 * View binder for MainActivity. The constructor looks up the container and the three bottom-menu
 * views inside the given root and assigns them to the activity's fields. It also routes clicks on
 * each menu to onViewClicked through a debouncing listener. unbind clears those fields and
 * listeners again.
 */
package com.zk.kycharging.Base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.kycharging.R;
import com.zk.kycharging.wiget.BottomMenu;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields have been cleared.
   */
  private View homeView;
  private View findView;
  private View meView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // The required lookups fail with the quoted description if the id is missing or the view has
    // the wrong type.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bm_home, "field 'bmHome' and method 'onViewClicked'");
    target.bmHome = Utils.castView(view, R.id.bm_home, "field 'bmHome'", BottomMenu.class);
    homeView = view;
    // All three menus share onViewClicked, which tells the tabs apart by the clicked view. The
    // debouncing listener filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bm_find, "field 'bmFind' and method 'onViewClicked'");
    target.bmFind = Utils.castView(view, R.id.bm_find, "field 'bmFind'", BottomMenu.class);
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bm_me, "field 'bmMe' and method 'onViewClicked'");
    target.bmMe = Utils.castView(view, R.id.bm_me, "field 'bmMe'", BottomMenu.class);
    meView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is set to null first, so a second unbind is caught here and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.bmHome = null;
    target.bmFind = null;
    target.bmMe = null;

    // Listeners are detached before the references are dropped, so later taps no longer reach the
    // activity.
    homeView.setOnClickListener(null);
    homeView = null;
    findView.setOnClickListener(null);
    findView = null;
    meView.setOnClickListener(null);
    meView = null;
  }
}
