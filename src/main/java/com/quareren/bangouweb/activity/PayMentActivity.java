/*
 * Shows an order's code and amount. On the pay button it asks the server for payment parameters
 * for that order and hands them to the payment SDK. The static fields isPay, orderid and
 * mPayMentActivity are shared with other classes: initView resets isPay and stores the order id,
 * and a successful sendReq sets isPay to true. The result for the caller is set once in initView,
 * before any payment, so it is the same whether the user pays or backs out.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import info.qualetro.simplehud.SimpleHUD;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 订单支付：显示订单编号与金额，向服务器取微信预支付参数后发起微信支付；
 * 支付结果由 WXPayEntryActivity 接收（它读取 isPay、orderid 并关闭本界面）。
 * 本界面总以结果码 1100 答复调用者。
 */
public class PayMentActivity extends BaseActivity {
    /**
     * Chinese text, so it is URL-encoded as UTF-8 before being placed in the request URL.
     */
    public static final String PAYTYPE = "微信支付";
    /** 本界面已发起微信支付 */
    public static boolean isPay = false;
    public static String orderid;
    /**
     * Points to the latest instance, set in initContentView, so another class can close it.
     */
    public static PayMentActivity mPayMentActivity;
    private Context mContext;
    private IWXAPI api;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_ment);
        mContext = this;
        mPayMentActivity = this;
    }

    @Override
    public void initView() {
        // Static fields outlive the activity, so the flag is reset on each launch; otherwise a
        // value left from an earlier order would carry over.
        isPay = false;
        orderid = getIntent().getStringExtra("orderid");
        ((TextView) findViewById(R.id.txt_order_code)).setText("订单编号：" + getIntent().getStringExtra("ordercode"));
        ((TextView) findViewById(R.id.txt_money)).setText("¥" + getIntent().getStringExtra("money"));
        // Set before any user action, so even a back press returns this code.
        setResult(AppConfig.REFRESH_ORDER_FRAGMENT, new Intent());
    }

    @Override
    public void initData() {
        // Created with the configured key; registerApp is called later with the app id from the
        // server response.
        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_PAY_KEY);
    }

    @Override
    public void addListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.txt_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.txt_pay:
                initPay();
                break;
        }
    }

    private void initPay() {
        if (!NetWorkUtils.isConnected(mContext)) {
            return;
        }
        SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
        String url = null;
        try {
            url = Constant.getOrderPaySet(Constant.ORDER_PAY_SET, orderid, URLEncoder.encode(PAYTYPE, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SimpleHUD.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == 1) {
                        // 微信预支付参数在 result 中
                        JSONObject prepay = jsonObject.optJSONObject("result");
                        PayReq req = new PayReq();
                        // Falls back to AppConfig.WX_PAY_KEY when the response carries no appid.
                        req.appId = prepay.optString("appid", AppConfig.WX_PAY_KEY);
                        req.partnerId = prepay.optString("partnerid");
                        req.prepayId = prepay.optString("prepayid");
                        req.nonceStr = prepay.optString("noncestr");
                        req.timeStamp = prepay.optString("timestamp");
                        req.packageValue = prepay.optString("package");
                        req.sign = prepay.optString("sign");
                        // Registers the same app id that the request carries, just before sending.
                        api.registerApp(req.appId);
                        // isPay records only the boolean sendReq returns; the payment outcome is
                        // not known in this class.
                        isPay = api.sendReq(req);
                    } else {
                        SimpleHUD.showErrorMessage(mContext, jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                SimpleHUD.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
