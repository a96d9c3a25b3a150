package com.zk.kycharging.login;

import android.widget.TextView;
import com.zk.kycharging.R;
import com.zk.kycharging.TestSupport;
import com.zk.kycharging.moudle.Login.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.ChargingServer;

@RunWith(RobolectricTestRunner.class)
public class LoginDebugTest {
    @Test
    public void debug() {
        ChargingServer server = ChargingServer.start();
        System.out.println("DBG prop " + System.getProperty("kycharging.server"));
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.phone)).setText("13911112222");
        a.findViewById(R.id.textnextallow).performClick();
        for (int i = 0; i < 10; i++) {
            TestSupport.settle(500);
            System.out.println("DBG " + i + " toast=" + ShadowToast.getTextOfLatestToast() + " codes=" + server.verifyCodes);
        }
        server.stop();
    }
}
