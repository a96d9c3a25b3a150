/*
 * Stand-in for CircleDialog's OnLvItemClickListener (com.mylhyl.circledialog.view.listener), written from this
 * project's calls; not the library's code. Gets a tap on a row of the dialog's list; returning true closes the
 * dialog, false keeps it open.
 */
package com.mylhyl.circledialog.view.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnLvItemClickListener {
    boolean onItemClick(AdapterView<?> parent, View view, int position, long id);
}
