/*
 * Stand-in for CircleDialog's InputParams (com.mylhyl.circledialog.params), written from this project's calls; not
 * the library's code. The input box's hint and input type (android.text.InputType), applied when the dialog shows.
 */
package com.mylhyl.circledialog.params;

import android.text.InputType;

public class InputParams {
    public String hint;
    public int inputType = InputType.TYPE_CLASS_TEXT;
}
