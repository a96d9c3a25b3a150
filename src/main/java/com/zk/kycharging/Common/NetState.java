package com.zk.kycharging.Common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * 网络状态工具类
 */
public class NetState {

    /** The app's own server, used when no host is given. */
    private static final String DEFAULT_SERVER = "http://www.charging.example";

    /**
     * True when the host answers one ping within a second. null or "" means the app's server (the
     * kycharging.server setting when set: then its port is tried, since a ping of this machine
     * always answers). Called on the UI thread, so no network call is made on it: ping runs as a
     * process; without ping, a TCP connect runs on a worker thread.
     */
    public static boolean isAvailableByPing(String host) {
        int port = 80;
        if (host == null || host.isEmpty()) {
            String server = System.getProperty("kycharging.server");
            URI uri = URI.create(server == null || server.isEmpty() ? DEFAULT_SERVER : server);
            host = uri.getHost();
            port = uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
            if (server != null && !server.isEmpty()) {
                return connects(host, port);
            }
        }
        try {
            Process process = new ProcessBuilder("ping", "-c", "1", "-W", "1", host).redirectErrorStream(true).start();
            return process.waitFor() == 0;
        } catch (IOException e) {
            return connects(host, port); // ping is not installed
        } catch (InterruptedException e) {
            return false;
        }
    }

    private static boolean connects(final String host, final int port) {
        final boolean[] answered = new boolean[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(host, port), 1000);
                    answered[0] = true;
                } catch (IOException ignored) {
                }
            }
        });
        thread.start();
        try {
            thread.join(1500);
        } catch (InterruptedException ignored) {
        }
        return answered[0];
    }

    /**
     * 1 == 有网 (some network, the pile's Wi-Fi included, is connected), else 0.
     */
    public static int getNetWorkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? 1 : 0;
    }
}
