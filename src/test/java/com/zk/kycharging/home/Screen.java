package com.zk.kycharging.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zk.kycharging.Netty.NettyClient;
import com.zk.kycharging.TestSupport;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

/** What a screen shows, and waiting for something that other threads (OkHttp, Netty, Wi-Fi scan) bring about. */
class Screen {

    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        if (root.isShown() && root instanceof TextView) {
            out.append(((TextView) root).getText()).append('\n');
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out.toString();
    }

    /** Idles the main looper until the condition holds or 20 s have passed; returns the condition. */
    static boolean until(Callable<Boolean> condition) throws Exception {
        return TestSupport.until(condition, 20);
    }

    /** As in a new app process: no event-bus subscribers and no pile link left from earlier tests. */
    static void fresh() throws Exception {
        for (Class<?> c : new Class<?>[]{EventBus.class, NettyClient.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }
}
