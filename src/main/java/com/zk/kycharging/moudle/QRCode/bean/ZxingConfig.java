package com.zk.kycharging.moudle.QRCode.bean;

import java.io.Serializable;

/** The scanner's settings, handed to CaptureActivity as extra "zxingConfig". */
public class ZxingConfig implements Serializable {
    private boolean fullScreenScan = true;

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
