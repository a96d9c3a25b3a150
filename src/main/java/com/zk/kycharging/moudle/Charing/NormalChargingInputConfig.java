/*
 * Configures a circle dialog's input field with TYPE_CLASS_NUMBER and no sign or decimal flags, so
 * the keyboard offered is for whole digits.
 */
package com.zk.kycharging.moudle.Charing;

import android.text.InputType;

import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.params.InputParams;

class NormalChargingInputConfig implements ConfigInput {
        final NormalChargingActivity activity;

    NormalChargingInputConfig(NormalChargingActivity activity) {
        this.activity = activity;
    }
    @Override
public void onConfig(InputParams params) {
        params.inputType = InputType.TYPE_CLASS_NUMBER;
    }
}
