/*
 * Stand-in for CircleDialog's OnInputClickListener (com.mylhyl.circledialog.view.listener), written from this
 * project's calls; not the library's code. Gets the input box's text when the positive button is tapped; returning
 * true closes the dialog, false keeps it open.
 */
package com.mylhyl.circledialog.view.listener;

import android.view.View;

public interface OnInputClickListener {
    boolean onClick(String text, View v);
}
