package com.zk.kycharging;

import android.os.Looper;

import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.dao.User;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import server.ChargingServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: a logged-in user on the server stand-in, and waiting for the app's HTTP answers. */
public class TestSupport {

    /** Makes a user with a token on the server and stores it in the app as a login does. */
    public static ChargingServer.User loggedIn(ChargingServer server, String phone) {
        ChargingServer.User u = server.newUser(phone);
        ChargingServer.newToken(u);
        User user = new User();
        user.setId("" + u.id);
        user.setSignature(u.token);
        user.setMobile(phone);
        user.setUser_rank_name(u.nickname);
        GreenDaoManager manager = GreenDaoManager.getInstance(RuntimeEnvironment.getApplication());
        manager.clearUserDao();
        manager.getUserDao().insert(user);
        return u;
    }

    /** Lets the main looper run for up to ms milliseconds of real time, so that HTTP answers reach the callbacks. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                TimeUnit.MILLISECONDS.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
