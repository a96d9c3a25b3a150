/*
 * Callback receiving the outcome of decoding a QR code from an image.
 */
package com.zk.kycharging.moudle.QRCode.decode;

import com.google.zxing.Result;

public interface DecodeImgCallback {
    void onImageDecodeSuccess(Result result);

    void onImageDecodeFailed();
}
