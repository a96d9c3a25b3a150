package com.zk.kycharging;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.ChargingServer;

/**
 * The start (README): runs the server stand-in on 127.0.0.1, then opens the app's launcher activity under
 * Robolectric (the host of this app here) and prints what the screen shows.
 */
public class Start {
    public static void main(String[] args) {
        ChargingServer server = ChargingServer.start();
        Result result = new JUnitCore().run(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
