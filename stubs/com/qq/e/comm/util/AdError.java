/*
 * Stand-in for the GDT ad SDK's AdError (com.qq.e.comm.util), written from this project's calls; not the SDK's code.
 * The code and message the ad stand-ins give their listeners: noAD() is their only answer (code 5004, "no ad").
 */
package com.qq.e.comm.util;

public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public static AdError noAD() {
        return new AdError(5004, "no ad (the ad service is a stand-in here)");
    }

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
