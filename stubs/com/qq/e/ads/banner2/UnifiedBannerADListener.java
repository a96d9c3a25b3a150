/*
 * Stand-in for the GDT ad SDK's UnifiedBannerADListener (com.qq.e.ads.banner2), written from this project's calls;
 * not the SDK's code. The callbacks the project implements; the stand-in banner only ever calls onNoAD.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
