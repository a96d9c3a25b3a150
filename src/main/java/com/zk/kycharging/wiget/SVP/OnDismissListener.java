package com.zk.kycharging.wiget.SVP;

/**
 * This interface is used to receive a callback when SVProgressHUD is dismissed.
 */
public interface OnDismissListener {
    /**
     * Called when SVProgressHUD is dismissed.
     * @param progressHUD the dismissed progress HUD
     */
    public void onDismiss(SVProgressHUD progressHUD);
}
