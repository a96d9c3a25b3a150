/*
 * Stand-in for the GDT ad SDK's UnifiedInterstitialMediaListener (com.qq.e.ads.interstitial2), written from this
 * project's calls; not the SDK's code. The video callbacks the project implements; the stand-in plays no video, so
 * it calls none of them.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady(long videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(AdError error);

    void onVideoPageOpen();

    void onVideoPageClose();
}
