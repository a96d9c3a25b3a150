/*
 * Binds GuideTextActivity's back icon and text view from its layout and routes back-icon clicks to
 * onViewClicked; unbind clears both fields and the listener and may run only once.
 */
package com.zk.kycharging.moudle.Web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.kycharging.R;

public class GuideTextActivity_ViewBinding implements Unbinder {
  private GuideTextActivity target;

  private View backIvView;

  @UiThread
  public GuideTextActivity_ViewBinding(GuideTextActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideTextActivity_ViewBinding(final GuideTextActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    // The text view has no click handler, so only its field is assigned and no view reference is
    // kept for unbind.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.text = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
