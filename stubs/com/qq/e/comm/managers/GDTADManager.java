/*
 * Stand-in for the GDT ad SDK's GDTADManager (com.qq.e.comm.managers), written from this project's calls; not the
 * SDK's code. The ad service is not used here: initWith() registers nothing and contacts nobody; the ad classes in
 * stubs/com/qq/e answer every request with "no ad".
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public void initWith(Context context, String appId) {
    }
}
