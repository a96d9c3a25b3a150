/*
 * Connects the month-card purchase screen's views to its activity fields and click handling. The
 * two-argument constructor looks up each required view by id under the given root and casts it
 * into the matching field. It routes taps on the back icon and the buy button through debounced
 * listeners to the activity's onViewClicked. unbind() may run once after binding; it clears the
 * fields and detaches both listeners.
 */
package com.zk.kycharging.moudle.OpenMothlyCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.kycharging.R;

public class SelectOpenMothlyCardActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterwards marks the binding as released, so a second unbind()
   * throws.
   */
  private SelectOpenMothlyCardActivity target;

  private View backIvView;

  private View buyView;

  @UiThread
  public SelectOpenMothlyCardActivity_ViewBinding(SelectOpenMothlyCardActivity target) {
    // Uses the window's decor view as the search root, so every bound id must already be in the
    // content the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectOpenMothlyCardActivity_ViewBinding(final SelectOpenMothlyCardActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView throws an error naming the field and method instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    backIvView = view;
    // Debounced, so a rapid double tap is collapsed and does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.details1 = Utils.findRequiredViewAsType(source, R.id.details1, "field 'details1'", TextView.class);
    target.details2 = Utils.findRequiredViewAsType(source, R.id.details2, "field 'details2'", TextView.class);
    target.details3 = Utils.findRequiredViewAsType(source, R.id.details3, "field 'details3'", TextView.class);
    target.details4 = Utils.findRequiredViewAsType(source, R.id.details4, "field 'details4'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onViewClicked'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOpenMothlyCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.details1 = null;
    target.details2 = null;
    target.details3 = null;
    target.details4 = null;
    target.title = null;
    target.money = null;
    target.buy = null;
    target.viewpager = null;

    // Listeners are removed through the kept view references, because the activity fields were
    // just nulled and can no longer reach these views.
    backIvView.setOnClickListener(null);
    backIvView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
