/*
 * Stand-in for the GDT ad SDK's RewardVideoAD (com.qq.e.ads.rewardvideo), an ad service, written from this
 * project's calls; not the SDK's code. loadAD() and showAD() contact nobody and answer, on the main thread, with
 * onError(AdError.noAD()). No ad is ever loaded: it has not been shown and has no expiry time (0).
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable noAD;

    public RewardVideoAD(Context context, String posId, final RewardVideoADListener listener) {
        noAD = new Runnable() {
            @Override
            public void run() {
                listener.onError(AdError.noAD());
            }
        };
    }

    public void loadAD() {
        handler.post(noAD);
    }

    public void showAD() {
        handler.post(noAD);
    }

    public boolean hasShown() {
        return false;
    }

    public long getExpireTimestamp() {
        return 0;
    }
}
