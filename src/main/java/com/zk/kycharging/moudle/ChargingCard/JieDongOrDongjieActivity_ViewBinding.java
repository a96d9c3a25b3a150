/*
 * Wires the views of JieDongOrDongjieActivity to its fields and routes clicks on the back icon,
 * the code countdown and the next button to onViewClicked; unbind undoes all of it. Each required
 * view is looked up by id under the given root and cast to the field's type. A missing or mistyped
 * view fails at binding time with a message naming the field. The three clickable views are kept
 * in their own fields so unbind can detach their listeners.
 */
package com.zk.kycharging.moudle.ChargingCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.kycharging.R;
import com.zk.kycharging.wiget.CountDownM;

public class JieDongOrDongjieActivity_ViewBinding implements Unbinder {
  private JieDongOrDongjieActivity target;

  private View backIvView;

  private View cdmIdentifyingCodeView;

  private View nextView;

  @UiThread
  public JieDongOrDongjieActivity_ViewBinding(JieDongOrDongjieActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JieDongOrDongjieActivity_ViewBinding(final JieDongOrDongjieActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    backIvView = view;
    // The debouncing listener drops further clicks until it re-enables, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titletx = Utils.findRequiredViewAsType(source, R.id.titletx, "field 'titletx'", TextView.class);
    target.changeTx = Utils.findRequiredViewAsType(source, R.id.changeTx, "field 'changeTx'", TextView.class);
    target.phonenumbertx = Utils.findRequiredViewAsType(source, R.id.phonenumbertx, "field 'phonenumbertx'", TextView.class);
    target.checkCode = Utils.findRequiredViewAsType(source, R.id.checkCode, "field 'checkCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cdm_identifying_code, "field 'cdmIdentifyingCode' and method 'onViewClicked'");
    target.cdmIdentifyingCode = Utils.castView(view, R.id.cdm_identifying_code, "field 'cdmIdentifyingCode'", CountDownM.class);
    cdmIdentifyingCodeView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    JieDongOrDongjieActivity target = this.target;
    // unbind works only once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titletx = null;
    target.changeTx = null;
    target.phonenumbertx = null;
    target.checkCode = null;
    target.cdmIdentifyingCode = null;
    target.next = null;

    // Removing the listeners drops their hold on the activity, and nulling the kept views
    // completes the release.
    backIvView.setOnClickListener(null);
    backIvView = null;
    cdmIdentifyingCodeView.setOnClickListener(null);
    cdmIdentifyingCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
