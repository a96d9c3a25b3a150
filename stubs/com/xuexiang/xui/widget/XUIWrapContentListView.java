/*
 * Stand-in for XUI's XUIWrapContentListView (com.xuexiang.xui.widget), written from this project's calls; not the
 * library's code. A ListView that measures itself as tall as all its rows, so it can sit inside a ScrollView.
 */
package com.xuexiang.xui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class XUIWrapContentListView extends ListView {

    public XUIWrapContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
