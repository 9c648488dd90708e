/*
 * Binds a phone number to a user and logs that user in. initView reads the userid extra. Commit
 * accepts only an 11-character number and then calls the private initData(String), which sends the
 * phone_bind_set request while a loading HUD is shown. On status 1 the reply's phone and user id
 * are saved through LoginUtil and any returned address is saved through AddressUtils. The activity
 * then finishes with AppConfig.TAG_REGIST_SUCCESS.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.utils.AddressUtils;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;

import info.qualetro.simplehud.SimpleHUD;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 绑定手机号并登录
 */
public class BingPhoneActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.txt_commit)
    TextView txtCommit;
    private Context mContext;
    /**
     * This id, passed in by the caller, is the user the phone is bound to. getStringExtra gives
     * null if the extra is absent.
     */
    private String userid;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bing_phone);
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    public void initView() {

        userid = getIntent().getStringExtra("userid");

    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {
        rlBack.setOnClickListener(this);
        txtCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.txt_commit:
                String phone = editText.getText().toString();
                // Only the length is checked. For example, "1380000000" (10 characters) shows the
                // toast, and 11 characters of any kind are sent.
                if (phone.length() != 11) {
                    Toast.makeText(mContext, "手机号码不正确", Toast.LENGTH_LONG).show();
                } else {
                    // This calls the private one-argument overload, not the empty lifecycle
                    // initData().
                    initData(phone);
                }
                break;
        }
    }

    /**
     * 调取接口
     * @param phone
     */
    private void initData(String phone) {

        boolean isConnected = NetWorkUtils.isConnected(mContext);
        // The HUD is only shown when connected, so being offline sends nothing and leaves nothing
        // to dismiss.
        if (isConnected) {
            SimpleHUD.showLoadingMessage(mContext, "加载中", false);

            String url = Constant.getPhoneBindSet("phone_bind_set", userid, phone);
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The HUD is dismissed first, so it closes whether or not the reply parses.
                    SimpleHUD.dismiss();

                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.optInt("status") == 1) {
                            Toast.makeText(mContext, "登陆成功", Toast.LENGTH_SHORT).show();
                            // The logged-in user's phone and id come from the "result" object of
                            // the reply, not from the typed input.
                            JSONObject jsonObject = object.optJSONObject("result");
                            LoginUtil.putLoginState(true);
                            LoginUtil.putPhoneNum(jsonObject.optString("phone"));
                            LoginUtil.putUserId(jsonObject.optString("userid"));

                            // The key is read as "addrss" exactly. If it is present, its
                            // coordinates and address become the saved address state; if not, the
                            // address status is set to false.
                            JSONObject addrss = object.optJSONObject("addrss");

                            if (addrss != null) {
                                AddressUtils.setStatus(true);
                                AddressUtils.setLng(addrss.optString("longitude"));
                                AddressUtils.setLat(addrss.optString("latitude"));
                                AddressUtils.setAddress(addrss.optString("address"));
                            } else {
                                AddressUtils.setStatus(false);
                            }

                            // TAG_REGIST_SUCCESS tells the calling screen that the login
                            // completed.
                            setResult(AppConfig.TAG_REGIST_SUCCESS, new Intent());
                            finish();
                        } else {
                            Toast.makeText(mContext, object.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only logged, after the HUD has already
                        // been dismissed.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Dismissing here keeps a failed request from leaving the loading HUD on
                    // screen.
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
}
