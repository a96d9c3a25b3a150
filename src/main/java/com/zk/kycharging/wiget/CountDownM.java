/*
 * The count runs on the view's own message queue: start() posts tick, and each tick lowers
 * secondsLeft and reposts itself until it reaches 0.
 */
package com.zk.kycharging.wiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 验证码倒计时按钮：start()后60秒倒计时显示剩余秒数，期间不可点击，结束后恢复原文字。
 * Clicks use View.OnClickListener (also reachable as CountDownM.OnClickListener).
 */
public class CountDownM extends TextView {

    private static final int SECONDS = 60;

    private final CharSequence normalText;
    private int secondsLeft;

    /**
     * Starting from 60, the label reads 60s, then 59s, down to 1s; the tick that reaches 0
     * restores normalText, about 60 seconds after start().
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                setText(secondsLeft + "s");
                postDelayed(this, 1000);
            } else {
                setText(normalText);
                setEnabled(true);
            }
        }
    };

    public CountDownM(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) {
            setText("获取验证码");
        }
        normalText = getText();
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // Removing a pending tick first makes a second start() restart the count instead of
        // running two ticks at once.
        removeCallbacks(tick);
        secondsLeft = SECONDS;
        setEnabled(false);
        setText(secondsLeft + "s");
        postDelayed(tick, 1000);
    }

    public void setBackColor(int color) {
        setBackgroundColor(color);
    }
}
