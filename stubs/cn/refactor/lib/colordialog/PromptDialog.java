/*
 * Stand-in for ColorDialog's PromptDialog (cn.refactor.lib.colordialog), written from this project's calls; not the
 * library's code. A Dialog built in code: a coloured band for the type (info blue, wrong red, warning (4) orange),
 * the title, the content and one positive button whose listener gets the dialog (the listener dismisses it).
 * With the animation enabled the dialog fades and scales in when shown. No icons or drawables of the library.
 */
package cn.refactor.lib.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog extends Dialog {

    public static final int DIALOG_TYPE_INFO = 0;
    public static final int DIALOG_TYPE_WRONG = 2;

    public interface OnPositiveListener {
        void onClick(PromptDialog dialog);
    }

    private final LinearLayout root;
    private final View band;
    private final TextView title;
    private final TextView content;
    private final Button positive;
    private boolean animationEnable;

    public PromptDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        band = new View(context);
        root.addView(band, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad / 2));
        title = new TextView(context);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad / 2);
        root.addView(title);
        content = new TextView(context);
        content.setTextSize(15);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, 0, pad, pad);
        root.addView(content);
        positive = new Button(context);
        root.addView(positive);
        setDialogType(DIALOG_TYPE_INFO);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public PromptDialog setDialogType(int type) {
        // Only type 2 (wrong) and the literal 4 (warning) get their own colour in this stub; any
        // other value, including the library's other types such as success, falls back to the info
        // blue, whereas the library gives those types their own colours.
        int color = type == DIALOG_TYPE_WRONG ? Color.parseColor("#E74C3C")
                : type == 4 ? Color.parseColor("#F39C12") : Color.parseColor("#3498DB");
        band.setBackgroundColor(color);
        positive.setTextColor(color);
        return this;
    }

    public PromptDialog setAnimationEnable(boolean enable) {
        animationEnable = enable;
        return this;
    }

    public PromptDialog setTitleText(CharSequence text) {
        title.setText(text);
        return this;
    }

    public PromptDialog setContentText(CharSequence text) {
        content.setText(text);
        return this;
    }

    public PromptDialog setPositiveListener(CharSequence text, final OnPositiveListener listener) {
        positive.setText(text);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(PromptDialog.this);
            }
        });
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (animationEnable) {
            AnimationSet in = new AnimationSet(true);
            in.addAnimation(new AlphaAnimation(0f, 1f));
            in.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
            in.setDuration(200);
            root.startAnimation(in);
        }
    }
}
