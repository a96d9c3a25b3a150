/*
 * A lazily made single instance that keeps the application context and passes the network to
 * WifiHelper; init must run before changeToWifi, or the helpers get a null context.
 */
package com.zk.kycharging.moudle;

import android.content.Context;

import com.zk.kycharging.Common.WifiHelper;

/**
 * Joins a WPA network by name and password.
 */
public class WifiUtil {
    private static WifiUtil ins;
    private Context context;

    public static WifiUtil getIns() {
        if (ins == null) {
            ins = new WifiUtil();
        }
        return ins;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean changeToWifi(String ssid, String pwd) {
        return WifiHelper.connectWifi(context, WifiHelper.addWifiConfiguration(context, WifiHelper.getConfig(2, ssid, pwd)));
    }
}
