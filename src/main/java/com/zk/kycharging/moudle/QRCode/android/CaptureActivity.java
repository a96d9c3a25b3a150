/*
 * Reads a QR code from a picked image. A tap on albumLayout opens the gallery picker, and
 * onActivityResult hands the chosen image to decodeImage. The callback then either returns the
 * text through handleDecode or shows a toast and leaves the screen open. Decoding runs on the
 * calling thread, so a large picture holds up the UI while it is read.
 */
package com.zk.kycharging.moudle.QRCode.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.R;
import com.zk.kycharging.moudle.QRCode.decode.DecodeImgCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * The QR scanner: a decoded text goes back to the caller as "codedContent" with RESULT_OK.
 * The live camera is a device: its preview area is a plain placeholder here (README), so codes come from a picture
 * picked in the gallery.
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Marks the gallery request, so results of other requests pass through onActivityResult
     * untouched.
     */
    private static final int REQUEST_CODE_IMAGE = 10;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void findviews() {
        findViewById(R.id.backIv).setOnClickListener(this);
        findViewById(R.id.albumLayout).setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void init() {
    }

    @Override
    protected void loaddata() {
    }

    @Override
    public void onClick(View view) {
        // Only backIv and albumLayout have this listener, so any other id reaching here is back.
        if (view.getId() == R.id.albumLayout) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_IMAGE);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result is ignored, and the scanner stays open.
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == RESULT_OK && data != null) {
            decodeImage(data, new DecodeImgCallback() {
                @Override
                public void onImageDecodeSuccess(Result result) {
                    handleDecode(result.getText());
                }

                @Override
                public void onImageDecodeFailed() {
                    toast("抱歉，解析失败,换个图片试试.");
                }
            });
        }
    }

    private void decodeImage(Intent data, DecodeImgCallback callback) {
        // try-with-resources closes the stream whether decoding succeeds or fails.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int is used per pixel: a 1000×1000 picture needs 1,000,000 ints, about 4 MB,
            // held until decoding ends.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            callback.onImageDecodeSuccess(new MultiFormatReader().decode(binary));
        } catch (IOException | NotFoundException | NullPointerException e) {
            callback.onImageDecodeFailed();
        }
    }

    private void handleDecode(String text) {
        Intent intent = new Intent();
        intent.putExtra("codedContent", text);
        // The result is set before finish() so that the caller receives it.
        setResult(RESULT_OK, intent);
        finish();
    }
}
