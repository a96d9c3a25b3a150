/*
 * A WebView subclass that only passes its XML attributes to WebView and adds nothing.
 */
package com.zk.kycharging.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 弹窗里的网页（隐私协议）
 */
public class DialogWeb extends WebView {

    public DialogWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
