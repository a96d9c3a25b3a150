/*
 * Tests CaptureActivity's album path. pick() writes a bitmap as a PNG into the cache directory and
 * opens the scanner with the given intent. It then taps albumLayout, checks that a pick intent was
 * started, and returns the file's URI as the gallery's result. ScanCallersTest reuses pick() to
 * scan for other screens.
 */
package com.zk.kycharging.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.zk.kycharging.R;
import com.zk.kycharging.moudle.QRCode.android.CaptureActivity;
import com.zk.kycharging.moudle.QRCode.encode.CodeCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** Opens the scanner (started with that intent), taps the album and hands back the picture as the gallery would. */
    public static CaptureActivity pick(Intent started, Bitmap picture) throws Exception {
        // Every call uses the same file name, so each pick overwrites the previous picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the stored picture.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, started).setup().get();
        scanner.findViewById(R.id.albumLayout).performClick();
        Intent gallery = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Answering with the started intent lets the result match the scanner's own request.
        shadowOf(scanner).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return scanner;
    }

    @Test
    public void aPickedQrCodeGoesBackAndAPlainPictureStays() throws Exception {
        String link = "http://www.chargeapp.example/charging?10086";
        CaptureActivity scanner = pick(null, CodeCreator.createQRCode(link, 300, 300, null));
        // A decoded code finishes the scanner with RESULT_OK and the text in "codedContent".
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals(link, shadowOf(scanner).getResultIntent().getStringExtra("codedContent"));

        // An all-white bitmap holds no code, so decoding fails, a toast is shown and the scanner
        // stays open.
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        scanner = pick(null, blank);
        assertFalse(scanner.isFinishing());
        assertEquals("抱歉，解析失败,换个图片试试.", ShadowToast.getTextOfLatestToast());

        scanner.onBackPressed();
        assertTrue(scanner.isFinishing());
        // Backing out without a result finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
    }
}
