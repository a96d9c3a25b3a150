/*
 * Declares an empty class; its instances carry no data.
 */
package com.zk.kycharging.Bean;

public class WxLoginEvent {
}
