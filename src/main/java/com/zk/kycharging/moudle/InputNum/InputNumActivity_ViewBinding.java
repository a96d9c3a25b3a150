/*
 * Binds InputNumActivity's six views: backIv, inputnumberEdt, textnextban, textnextallow, getHelp
 * and ad. Three of them (backIv, textnextallow and getHelp) forward debounced clicks to the
 * activity's onViewClicked and are also kept in the *View fields. unbind nulls all six activity
 * fields, removes the three listeners and throws IllegalStateException if called again.
 */
package com.zk.kycharging.moudle.InputNum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.kycharging.R;
import com.zk.kycharging.wiget.CustomEditText;

public class InputNumActivity_ViewBinding implements Unbinder {
  private InputNumActivity target;

  private View backIvView;

  private View textnextallowView;

  private View getHelpView;

  @UiThread
  public InputNumActivity_ViewBinding(InputNumActivity target) {
    // Using the decor view as the source means every id is looked up across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputNumActivity_ViewBinding(final InputNumActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The view under inputnumber_edt must be a CustomEditText; findRequiredViewAsType throws if it
    // is any other class.
    target.inputnumberEdt = Utils.findRequiredViewAsType(source, R.id.inputnumber_edt, "field 'inputnumberEdt'", CustomEditText.class);
    // textnextban gets no listener, so only textnextallow of the two "next" views reaches
    // onViewClicked.
    target.textnextban = Utils.findRequiredViewAsType(source, R.id.textnextban, "field 'textnextban'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textnextallow, "field 'textnextallow' and method 'onViewClicked'");
    target.textnextallow = Utils.castView(view, R.id.textnextallow, "field 'textnextallow'", TextView.class);
    textnextallowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.getHelp, "field 'getHelp' and method 'onViewClicked'");
    target.getHelp = Utils.castView(view, R.id.getHelp, "field 'getHelp'", TextView.class);
    getHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ad is bound for display only and has no click handling here.
    target.ad = Utils.findRequiredViewAsType(source, R.id.ad, "field 'ad'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a failure further down still leaves this binding marked as
    // unbound.
    this.target = null;

    target.backIv = null;
    target.inputnumberEdt = null;
    target.textnextban = null;
    target.textnextallow = null;
    target.getHelp = null;
    target.ad = null;

    // Each saved view loses its listener before its reference is dropped, so a stray click after
    // unbinding cannot call back into the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    textnextallowView.setOnClickListener(null);
    textnextallowView = null;
    getHelpView.setOnClickListener(null);
    getHelpView = null;
  }
}
