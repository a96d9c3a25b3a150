/*
 * Connects MessageQueActivity's backIv field to its view and routes that view's clicks to
 * onViewClicked through a debouncing listener; unbind reverses both. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any given root view.
 */
package com.zk.kycharging.moudle.Message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zk.kycharging.R;

public class MessageQueActivity_ViewBinding implements Unbinder {
    private MessageQueActivity target;

    private View backIvView;

    @UiThread
    public MessageQueActivity_ViewBinding(MessageQueActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageQueActivity_ViewBinding(final MessageQueActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted description if backIv is missing from the layout. The view is
        // kept so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
        target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", AppCompatImageView.class);
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageQueActivity target = this.target;
        // unbind works only once; a second call fails because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;

        backIvView.setOnClickListener(null);
        backIvView = null;
    }
}
