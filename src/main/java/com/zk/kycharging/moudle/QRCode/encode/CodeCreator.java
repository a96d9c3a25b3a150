/*
 * Renders text as a QR code bitmap of the requested size, optionally overlaying a logo in the
 * centre. The logo is first scaled to fit within a fifth of each side, then its placement is
 * computed, then ZXing encodes the content and each pixel is filled either from the logo or from
 * the black-or-white module value. Returns null on empty content or when encoding throws a
 * WriterException.
 */
package com.zk.kycharging.moudle.QRCode.encode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class CodeCreator {
    public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logoBm) {
        if (TextUtils.isEmpty(content))
            return null;
        try {
            int startlogox = widthPix / 2;
            int startlogoy = heightPix / 2;
            Bitmap mBitmap = null;
            if (null != logoBm) {
                Matrix m = new Matrix();
                // Scale so the logo fits inside a box one fifth of the QR size, using the smaller
                // factor to keep its aspect ratio; e.g. a 500x500 code with a 200x100 logo gives
                // sx 0.5 and sy 1.0, so sc is 0.5 and the logo becomes 100x50.
                float sx = widthPix * 1.0F / 5.0F / logoBm.getWidth();
                float sy = heightPix * 1.0F / 5.0F / logoBm.getHeight();
                float sc=Math.min(sx,sy);
                m.setScale(sc,sc);
                mBitmap = Bitmap.createBitmap(logoBm, 0, 0, logoBm.getWidth(), logoBm.getHeight(), m, true);
            }
            // With no logo the width and height stay 0, so the logo test in the pixel loop never
            // matches and the centre defaults above have no effect.
            int logoWidth = 0;
            int logoHeight = 0;
            if (null != mBitmap) {
                logoWidth = mBitmap.getWidth();
                logoHeight = mBitmap.getHeight();
                // Centre the scaled logo; for the 100x50 example in a 500x500 code it starts at
                // (200, 225).
                startlogox = (widthPix - logoWidth) / 2;
                startlogoy = (heightPix - logoHeight) / 2;
            }

            // The highest error correction lets the code still scan with its centre covered by the
            // logo, and a zero margin makes the code fill the whole bitmap.
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            //设置字符集编码类型
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错等级 L、M、Q、H，其中 L 为最低, H 为最高
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //间距
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new MultiFormatWriter().encode(content,
                    BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];

            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < (widthPix); x++) {
                    if (x >= startlogox && x < startlogox + logoWidth && y >= startlogoy && y < startlogoy + logoHeight) {
                        int pixel = mBitmap.getPixel(x - startlogox, y - startlogoy);
                        // Only a fully transparent logo pixel (value 0) shows the QR module
                        // beneath it; any other logo pixel, even partly transparent, is copied as
                        // is.
                        if (pixel == 0) {
                            if (matrix.get(x, y)) {
                                pixel = 0xff000000;
                            } else {
                                pixel = 0xffffffff;
                            }
                        }
                        pixels[y * widthPix + x] = pixel;
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * widthPix + x] = 0xff000000;
                        } else
                            pixels[y * widthPix + x] = 0xffffffff;
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            System.out.print(e);
        }
        return null;
    }
}
