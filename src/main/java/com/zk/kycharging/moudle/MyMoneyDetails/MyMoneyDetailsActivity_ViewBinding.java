/*
 * Connects MyMoneyDetailsActivity to its layout: it finds the refresh layout, the back icon and
 * the list in a source view and assigns them to the activity's fields. It also routes clicks on
 * the back icon to onViewClicked() through a debouncing listener. unbind() undoes all of this and
 * may be called only once.
 */
package com.zk.kycharging.moudle.MyMoneyDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zk.kycharging.R;

public class MyMoneyDetailsActivity_ViewBinding implements Unbinder {
  private MyMoneyDetailsActivity target;

  /**
   * The back icon is kept here as well, so unbind() can still remove its click listener after the
   * activity's fields are cleared.
   */
  private View backIvView;

  @UiThread
  public MyMoneyDetailsActivity_ViewBinding(MyMoneyDetailsActivity target) {
    // The window's decor view is used as the source, so every id below is looked up in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMoneyDetailsActivity_ViewBinding(final MyMoneyDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // A missing backIv view fails here, with a message naming both the field and the click method
    // that need it.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.msg2 = Utils.findRequiredViewAsType(source, R.id.msg2, "field 'msg2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMoneyDetailsActivity target = this.target;
    // A second unbind() throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.backIv = null;
    target.msg2 = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
