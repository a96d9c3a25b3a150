/*
 * Stand-in for CircleDialog's ConfigInput (com.mylhyl.circledialog.callback), written from this project's calls; not
 * the library's code. Lets the caller adjust the input box's InputParams before the dialog shows.
 */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.InputParams;

public interface ConfigInput {
    void onConfig(InputParams params);
}
