/*
 * Stand-in for the se7en utils' SystemUtil (com.se7en.utils), written from this project's calls; not the library's
 * code. The app only hands it its context at start; it keeps it.
 */
package com.se7en.utils;

import android.content.Context;

public class SystemUtil {

    private static Context context;

    public static void setContext(Context context) {
        SystemUtil.context = context;
    }
}
