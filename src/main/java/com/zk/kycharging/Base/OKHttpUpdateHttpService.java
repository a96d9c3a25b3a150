/*
 * Adapts XUpdate's HTTP hook to HttpUtil. GET puts every parameter into the URL query and POST
 * sends them as form fields, both turning values into text with String.valueOf. result() passes
 * the reply on, and wraps an error message in an Exception.
 */
package com.zk.kycharging.Base;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zk.kycharging.Common.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * XUpdate的网络请求：版本检查的GET/POST经由HttpUtil发送
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {

    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callback) {
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, before any
        // request is made.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null"; addQueryParameter
            // percent-encodes the key and value.
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        HttpUtil.getInstance().httpGet(builder.build().toString(), result(callback));
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callback) {
        Map<String, String> form = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        HttpUtil.getInstance().httpPost(url, form, result(callback));
    }

    /**
     * Bridges the two callback types: success passes the body through unchanged, and an error
     * message becomes an Exception's message.
     */
    private static HttpUtil.ResultCallback result(final Callback callback) {
        return new HttpUtil.ResultCallback() {
            @Override
            public void onError(String msg) {
                callback.onError(new Exception(msg));
            }

            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }
        };
    }
}
