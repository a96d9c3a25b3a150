/*
 * launch() resolves the package's launch intent, drives that activity through Robolectric's setup
 * and runs the main looper until it is idle. shownTexts() walks the resulting view tree, then the
 * tree of the latest dialog if it is showing, and turns them into lines. The test start() prints
 * these lines, and StartTest asserts on them.
 */
package com.zk.kycharging;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Opens the manifest's MAIN/LAUNCHER activity through the app's own BaseApplication and prints each shown text. */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("Screen: " + activity.getClass().getName());
        for (String line : shownTexts(activity)) {
            System.out.println(line);
        }
    }

    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // If the package declares no launcher activity, this intent is null and the next line
        // fails with a NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the window exists before
        // any texts are read.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling ensures that work posted during startup, a dialog among others, has run before
        // the tree is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Each shown TextView of the screen, then of the dialog on top of it: "id: text" (or the hint). */
    static List<String> shownTexts(Activity activity) {
        List<String> lines = new ArrayList<>();
        collect(layout(activity.getWindow().getDecorView()), lines);
        // Only the most recently created dialog is read, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            lines.add("Dialog:");
            collect(layout(dialog.getWindow().getDecorView()), lines);
        }
        return lines;
    }

    private static View layout(View root) {
        // A fixed, exact 1080×1920 size lays the tree out the same way on every run.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    private static void collect(View view, List<String> lines) {
        // A hidden view drops its whole subtree, because its children are never visited.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so they are listed as well; an empty one
        // shows its hint, as in phone: (hint) 请输入手机号, or (hint) null if it has no hint.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = "-";
            try {
                id = view.getId() == View.NO_ID ? id : view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException noName) {
                // a view without an id, or with one made in code
            }
            CharSequence shown = text.getText().length() > 0 ? text.getText() : "(hint) " + text.getHint();
            lines.add(id + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines);
            }
        }
    }
}
