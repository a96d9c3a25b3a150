package com.zk.kycharging.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zk.kycharging.TestSupport;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** What the user sees (texts of the screen and its latest dialog), and a finger's pull on a list. */
class Shown {

    static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        find(activity.getWindow().getDecorView(), null, out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            find(dialog.getWindow().getDecorView(), null, out);
        }
        return out.toString();
    }

    /** The shown view under root whose text is text (e.g. a dialog's button), else null; collects texts in out. */
    static View find(View root, String text, StringBuilder out) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView) {
            CharSequence t = ((TextView) root).getText();
            out.append(t).append(t.length() > 0 ? "\n" : "");
            if (t.toString().equals(text)) {
                return root;
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text, out);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (an HTTP answer has arrived), for at most 5 s. */
    static void until(Callable<Boolean> condition) throws Exception {
        assertTrue("timed out", TestSupport.until(condition, 5));
    }

    /** The texts of one row of a list (scrolled into view first). */
    static String row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestSupport.settle(50);
        StringBuilder out = new StringBuilder();
        find(list.findViewHolderForAdapterPosition(position).itemView, null, out);
        return out.toString();
    }

    /** Clicks the latest dialog's view with this text. */
    static void clickInDialog(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, new StringBuilder()).performClick();
    }

    /** Drags a finger over the view by dy pixels and lets go: dy > 0 pulls to refresh, dy < 0 pulls to load more. */
    static void drag(View view, float dy) {
        drag(view, dy, true);
    }

    static void drag(View view, float dy, boolean letGo) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 100 : 900;
        for (int i = 0; i <= (letGo ? 10 : 9); i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, 100, y + dy * Math.min(i, 9) / 9, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
