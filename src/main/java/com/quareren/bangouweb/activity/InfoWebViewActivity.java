/*
 * Fetches rich text from the server and shows it in a WebView, under a title taken from the
 * intent. initData requests getUrl(), which is protected so a subclass can point it at another
 * endpoint. The response's "result" is handled either as an array of entries, each rendered as an
 * h4 title followed by its content, or as a single object whose content is shown as is. The HTML
 * is loaded against AppConfig.ROOTPATH, so relative links and image paths resolve against that
 * root.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.utils.NetWorkUtils;

import info.qualetro.simplehud.SimpleHUD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 说明文字页：String extra "title" 为标题，"infotype" 选择服务器上该类的文字列表（帮助：2 支付、3 订单、4 优惠）
 */
public class InfoWebViewActivity extends BaseActivity {
    private WebView mWebView;
    private Context mContext;
    private String infotype;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_adv_detial);
        mContext = this;
    }

    @Override
    public void initView() {
        mWebView = (WebView) findViewById(R.id.web);
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));
        // Kept as the raw string and passed unchanged to the URL builder in getUrl.
        infotype = getIntent().getStringExtra("infotype");
    }

    /**
     * 该 infotype 的文字列表（新闻列表（共用））
     */
    protected String getUrl() {
        return Constant.getMultitextinfoListGet("multitextInfo_list_get", infotype);
    }

    @Override
    public void initData() {
        if (NetWorkUtils.isConnected(mContext)) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            x.http().get(new RequestParams(getUrl()), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            JSONArray list = jsonObject.optJSONArray("result");
                            // When result is an array, html starts empty and the loop fills it.
                            // Otherwise the object's content is used, and the loop is skipped
                            // because list is null.
                            String html = list == null ? jsonObject.optJSONObject("result").optString("content") : "";
                            for (int i = 0; list != null && i < list.length(); i++) {
                                // Example: entries {title "A", content "a"} and {title "B",
                                // content "b"} give "<h4>A</h4>a<h4>B</h4>b".
                                html += "<h4>" + list.optJSONObject(i).optString("title") + "</h4>" + list.optJSONObject(i).optString("content");
                            }
                            // The explicit utf-8 encoding keeps Chinese text readable. The base
                            // URL lets relative src and href values in the content load from the
                            // server.
                            mWebView.loadDataWithBaseURL(AppConfig.ROOTPATH, html, "text/html", "utf-8", null);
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

    @Override
    public void addListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only rl_back is registered, so any click closes the page.
        finish();
    }
}
