/*
 * Wraps one string flag that the constructor sets and that accessors read or replace.
 */
package com.zk.kycharging.Bean;

public class WIFIEvent {
    String isTrue;

    public WIFIEvent(String isTrue) {
        this.isTrue = isTrue;
    }

    public String getIsTrue() {
        return isTrue;
    }

    public void setIsTrue(String isTrue) {
        this.isTrue = isTrue;
    }
}
