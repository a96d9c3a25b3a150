/*
 * Drives the system WifiManager to find and join a charging pile's access point and to forget it
 * later. A caller scans with getScanResults, reads a result's security with getSecurity, builds a
 * config with getConfig, turns the config into a network id with addWifiConfiguration and passes
 * that id to connectWifi. delWifiForCharging removes the saved pile networks again by SSID prefix.
 * Every call looks up the manager again from the application context, so no state is kept.
 */
package com.zk.kycharging.Common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi helpers for joining and forgetting the charging piles' own access points.
 * Security codes: 0 open, 1 WEP, 2 WPA/WPA2 PSK, 3 EAP.
 */
public class WifiHelper {
    /**
     * removeWifiBySsid matches saved SSIDs against these with startsWith, so any suffix after
     * these names is covered.
     */
    private static final String[] STATION_PREFIXES = {"zkCZhongkaiTelc", "zkFZhongkaiTelc", "zkRZhongkaiTelc"};

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiOpen(Context context) {
        int state = wifi(context).getWifiState();
        // ENABLING counts as on, so this can return true before Wi-Fi is usable.
        return state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_ENABLING;
    }

    public static boolean setWifiEnabled(Context context, boolean enabled) {
        return wifi(context).setWifiEnabled(enabled);
    }

    /** SSID of the current connection without its quotes, "" when there is none. */
    public static String getSSID(Context context) {
        WifiInfo info = wifi(context).getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // The platform reports UNKNOWN_SSID when there is no connection or the SSID is hidden from
        // the app; both cases map to "".
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // A quoted SSID such as "abc" with its double quotes comes back as abc.
        return ssid.replace("\"", "");
    }

    public static List<ScanResult> getScanResults(Context context) {
        WifiManager wm = wifi(context);
        // startScan only requests a scan, so the list returned here comes from the last finished
        // scan, not necessarily the one just started.
        wm.startScan();
        List<ScanResult> results = wm.getScanResults();
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    public static int getSecurity(ScanResult result) {
        String cap = result.capabilities == null ? "" : result.capabilities;
        // The tests run in this order, so a capabilities string naming both PSK and EAP counts as
        // 2; for example, [WPA2-PSK-CCMP][ESS] gives 2 and [ESS] gives 0.
        if (cap.contains("WEP")) {
            return 1;
        } else if (cap.contains("PSK")) {
            return 2;
        } else if (cap.contains("EAP")) {
            return 3;
        }
        return 0;
    }

    public static WifiConfiguration getConfig(int securityType, String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration takes a plain-text SSID and passphrase wrapped in double quotes; the
        // quotes also let addWifiConfiguration's comparison match saved entries, which store SSIDs
        // quoted.
        config.SSID = "\"" + ssid + "\"";
        switch (securityType) {
            case 1:
                // The WEP key goes in slot 0 and is used for transmit; key management NONE is how
                // the platform describes WEP.
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case 2:
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
            case 3:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                break;
            default:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        return config;
    }

    /** netId of the saved network with this SSID, or of the newly added one; -1 on failure. */
    public static int addWifiConfiguration(Context context, WifiConfiguration config) {
        WifiManager wm = wifi(context);
        List<WifiConfiguration> saved = wm.getConfiguredNetworks();
        if (saved != null) {
            for (WifiConfiguration c : saved) {
                // A match by quoted SSID reuses the existing entry instead of adding a duplicate,
                // so a saved entry keeps its stored password whatever config carries.
                if (config.SSID.equals(c.SSID)) {
                    return c.networkId;
                }
            }
        }
        // addNetwork returns -1 when the platform rejects the config.
        return wm.addNetwork(config);
    }

    public static boolean connectWifi(Context context, int netId) {
        WifiManager wm = wifi(context);
        // Evaluation short-circuits: -1 skips both calls, and reconnect runs only after
        // enableNetwork succeeds; enableNetwork with true also disables the other saved networks.
        return netId != -1 && wm.enableNetwork(netId, true) && wm.reconnect();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network type is checked, so a connected mobile network alone gives false.
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /** Forgets every saved network whose SSID starts with the given name. */
    public static boolean removeWifiBySsid(WifiManager wm, String ssid) {
        boolean removed = false;
        List<WifiConfiguration> saved = wm.getConfiguredNetworks();
        if (saved != null) {
            for (WifiConfiguration c : saved) {
                // Quotes are stripped before the prefix test. With |=, the result stays true once
                // any removal succeeds, and every remaining match is still tried.
                if (c.SSID != null && c.SSID.replace("\"", "").startsWith(ssid)) {
                    removed |= wm.removeNetwork(c.networkId);
                }
            }
        }
        return removed;
    }

    /** Forgets the charging piles' networks so that the phone goes back to its usual one. */
    public static boolean delWifiForCharging(Context context) {
        boolean removed = false;
        for (String prefix : STATION_PREFIXES) {
            // True if at least one saved network under any of the three prefixes was removed.
            removed |= removeWifiBySsid(wifi(context), prefix);
        }
        return removed;
    }
}
