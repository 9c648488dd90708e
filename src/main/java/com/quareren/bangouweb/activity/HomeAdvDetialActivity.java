/*
 * Shows one page of article content in a WebView under a header with a title and a back button.
 * The hooks each handle one stage: initContentView inflates and binds the views, initView reads
 * the intent extras and sets up the WebView, initData loads the page, and addListener wires the
 * back row. initData reads the fields that initView fills from the intent, so the extras must be
 * read before loading.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.quareren.bangouweb.utils.StringUtils;

import info.qualetro.simplehud.SimpleHUD;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Shows one article page in a WebView. httpType picks the source: 1 fetches it by textInfoid and
 * infotype, 2 loads content as a URL, and any other value renders content itself as HTML. Without
 * an httpType extra, a textInfoid asks for the fetch.
 */
public class HomeAdvDetialActivity extends BaseActivity{
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.web)
    WebView mWebView;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    private String textInfoid = null;
    private String infotype = null;
    private Context mContext;
    private String subject = "";
    private String content = "";
    /**
     * Stays 0 until initView reads the extra; initData tests only for 1 and 2, so every other
     * value takes the HTML branch.
     */
    private int httpType = 0;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_adv_detial);
        ButterKnife.bind(this);
        rlHead.setBackgroundColor(Color.parseColor("#47dd7c"));
        // Kept for the HUD and network calls inside the anonymous callback, where this would be
        // the callback object.
        mContext = this;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // When subject is null or empty the title is not set, and the layout's own text stays.
        subject = intent.getStringExtra("subject");
        textInfoid = intent.getStringExtra("textInfoid");
        infotype = intent.getStringExtra("infotype");
        // Trace of the default: with no httpType extra, textInfoid "42" gives 1 and the page is
        // fetched, while a null textInfoid gives 0 and content is rendered.
        httpType = intent.getIntExtra("httpType", textInfoid != null ? 1 : 0);
        content = intent.getStringExtra("content");

        // With scripts off and zoom off, the page shows as static text, and SINGLE_COLUMN lays it
        // out in one column at a default font size of 16.
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setDefaultFontSize(16);

        if(! StringUtils.isEmpty(subject)){
            txtTitle.setText(subject);
        }

    }

    @Override
    public void initData() {
        if(httpType == 1){
            // With no connection nothing is requested and no message is shown, so the WebView
            // stays blank.
            boolean isConnected = NetWorkUtils.isConnected(mContext);
            if(isConnected){
                SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
                // The request URL is built from the action name plus textInfoid and infotype.
                String url = Constant.getUserTextinfodetailGet("user_textinfodetail_get",textInfoid,infotype);
                RequestParams params = new RequestParams(url);
                x.http().get(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // The HUD is dismissed first, so it is cleared on every path below,
                        // including a parse failure.
                        SimpleHUD.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only status 1 counts as success; any other status, including a
                            // missing one (optInt gives 0), shows the server's message instead.
                            if(jsonObject.optInt("status") == 1){
                                JSONObject object = jsonObject.optJSONObject("result");
                                // A successful reply without a result object leaves the page
                                // blank.
                                if(object != null){
                                    // The base URL is null here, unlike the local-content branch,
                                    // so relative links in the fetched HTML have no root to
                                    // resolve against.
                                    mWebView.loadDataWithBaseURL(null, object.optString("content"), "text/html", "utf-8", null);

                                }
                            }else{
                                SimpleHUD.showErrorMessage(mContext,jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and the page stays blank.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A network error only removes the HUD; the user gets no message and an
                        // empty page.
                        SimpleHUD.dismiss();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }else if(httpType == 2){
            //加载url
            mWebView.loadUrl(content);
        }else {
            // Rendered against AppConfig.ROOTPATH, so relative links and images inside content
            // resolve under that root.
            mWebView.loadDataWithBaseURL(AppConfig.ROOTPATH, content, "text/html", "utf-8", null);
        }

    }

    @Override
    public void addListener() {
        // Only the back row is registered, so onClick only ever needs the rl_back case.
        rlBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            default:
                break;

        }

    }
}
