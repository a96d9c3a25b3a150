/*
 * ButterKnife binding for WorkerMothCardActivity. The constructor resolves each view by id, casts
 * it, and assigns it to the matching activity field. It routes clicks on backIv, select and ban_a
 * to onViewClicked. unbind nulls every field and removes the three listeners, and it may be called
 * only once.
 */
package com.zk.kycharging.moudle.OpenMothlyCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.kycharging.R;

public class WorkerMothCardActivity_ViewBinding implements Unbinder {
  private WorkerMothCardActivity target;

  private View backIvView;

  private View selectView;

  private View banAView;

  @UiThread
  public WorkerMothCardActivity_ViewBinding(WorkerMothCardActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkerMothCardActivity_ViewBinding(final WorkerMothCardActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception ButterKnife throws when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
    backIvView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // double tap on ban_a cannot start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.sqc = Utils.findRequiredViewAsType(source, R.id.sqc, "field 'sqc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select, "field 'select' and method 'onViewClicked'");
    target.select = Utils.castView(view, R.id.select, "field 'select'", RelativeLayout.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.workername = Utils.findRequiredViewAsType(source, R.id.workername, "field 'workername'", EditText.class);
    target.workernum = Utils.findRequiredViewAsType(source, R.id.workernum, "field 'workernum'", EditText.class);
    target.contactway = Utils.findRequiredViewAsType(source, R.id.contactway, "field 'contactway'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ban_a, "field 'banA' and method 'onViewClicked'");
    target.banA = Utils.castView(view, R.id.ban_a, "field 'banA'", TextView.class);
    banAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.banC = Utils.findRequiredViewAsType(source, R.id.ban_c, "field 'banC'", TextView.class);
    target.valicode = Utils.findRequiredViewAsType(source, R.id.valicode, "field 'valicode'", EditText.class);
    target.codeLl = Utils.findRequiredViewAsType(source, R.id.code_ll, "field 'codeLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerMothCardActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.sqc = null;
    target.select = null;
    target.workername = null;
    target.workernum = null;
    target.contactway = null;
    target.etContent = null;
    target.banA = null;
    target.banC = null;
    target.valicode = null;
    target.codeLl = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    backIvView.setOnClickListener(null);
    backIvView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    banAView.setOnClickListener(null);
    banAView = null;
  }
}
