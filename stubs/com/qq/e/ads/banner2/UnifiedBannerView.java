/*
 * Stand-in for the GDT ad SDK's UnifiedBannerView (com.qq.e.ads.banner2), an ad service, written from this project's
 * calls; not the SDK's code. An empty view: loadAD() contacts nobody and answers, on the main thread, with
 * onNoAD(AdError.noAD()); destroy() drops an answer not yet given. It never shows an ad, so getExt() (the shown
 * ad's extras) is null.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable noAD;

    public UnifiedBannerView(Activity activity, String posId, final UnifiedBannerADListener listener) {
        super(activity);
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

    public void destroy() {
        handler.removeCallbacks(noAD);
    }

    public Map<String, Object> getExt() {
        return null;
    }
}
