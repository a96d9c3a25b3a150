/*
 * Stand-in for the GDT ad SDK's UnifiedInterstitialAD (com.qq.e.ads.interstitial2), an ad service, written from this
 * project's calls; not the SDK's code. loadAD() and show() contact nobody and answer, on the main thread, with
 * onNoAD(AdError.noAD()); close()/destroy() drop an answer not yet given. No ad is ever shown, so there is no
 * pattern type (0) and no extras (null), and the video settings have nothing to act on.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedInterstitialAD {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable noAD;

    public UnifiedInterstitialAD(Activity activity, String posId, final UnifiedInterstitialADListener listener) {
        noAD = new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(AdError.noAD());
            }
        };
    }

    public void loadAD() {
        handler.post(noAD);
    }

    public void show() {
        handler.post(noAD);
    }

    public void close() {
        handler.removeCallbacks(noAD);
    }

    public void destroy() {
        handler.removeCallbacks(noAD);
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    public int getAdPatternType() {
        return 0;
    }

    public Map<String, Object> getExt() {
        return null;
    }
}
