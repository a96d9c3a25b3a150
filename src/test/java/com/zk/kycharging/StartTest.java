/*
 * Starts ChargingServer once for the class and launches the app as StartScreen does. It then
 * checks that the first screen is LoginActivity and that it shows the phone hint, the code button
 * text and the privacy dialog's agree button.
 */
package com.zk.kycharging;

import android.app.Activity;

import com.zk.kycharging.moudle.Login.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.ChargingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static ChargingServer server;

    @BeforeClass
    public static void startServer() {
        server = ChargingServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theStartShowsTheLoginScreenAndThePrivacyDialog() throws Exception {
        Activity activity = StartScreen.launch();
        assertEquals(LoginActivity.class, activity.getClass());
        List<String> lines = StartScreen.shownTexts(activity);
        // Passing the full line list as the message prints everything that was shown when a check
        // fails.
        assertTrue(lines.toString(), lines.contains("phone: (hint) 请输入手机号"));
        assertTrue(lines.toString(), lines.contains("textnextban: 获取验证码"));
        assertTrue(lines.toString(), lines.contains("gotodetails: 同意"));
    }
}
