/*
 * Stand-in for XUpdate's IUpdateHttpService (com.xuexiang.xupdate.proxy), written from this project's calls; not the
 * library's code. The app's network layer for update checks: XUpdate asks it to GET (isGet(true)) or POST the update
 * URL with the global params; the implementation answers through Callback on the main thread.
 */
package com.xuexiang.xupdate.proxy;

import java.util.Map;

public interface IUpdateHttpService {

    void asyncGet(String url, Map<String, Object> params, Callback callback);

    void asyncPost(String url, Map<String, Object> params, Callback callback);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable error);
    }
}
