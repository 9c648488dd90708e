/*
 * Lets the user choose a cancel reason for one order and sends the cancel request to the server.
 * initData reads the order id from the launching intent. The radio group listener copies the text
 * of the chosen button into tuikuanremark, and the commit button runs init, which builds the
 * request URL and sends a GET through xUtils. When the JSON reply has status 1, the activity
 * returns result code CANCLE with a cancel flag to its caller and closes; any other status shows
 * the reply's message.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.utils.NetWorkUtils;

import info.qualetro.simplehud.SimpleHUD;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderCancleActivity extends BaseActivity{
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.txt_commit)
    TextView txtCommit;
    @BindView(R.id.rg_container)
    RadioGroup rgContainer;
    private Context mContext;
    /**
     * Result code passed to setResult only after a successful cancel, so the starting screen can
     * tell this outcome apart.
     */
    public static final int CANCLE=1006;
    /**
     * This reason is sent if the user never touches the radio group; otherwise it is replaced by
     * the checked button's text.
     */
    private String tuikuanremark = "点错菜了，重新点";//选择的原因
    /**
     * Stays null when the intent carries no orderheadid extra. It goes to the URL builder without
     * encoding, unlike the status and the reason.
     */
    private String orderheadid = null;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_cancle);
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        orderheadid = getIntent().getStringExtra("orderheadid");
    }

    @Override
    public void addListener() {
        rlBack.setOnClickListener(this);
        txtCommit.setOnClickListener(this);
        // checkedId is the id of the newly checked RadioButton, so findViewById on the group
        // returns that button and its label becomes the reason.
        rgContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                tuikuanremark = rb.getText().toString();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.txt_commit:
                init();
                break;
        }
    }

    private void init() {
        // Without a connection init returns without sending a request or showing a message.
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            // The loading message is shown before the request and dismissed in both onSuccess and
            // onError.
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            String url = null;
            try {
                // The new status and the reason are URL-encoded as UTF-8 because they are
                // non-ASCII text placed into the request. Every Java platform supports UTF-8, so
                // the catch below does not run in practice.
                url = Constant.getUserOrdrstatusSet("user_ordrstatus_set",orderheadid, URLEncoder.encode("已取消","UTF-8"),URLEncoder.encode(tuikuanremark,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt returns 0 when status is missing or not a number, so such a reply
                        // counts as a failure and shows the message field instead.
                        if (jsonObject.optInt("status")==1){
                            Intent re = new Intent();
                            re.putExtra("cancel",true);
                            // setResult is called before finish so that the result and its cancel
                            // extra reach the caller.
                            setResult(CANCLE,re);
                            finish();
                        }else{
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
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    private void QuxiaoShenqingTuikuan() {

    }
}
