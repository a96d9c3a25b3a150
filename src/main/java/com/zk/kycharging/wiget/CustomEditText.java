/*
 * A plain EditText subclass with no added behaviour, declared in layouts by this name.
 */
package com.zk.kycharging.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框（桩号输入）
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
