/*
 * ButterKnife binding for MyMothCardActivity. The constructor looks up each view by id in the
 * given root and stores it in the activity's matching field. It also gives backIv, close, ktyk and
 * next a debounced listener that forwards to the single onViewClicked(View), which therefore has
 * to tell the four apart by the view it receives. unbind() undoes this: it clears the activity's
 * fields, then detaches the four listeners, and it may run only once per binding.
 */
package com.zk.kycharging.moudle.MyMonthCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zk.kycharging.R;

public class MyMothCardActivity_ViewBinding implements Unbinder {
  private MyMothCardActivity target;

  /**
   * Kept apart from target.backIv so that unbind can still reach the view and remove its listener
   * after the activity's fields are cleared; the same holds for the three view fields below.
   */
  private View backIvView;

  private View closeView;

  private View ktykView;

  private View nextView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set; a
   * missing id makes the lookup fail instead of leaving a null field.
   */
  @UiThread
  public MyMothCardActivity_ViewBinding(MyMothCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMothCardActivity_ViewBinding(final MyMothCardActivity target, View source) {
    this.target = target;

    View view;
    target.monthly_card_list = Utils.findRequiredViewAsType(source, R.id.monthly_card_list, "field 'monthly_card_list'", ListView.class);
    // One lookup serves both the field and the click: castView checks that the found view is an
    // AppCompatImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", TextView.class);
    target.timesRl = Utils.findRequiredViewAsType(source, R.id.times_rl, "field 'timesRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", RelativeLayout.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smlv = Utils.findRequiredViewAsType(source, R.id.smlv, "field 'smlv'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ktyk, "field 'ktyk' and method 'onViewClicked'");
    target.ktyk = Utils.castView(view, R.id.ktyk, "field 'ktyk'", TextView.class);
    ktykView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.card_rv = Utils.findRequiredViewAsType(source, R.id.card_rv, "field 'card_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second unbind() hit the
    // IllegalStateException instead of clearing the views twice.
    MyMothCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthly_card_list = null;
    target.backIv = null;
    target.times = null;
    target.timesRl = null;
    target.close = null;
    target.smlv = null;
    target.ktyk = null;
    target.next = null;
    target.card_rv = null;

    // Listeners are removed after the fields; dropping them releases the anonymous listeners,
    // which capture the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    ktykView.setOnClickListener(null);
    ktykView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
