/*
 * Stand-in for XUpdate's OnUpdateFailureListener (com.xuexiang.xupdate.listener), written from this project's calls;
 * not the library's code. Told when an update check fails.
 */
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
