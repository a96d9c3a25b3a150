/*
 * The window is resized only when both sizes are positive; a single positive size with the other
 * at 0 is ignored as well.
 */
package com.zk.kycharging.wiget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 显示给定布局的对话框；width/height为0时使用布局自身大小。
 */
public class YiQingDialog extends Dialog {

    public YiQingDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        if (width > 0 && height > 0) {
            getWindow().setLayout(width, height);
        }
    }
}
