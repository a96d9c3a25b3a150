/*
 * Stand-in for XUI's LoadingDialog (com.xuexiang.xui.widget.dialog), written from this project's calls; not the
 * library's code. The project only declares fields of this type and never creates or uses one, so it is empty.
 */
package com.xuexiang.xui.widget.dialog;

public class LoadingDialog {
}
