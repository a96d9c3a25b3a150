package com.zk.kycharging.Common;

import android.text.TextUtils;

/**
 * 系统ROM判断
 */
public class RomUtil {

    /**
     * True on Huawei's EMUI, which sets the system property ro.build.version.emui.
     */
    public static boolean isEmui() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return !TextUtils.isEmpty((String) properties.getMethod("get", String.class).invoke(null, "ro.build.version.emui"));
        } catch (Exception e) {
            return false;
        }
    }
}
