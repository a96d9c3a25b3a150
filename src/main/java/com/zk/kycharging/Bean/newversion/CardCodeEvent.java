/*
 * Carries one string, Qrdata, which the constructor sets and which the accessor pair can read or
 * replace.
 */
package com.zk.kycharging.Bean.newversion;

public class CardCodeEvent {
    public String Qrdata;

    public String getQrdata() {
        return Qrdata;
    }

    public void setQrdata(String qrdata) {
        Qrdata = qrdata;
    }

    public CardCodeEvent(String qrdata) {
        Qrdata = qrdata;
    }
}
