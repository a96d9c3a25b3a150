/*
 * Wraps one OkHttp client in a process-wide singleton that runs GET, form POST and JSON POST
 * requests. Each public method rewrites its URL through mapUrl, builds a request and hands it to
 * send. send adds the optional token header and enqueues the call. OkHttp's callback thread then
 * passes the outcome to deliver, which posts it to the main looper so ResultCallback code can
 * touch views.
 */
package com.zk.kycharging.Common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求工具类（OkHttp）
 * Every request runs asynchronously; both callbacks are delivered on the main thread and never
 * with null. The user's signature goes out as the request header "token".
 */
public class HttpUtil {

    /**
     * Content type for httpPostJson bodies; the charset makes OkHttp encode the json string as
     * UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static HttpUtil instance;

    /**
     * One client is shared by every request so connections and threads are pooled; a call ends in
     * onFailure after 10 s without a connection or 30 s without data while reading.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever OkHttp thread finished
     * the call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ResultCallback {
        void onError(String msg);

        void onSuccess(String response);
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    public void init(Context context) {
    }

    /**
     * With the system property kycharging.server set (e.g. "http://127.0.0.1:43210"), replaces the
     * scheme, host and port of url by the server's and keeps path and query. A ws/wss url keeps the
     * websocket scheme. Unset: url is returned as written.
     */
    public static String mapUrl(String url) {
        String server = System.getProperty("kycharging.server");
        // Without a "://" separator there is no host to replace, so the URL is returned unchanged.
        int start = url == null ? -1 : url.indexOf("://");
        if (server == null || server.isEmpty() || start < 0) {
            return url;
        }
        int end = start + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        if (url.startsWith("ws") && base.startsWith("http")) {
            base = "ws" + base.substring(4); // http -> ws, https -> wss
        }
        return base + url.substring(end);
    }

    public void httpGet(String url, ResultCallback callback) {
        send(new Request.Builder().url(mapUrl(url)).get(), null, callback);
    }

    public void httpGetHeader(String url, ResultCallback callback, String token) {
        send(new Request.Builder().url(mapUrl(url)).get(), token, callback);
    }

    public void httpPost(String url, Map<String, String> params, ResultCallback callback) {
        send(new Request.Builder().url(mapUrl(url)).post(form(params)), null, callback);
    }

    public void httpPostHeaders(String url, Map<String, String> params, ResultCallback callback, String token) {
        send(new Request.Builder().url(mapUrl(url)).post(form(params)), token, callback);
    }

    public void httpPostJson(String url, String json, ResultCallback callback, String token) {
        send(new Request.Builder().url(mapUrl(url)).post(RequestBody.create(JSON, json)), token, callback);
    }

    private static FormBody form(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // Each map entry becomes one form field in iteration order, and FormBody percent-encodes
        // keys and values.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    private void send(Request.Builder builder, String token, final ResultCallback callback) {
        // A null token sends the request without the header, which is how httpGet and httpPost
        // call this.
        if (token != null) {
            builder.header("token", token);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, "网络连接失败，请检查网络！(" + e.getMessage() + ")");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads and closes the body here on OkHttp's thread, so only the
                    // finished text crosses to the main thread.
                    String body = response.body().string();
                    // isSuccessful means a 2xx status; for example, a 500 with an empty body is
                    // reported as the message ending in code：500.
                    if (response.isSuccessful()) {
                        deliver(callback, true, body);
                    } else {
                        // A non-empty error body is passed on: some callers read the server's JSON message from it.
                        deliver(callback, false, body.isEmpty() ? "服务器错误！code：" + response.code() : body);
                    }
                } catch (IOException e) {
                    // A read that breaks partway through the body is reported the same way as a
                    // connection failure.
                    deliver(callback, false, "网络连接失败，请检查网络！(" + e.getMessage() + ")");
                }
            }
        });
    }

    private void deliver(final ResultCallback callback, final boolean success, final String message) {
        // success picks which callback method gets the message; either one runs later on the main
        // thread, after send has returned.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message);
                }
            }
        });
    }
}
