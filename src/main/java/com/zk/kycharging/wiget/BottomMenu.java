/*
 * A vertical, clickable item built in code from an icon and a label. The layout that declares it
 * supplies both through its attributes. The owner keeps the paired Fragment here and calls
 * selectMenu or unSelectMenu to switch the look.
 */
package com.zk.kycharging.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zk.kycharging.R;

/**
 * 底部菜单项：图标和文字来自XML属性（app:icon, app:text），对应一个Fragment；选中时高亮。
 */
public class BottomMenu extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF3F8EFC;
    private static final int COLOR_NORMAL = 0xFF999999;

    private final ImageView icon;
    private final TextView text;
    private Fragment fragment;

    public BottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // The attributes are read once, and the TypedArray is recycled right after the two values
        // are taken.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomMenu);
        icon = new ImageView(context);
        icon.setImageDrawable(a.getDrawable(R.styleable.BottomMenu_icon));
        text = new TextView(context);
        text.setText(a.getString(R.styleable.BottomMenu_text));
        text.setTextSize(12);
        a.recycle();
        // This is 24 dp in pixels: at density 3 the icon is 72 px square.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(size, size));
        addView(text);
        // Every item starts in the unselected look until its owner selects one.
        unSelectMenu();
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void selectMenu() {
        setSelected(true);
        text.setTextColor(COLOR_SELECTED);
        icon.setAlpha(1f);
    }

    public void unSelectMenu() {
        setSelected(false);
        text.setTextColor(COLOR_NORMAL);
        icon.setAlpha(0.5f);
    }
}
