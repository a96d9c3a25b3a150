/*
 * Stand-in for the GDT ad SDK's UnifiedInterstitialADListener (com.qq.e.ads.interstitial2), written from this
 * project's calls; not the SDK's code. The callbacks the project implements; the stand-in only ever calls onNoAD.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
