/*
 * Stand-in for XUpdate (com.xuexiang.xupdate), written from this project's calls; not the library's code.
 * XUpdate.get()... init() keeps the app's global settings (params, GET or POST, failure listener, the app's
 * IUpdateHttpService). XUpdate.newBuild(activity).updateUrl(url).updateParser(parser).update() asks the
 * IUpdateHttpService for the URL with those params, parses the answer with the parser and, when it has an update,
 * offers it in a dialog ("是否升级到<versionName>版本？", the content and size; "升级" opens the download URL in the
 * browser, "忽略此版本" only when the update is ignorable). A failed request or parse goes to OnUpdateFailureListener.
 * It checks only when asked, always asks the user first and never downloads or installs itself (the app sets
 * wifi-only, auto mode and silent install all off), so those three settings are accepted and change nothing.
 */
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.util.HashMap;
import java.util.Map;

public class XUpdate {

    private static final XUpdate INSTANCE = new XUpdate();

    private boolean debug;
    private boolean isGet;
    private final Map<String, Object> params = new HashMap<>();
    private OnUpdateFailureListener failureListener;
    private IUpdateHttpService httpService;

    public static XUpdate get() {
        return INSTANCE;
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public XUpdate isWifiOnly(boolean wifiOnly) {
        return this;
    }

    public XUpdate isGet(boolean isGet) {
        this.isGet = isGet;
        return this;
    }

    public XUpdate isAutoMode(boolean autoMode) {
        return this;
    }

    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        failureListener = listener;
        return this;
    }

    public XUpdate supportSilentInstall(boolean silentInstall) {
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public void init(Application application) {
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) {
            updateUrl = url;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public void update() {
            final XUpdate x = INSTANCE;
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String result) {
                    if (x.debug) {
                        Log.d("XUpdate", "answer: " + result);
                    }
                    UpdateEntity entity;
                    try {
                        entity = parser.parseJson(result);
                    } catch (Exception e) {
                        x.fail(UpdateError.PARSE_FAILED);
                        return;
                    }
                    if (entity != null && entity.isHasUpdate()) {
                        offer(entity);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    x.fail(UpdateError.CHECK_FAILED);
                }
            };
            if (x.debug) {
                Log.d("XUpdate", "check " + updateUrl + " " + x.params);
            }
            if (x.isGet) {
                x.httpService.asyncGet(updateUrl, new HashMap<>(x.params), callback);
            } else {
                x.httpService.asyncPost(updateUrl, new HashMap<>(x.params), callback);
            }
        }

        private void offer(final UpdateEntity entity) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                    .setMessage(entity.getUpdateContent() + "\n\n新版本大小：" + entity.getSize() + "KB")
                    .setCancelable(entity.isIgnorable())
                    .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getDownloadUrl())));
                        }
                    });
            if (entity.isIgnorable()) {
                dialog.setNegativeButton("忽略此版本", null);
            }
            dialog.show();
        }
    }

    private void fail(int code) {
        if (failureListener != null) {
            failureListener.onFailure(new UpdateError(code));
        }
    }
}
