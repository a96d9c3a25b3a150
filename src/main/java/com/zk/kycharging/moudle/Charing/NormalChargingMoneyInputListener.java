/*
 * Checks the amount typed into a circle dialog. If it is a whole number no greater than 6, the
 * listener stores it on the activity, shows it and starts charging.
 */
package com.zk.kycharging.moudle.Charing;

import android.text.TextUtils;
import android.view.View;

import com.mylhyl.circledialog.view.listener.OnInputClickListener;

class NormalChargingMoneyInputListener implements OnInputClickListener {
    final NormalChargingActivity activity;
    NormalChargingMoneyInputListener(NormalChargingActivity activity) {
        this.activity = activity;
    }
    @Override
public boolean onClick(String inputText, View v) {
        if (TextUtils.isEmpty(inputText)) {
            return false;
        }
        // parseInt throws on text that is not an integer. Input 05 gives 5, stores 5.0 and
        // displays the text as typed, 05; input 7 is rejected below.
        int moneys = Integer.parseInt(inputText);
        if(moneys>6){
            return false;
        }
        activity.chargingMoney = Double.valueOf(inputText);
        activity.rowBottom.setText("预付金额:" + inputText);
        activity.startcharging();
        return true;
    }
}
