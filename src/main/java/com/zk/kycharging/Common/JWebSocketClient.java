package com.zk.kycharging.Common;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * WebSocket client (Java-WebSocket) for the order's power-on result. Callers override onMessage, and onError where
 * they retry; the other callbacks only log. The URL goes to the server setting like every HttpUtil URL.
 */
public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        super(URI.create(HttpUtil.mapUrl(serverUri.toString())));
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.i("JWebSocketClient", "onOpen " + getURI());
    }

    @Override
    public void onMessage(String message) {
        Log.i("JWebSocketClient", "onMessage " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.i("JWebSocketClient", "onClose " + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        Log.e("JWebSocketClient", "onError", ex);
    }
}
