/*
 * One overlay view, built once in the constructor, is added to and removed from the activity's
 * content frame. show() picks the spinner or the error icon, sets the text, and attaches the
 * overlay if it is not attached yet; dismiss() detaches it. A single posted dismissRunnable times
 * the error case, and every show or dismiss cancels it first, so a later message is never cut
 * short by an earlier timer.
 */
package com.zk.kycharging.wiget.SVP;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载/错误提示框，显示在Activity内容之上。
 * showWithStatus: spinner with text, blocks touches until dismissed; showErrorWithStatus: error
 * icon with text, dismisses itself after 1.5 s.
 */
public class SVProgressHUD {

    private static final int ERROR_DURATION = 1500;

    private final ViewGroup contentView;
    private final FrameLayout rootView;
    private final ProgressBar progressBar;
    private final ImageView errorIcon;
    private final TextView statusText;

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        // The context must be an Activity, or this cast throws; the overlay lives in its
        // android.R.id.content frame.
        contentView = ((Activity) context).findViewById(android.R.id.content);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        // The box is at least 100 dp wide, so a short status still gives a box of that width.
        box.setMinimumWidth((int) (100 * density));
        box.setBackground(background);

        progressBar = new ProgressBar(context);
        errorIcon = new ImageView(context);
        errorIcon.setImageResource(android.R.drawable.ic_dialog_alert);
        statusText = new TextView(context);
        statusText.setTextColor(Color.WHITE);
        statusText.setGravity(Gravity.CENTER);
        statusText.setPadding(0, padding / 2, 0, 0);
        box.addView(progressBar);
        box.addView(errorIcon);
        box.addView(statusText);

        // The root fills the content frame when shown and centers the box, so the spinner case
        // covers the whole content area.
        rootView = new FrameLayout(context);
        rootView.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showWithStatus(String status) {
        show(status, false);
    }

    public void showErrorWithStatus(String status) {
        show(status, true);
        rootView.postDelayed(dismissRunnable, ERROR_DURATION);
    }

    private void show(String status, boolean error) {
        rootView.removeCallbacks(dismissRunnable);
        progressBar.setVisibility(error ? View.GONE : View.VISIBLE);
        errorIcon.setVisibility(error ? View.VISIBLE : View.GONE);
        statusText.setText(status);
        rootView.setClickable(!error); // the spinner blocks touches, the error lets them through
        // If the overlay is already attached, only its contents are updated, so repeated calls
        // never add it twice.
        if (!isShowing()) {
            contentView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        // Attachment is the only state kept: the overlay counts as showing while it has a parent.
        return rootView.getParent() != null;
    }

    public void dismiss() {
        rootView.removeCallbacks(dismissRunnable);
        if (isShowing()) {
            contentView.removeView(rootView);
        }
    }
}
