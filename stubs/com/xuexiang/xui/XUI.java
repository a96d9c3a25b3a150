/*
 * Stand-in for XUI's entry class (com.xuexiang.xui.XUI), written from this project's calls; not the library's code.
 * The library's init/initTheme set up its own resources and theme. The stand-in views in stubs/ have no resources
 * and draw themselves with the app's theme, so both calls have nothing to do here.
 */
package com.xuexiang.xui;

import android.app.Activity;
import android.app.Application;

public class XUI {

    public static void init(Application application) {
    }

    public static void initTheme(Activity activity) {
    }
}
