/*
 * Handles the WeChat SDK's payment callback and routes the user after a payment attempt. onCreate
 * and onNewIntent hand each incoming intent to the IWXAPI, which calls back into onResp. onResp
 * reads the stored "orderId" and "fragmentAt" values through Utils.getShared2 to decide whether to
 * open OrderDetailActivity before finishing.
 */
package com.bratabex.jby.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bratabex.jby.R;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.OrderDetailActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 描述：微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay_entry);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the launch intent so later getIntent calls see the newest one; api is reused
		// here, so onCreate must have run first.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of other types are ignored and leave this activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// ERR_OK is success; any other code, such as a cancel or a failure, takes the else
			// branch.
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(WXPayEntryActivity.this, OrderDetailActivity.class);
				String orderId= Utils.getShared2(WXPayEntryActivity.this,"orderId");
				intent.putExtra("orderId",orderId);
				intent.putExtra("back_state","0");
				startActivity(intent);
				finish();

			}else{
				String fragmentAt= Utils.getShared2(WXPayEntryActivity.this,"fragmentAt");
				// A failed or cancelled payment reopens the order only when the stored
				// "fragmentAt" is "settlement", with the same extras as on success; otherwise the
				// activity just closes.
				if (fragmentAt.equals("settlement")){
					Intent intent = new Intent(WXPayEntryActivity.this, OrderDetailActivity.class);
					String orderId= Utils.getShared2(WXPayEntryActivity.this,"orderId");
					intent.putExtra("orderId",orderId);
					intent.putExtra("back_state","0");
					startActivity(intent);
					finish();
				}else{
					finish();
				}

			}


		}
	}

}
