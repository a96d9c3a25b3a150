/*
 * Receives the WeChat SDK's payment result and routes the user according to its error code.
 * onCreate and onNewIntent hand each intent to the SDK, which calls onResp. A success opens the
 * payment-finished screen, and every branch finishes this activity.
 */
package com.zk.kycharging.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;
import com.zk.kycharging.R;
import com.zk.kycharging.moudle.PayFinish.PayFinishActivity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivityLog";
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout is shown while the SDK result is being handled.
		this.setContentView(R.layout.activity_charge_money);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the latest payment intent instead of the one that first
		// launched the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);
		Log.e(TAG, "onResp: 错误码" + resp.errCode);

		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Toast.makeText(getApplicationContext(), "onResp: 错误码" + resp.errCode, Toast.LENGTH_LONG).show();
				finish();
				break;

			// ERR_OK is the only code that opens another screen; the other branches just show a
			// toast and close.
			case BaseResp.ErrCode.ERR_OK:
				startActivity(new Intent(getApplicationContext(), PayFinishActivity.class));
				finish();
				break;

			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Toast.makeText(getApplicationContext(), "用户取消支付", Toast.LENGTH_LONG).show();
				finish();
				break;

			// Codes not matched above, such as a failed send, show their raw number in the toast.
			default:
				Toast.makeText(getApplicationContext(), "onResp: 错误码" + resp.errCode, Toast.LENGTH_LONG).show();
				finish();
				break;
		}
	}
}
