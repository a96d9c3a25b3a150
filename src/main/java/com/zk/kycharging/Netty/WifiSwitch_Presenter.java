/*
 * Watches for Wi-Fi being switched on or off. The constructor registers a broadcast receiver for
 * WIFI_STATE_CHANGED_ACTION on the given context. Each broadcast's state is translated from
 * WifiManager's numbering into the WifiSwitch_Interface codes and passed to the callback.
 * onDestroy unregisters the receiver and drops the context, and nothing registers it again
 * afterwards.
 */
package com.zk.kycharging.Netty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

public class WifiSwitch_Presenter {

    private Receiver receiver;
    private Context mContext;
    private WifiSwitch_Interface mInterface;

    public WifiSwitch_Presenter(Context context,WifiSwitch_Interface inf){
        mContext = context;
        mInterface = inf;
        // Registration happens at construction, so callbacks can arrive as soon as the constructor
        // returns. Each new presenter adds its own receiver.
        observeWifiSwitch();
    }

    private void observeWifiSwitch(){
        // 打开或者关闭 WLAN 都会产生 WifiManager.WIFI_STATE_CHANGED_ACTION 这个 Action 的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        receiver = new Receiver();
        mContext.registerReceiver(receiver,filter);
    }


    //广播接收者
    class Receiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, which is WifiManager.WIFI_STATE_DISABLING, so such a
            // broadcast is reported as WIFI_STATE_DISABLING.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            // Each case maps by constant name rather than by number, because the two numberings
            // differ: WifiManager.WIFI_STATE_ENABLED is 3, while the interface's
            // WIFI_STATE_ENABLED is 1. Any other state value is ignored.
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    if(mInterface!=null) mInterface.wifiSwitchState(WifiSwitch_Interface.WIFI_STATE_DISABLED);
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    if(mInterface!=null) mInterface.wifiSwitchState(WifiSwitch_Interface.WIFI_STATE_DISABLING);
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    if(mInterface!=null) mInterface.wifiSwitchState(WifiSwitch_Interface.WIFI_STATE_ENABLED);
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    if(mInterface!=null) mInterface.wifiSwitchState(WifiSwitch_Interface.WIFI_STATE_ENABLING);
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    if(mInterface!=null) mInterface.wifiSwitchState(WifiSwitch_Interface.WIFI_STATE_UNKNOWN);
                    break;
            }
        }
    }


    public void onDestroy(){
        // Unregistering must use the same context that registered the receiver, so it happens
        // before mContext is cleared.
        if(receiver!=null) mContext.unregisterReceiver(receiver);
        if(mContext!=null) mContext = null;
    }


}
