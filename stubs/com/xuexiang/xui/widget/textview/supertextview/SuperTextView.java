/*
 * Stand-in for XUI's SuperTextView (com.xuexiang.xui), written from this project's calls; not the library's code.
 * A row with an optional left icon, a left column (top / middle / bottom text) and a right column (top / middle /
 * bottom text). Texts come from the setters or from the XML attributes declared in res/values/attrs.xml; an empty
 * text is hidden. A click on the row goes to OnSuperTextViewClickListener. No center texts, switches or shapes.
 */
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * All children are built once in the constructor: an icon that stays hidden until setLeftIcon,
 * then a weighted left column and a wrap-content right column. Each column holds three TextViews,
 * 12sp grey at top and bottom and 15sp black in the middle. Only sLeftTopTextString and
 * sLeftTextString are read from XML, so the other four texts can only be set in code, whereas the
 * library reads an attribute for each of them, such as sRightTextString.
 */
public class SuperTextView extends LinearLayout {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    public interface OnSuperTextViewClickListener {
        void onClick(SuperTextView superTextView);
    }

    private final ImageView leftIcon;
    private final TextView leftTop, left, leftBottom, rightTop, right, rightBottom;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        setPadding(pad, pad / 2, pad, pad / 2);
        leftIcon = new ImageView(context);
        leftIcon.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(dp(36), dp(36));
        iconParams.rightMargin = pad;
        addView(leftIcon, iconParams);
        LinearLayout leftColumn = column(Gravity.START);
        leftTop = text(leftColumn, 12, attrs, "sLeftTopTextString");
        left = text(leftColumn, 15, attrs, "sLeftTextString");
        leftBottom = text(leftColumn, 12, null, null);
        addView(leftColumn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LinearLayout rightColumn = column(Gravity.END);
        rightTop = text(rightColumn, 12, null, null);
        right = text(rightColumn, 15, null, null);
        rightBottom = text(rightColumn, 12, null, null);
        addView(rightColumn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private LinearLayout column(int gravity) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(gravity);
        return column;
    }

    private TextView text(LinearLayout column, int sizeSp, AttributeSet attrs, String attr) {
        TextView view = new TextView(getContext());
        view.setTextSize(sizeSp);
        view.setTextColor(sizeSp < 15 ? Color.GRAY : Color.BLACK);
        column.addView(view);
        CharSequence value = null;
        if (attrs != null) {
            int res = attrs.getAttributeResourceValue(NS, attr, 0);
            value = res != 0 ? getContext().getText(res) : attrs.getAttributeValue(NS, attr);
        }
        show(view, value);
        return view;
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setLeftString(CharSequence text) {
        show(left, text);
    }

    public void setLeftTopString(CharSequence text) {
        show(leftTop, text);
    }

    public void setLeftBottomString(CharSequence text) {
        show(leftBottom, text);
    }

    public void setRightString(CharSequence text) {
        show(right, text);
    }

    public void setRightTopString(CharSequence text) {
        show(rightTop, text);
    }

    public void setRightBottomString(CharSequence text) {
        show(rightBottom, text);
    }

    public void setLeftBottomTextColor(int color) {
        leftBottom.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        right.setTextColor(color);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(VISIBLE);
    }

    public void setSBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void setOnSuperTextViewClickListener(final OnSuperTextViewClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(SuperTextView.this);
            }
        });
    }
}
