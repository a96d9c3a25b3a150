/*
 * Connects GuideActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each of five views by id, stores it both on the activity and in a private
 * field, and attaches a listener that forwards the click to onViewClicked. unbind reverses this
 * and may be called only once per instance.
 */
package com.zk.kycharging.moudle.Web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.kycharging.R;

public class GuideActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used to detect a second unbind call.
   */
  private GuideActivity target;

  /**
   * These references are kept so unbind can detach the listeners after the activity's fields have
   * been cleared.
   */
  private View backIvView;
  private View chargeguideView;
  private View chargemoneyguideView;
  private View tipsguideView;
  private View rebackguideView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Searches the whole window through its decor view, so the layout must already be set on the
    // activity for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // is not of the declared type; the description strings go into those error messages.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    backIvView = view;
    // The debouncing listener drops a click arriving before the previous one is re-enabled on the
    // next main-thread pass, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chargeguide, "field 'chargeguide' and method 'onViewClicked'");
    target.chargeguide = Utils.castView(view, R.id.chargeguide, "field 'chargeguide'", RelativeLayout.class);
    chargeguideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chargemoneyguide, "field 'chargemoneyguide' and method 'onViewClicked'");
    target.chargemoneyguide = Utils.castView(view, R.id.chargemoneyguide, "field 'chargemoneyguide'", RelativeLayout.class);
    chargemoneyguideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tipsguide, "field 'tipsguide' and method 'onViewClicked'");
    target.tipsguide = Utils.castView(view, R.id.tipsguide, "field 'tipsguide'", RelativeLayout.class);
    tipsguideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rebackguide, "field 'rebackguide' and method 'onViewClicked'");
    target.rebackguide = Utils.castView(view, R.id.rebackguide, "field 'rebackguide'", RelativeLayout.class);
    rebackguideView = view;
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
    GuideActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.chargeguide = null;
    target.chargemoneyguide = null;
    target.tipsguide = null;
    target.rebackguide = null;

    // Removing the listeners drops the anonymous classes' references to the activity so it can be
    // collected.
    backIvView.setOnClickListener(null);
    backIvView = null;
    chargeguideView.setOnClickListener(null);
    chargeguideView = null;
    chargemoneyguideView.setOnClickListener(null);
    chargemoneyguideView = null;
    tipsguideView.setOnClickListener(null);
    tipsguideView = null;
    rebackguideView.setOnClickListener(null);
    rebackguideView = null;
  }
}
