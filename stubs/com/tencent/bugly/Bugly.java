/*
 * Stand-in for Tencent Bugly (com.tencent.bugly.Bugly), a crash-report and upgrade service, written from this
 * project's calls; not the library's code. init() only keeps the application context in Bugly.applicationContext
 * (which the app reads); it sends nothing anywhere and reports no crashes.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static Context applicationContext;

    public static void init(Context context, String appId, boolean isDebug) {
        applicationContext = context.getApplicationContext();
    }
}
