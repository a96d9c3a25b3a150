/*
 * Stand-in for XUI's CountDownButtonHelper (com.xuexiang.xui.utils), written from this project's calls; not the
 * library's code. start() disables the TextView and ticks once a second on the main thread: each tick reports the
 * seconds left to the listener (without a listener it writes them into the TextView); at 0 it enables the TextView
 * again and calls onFinished(). cancel() stops the ticking.
 */
package com.xuexiang.xui.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class CountDownButtonHelper {

    public interface OnCountDownListener {
        void onCountDown(int time);

        void onFinished();
    }

    private final TextView textView;
    private final int seconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountDownListener listener;
    private Runnable timer;
    private int left;

    public CountDownButtonHelper(TextView textView, int seconds) {
        this.textView = textView;
        this.seconds = seconds;
    }

    public CountDownButtonHelper setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        cancel();
        textView.setEnabled(false);
        left = seconds;
        timer = new Runnable() {
            @Override
            public void run() {
                if (left <= 0) {
                    timer = null;
                    textView.setEnabled(true);
                    if (listener != null) {
                        listener.onFinished();
                    }
                    return;
                }
                if (listener != null) {
                    listener.onCountDown(left);
                } else {
                    textView.setText(String.valueOf(left));
                }
                left--;
                handler.postDelayed(this, 1000);
            }
        };
        timer.run();
    }

    public void cancel() {
        if (timer != null) {
            handler.removeCallbacks(timer);
            timer = null;
        }
    }
}
