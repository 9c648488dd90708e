/*
 * Receives WeChat SDK callbacks after a payment: onCreate and onNewIntent hand the launching
 * intent to the IWXAPI, which then calls onResp. onResp shows a success, cancelled or failure
 * toast based on the response. When PayMentActivity.isPay is set, it opens OrderDetialActivity for
 * PayMentActivity.orderid and finishes the payment screen. It always flags OrderFragment for
 * refresh and then closes itself.
 */
package com.quareren.bangouweb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.quareren.bangouweb.activity.OrderDetialActivity;
import com.quareren.bangouweb.activity.PayMentActivity;
import com.quareren.bangouweb.fragment.OrderFragment;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest callback intent when the activity is
		// reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		
		// 5: WeChat pay command type
		if (resp.getType() == 5) {
			// errCode 0 is shown as success and -2 as cancellation; any other code falls through
			// to the failure message.
			if (resp.errCode == 0) {
                Toast.makeText(WXPayEntryActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
			} else if (resp.errCode == -2) {
                Toast.makeText(WXPayEntryActivity.this,"支付已取消",Toast.LENGTH_SHORT).show();
			} else {
                Toast.makeText(WXPayEntryActivity.this,"支付失败，请重试",Toast.LENGTH_SHORT).show();
			}
		} else {
			 // For any other response type, even errCode 0 is reported as a failure.
			 if (resp.errCode == -2) {
                Toast.makeText(WXPayEntryActivity.this,"支付已取消",Toast.LENGTH_SHORT).show();
			} else {
                Toast.makeText(WXPayEntryActivity.this,"支付失败，请重试",Toast.LENGTH_SHORT).show();
			}
			
		}
		if (PayMentActivity.isPay) {
			Intent intent=new Intent(WXPayEntryActivity.this, OrderDetialActivity.class);
			intent.putExtra("orderid", PayMentActivity.orderid);
			intent.putExtra("isPay", true);
			startActivity(intent);
			PayMentActivity.mPayMentActivity.finish();
			
		}
		OrderFragment.isRefresh=true;
		finish();
	}
}
