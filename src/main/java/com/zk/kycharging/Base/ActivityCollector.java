/*
 * Process-wide static list of activities. finishAll finishes each one not already finishing, then
 * empties the list.
 */
package com.zk.kycharging.Base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity堆栈管理
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有Activity（退出程序）
     */
    public static void finishAll() {
        // Looping over a copy keeps the loop valid if removeActivity changes the list while it
        // runs.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
