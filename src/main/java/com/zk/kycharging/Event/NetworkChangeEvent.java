/*
 * Holds one flag that says whether a network connection is up.
 */
package com.zk.kycharging.Event;

public class NetworkChangeEvent {
    public boolean isConnected;

    public NetworkChangeEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
