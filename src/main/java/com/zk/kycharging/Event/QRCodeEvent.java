/*
 * Holds one string, given at construction and readable or replaceable through its getter and
 * setter.
 */
package com.zk.kycharging.Event;

public class QRCodeEvent {

    public String Qrdata;

    public String getQrdata() {
        return Qrdata;
    }

    public void setQrdata(String qrdata) {
        Qrdata = qrdata;
    }

    public QRCodeEvent(String qrdata) {

        Qrdata = qrdata;
    }

}
