package com.zk.kycharging;

import android.os.Looper;

import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.dao.User;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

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

    /**
     * Lets the main looper run for ms milliseconds of real time so that HTTP answers reach the callbacks; a wait of
     * 500 ms or more goes on while the app's HTTP calls are still running (up to 15 s more, for slow machines).
     */
    public static void settle(long ms) {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() < start + ms
                || (ms >= 500 && runningCalls() > 0 && System.currentTimeMillis() < start + ms + 15000)) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                TimeUnit.MILLISECONDS.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds or the given seconds have passed; returns the condition. */
    public static boolean until(Callable<Boolean> condition, int seconds) throws Exception {
        for (int i = 0; i < seconds * 20 && !condition.call(); i++) {
            settle(50);
        }
        return condition.call();
    }

    private static int runningCalls() {
        try {
            Field client = HttpUtil.class.getDeclaredField("client");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(HttpUtil.getInstance())).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
