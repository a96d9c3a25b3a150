/*
 * Stand-in for XUI's LoadingDialog (com.xuexiang.xui.widget.dialog), written from this project's calls; not the
 * library's code. The project only declares fields of this type and never creates one, so it is a plain Dialog.
 */
package com.xuexiang.xui.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
