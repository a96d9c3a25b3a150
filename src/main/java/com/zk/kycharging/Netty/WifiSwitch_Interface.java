/*
 * Callback that receives the Wi-Fi state as one of the codes 0 to 4 below. WifiSwitch_Presenter
 * translates Android's WifiManager constants, which use a different numbering, into these codes.
 */
package com.zk.kycharging.Netty;

public interface WifiSwitch_Interface {

    final   int WIFI_STATE_ENABLING = 0;    //正在启用Wifi
    final   int WIFI_STATE_ENABLED = 1;     //Wifi已经启动
    final   int WIFI_STATE_DISABLING = 2;   //正在关闭Wifi
    final   int WIFI_STATE_DISABLED =3;   //Wifi已经关闭
    final   int WIFI_STATE_UNKNOWN  = 4;  //未知状态

    /**
     * 返回上面的int 值
     */
    void wifiSwitchState(int int_wifiState);

}
