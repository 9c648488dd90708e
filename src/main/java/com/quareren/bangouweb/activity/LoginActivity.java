/*
 * Login screen with three ways in: a phone number with an SMS or voice code, QQ, and WeChat
 * through ShareSDK. getCode stores the server's code in the code field and starts the matching
 * 60-second countdown; the login button checks the typed code against that field and calls the
 * phone initLogin. Third-party authorization returns through onComplete and the handler to the
 * two-argument initLogin, which may first send the user to phone binding. Both server logins store
 * the user and address through LoginUtil and AddressUtils, then user_login signs into the IM kit
 * and finishes the activity, or the auto-login broadcast opens HomeActivity.
 */
package com.quareren.bangouweb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.HomeActivity;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.umUtils.LoginSampleHelper;
import com.quareren.bangouweb.umUtils.NotificationInitSampleHelper;
import com.quareren.bangouweb.utils.AddressUtils;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.quareren.bangouweb.utils.StringUtils;

import info.qualetro.simplehud.SimpleHUD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends BaseActivity implements PlatformActionListener {

    @BindView(R.id.txt_rule)
    TextView txtRule;
    @BindView(R.id.txt_code_yuyin)
    TextView txtCodeYuyin;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.txt_code)
    TextView txtCode;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.txt_login)
    TextView txtLogin;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    private Context mContext;

    private YuYinTimeCount timeCount;

    private TimeCount time;

    /**
     * Holds the verification code from the last successful getCode call. It stays null until then,
     * so login is refused before any code has arrived, and each later request overwrites it.
     */
    private String code=null;

    /**
     * Read from the launching intent's "type" extra in initView. user_login turns 1 and 2 into
     * result codes 1006 and 1007; any other value, including the default -1, finishes without
     * setting a result.
     */
    private int type=-1;

    private static final String TAG = LoginActivity.class.getSimpleName();

    private LoginSampleHelper loginHelper;

    /**
     * Names the JSON field that the third-party openid is sent under. onClick sets it to "qq" or
     * "weixinid" just before authorize, and it is read when the handler runs, so it must be set
     * before authorization completes.
     */
    private String key="";

    /**
     * The handler is built in a field initializer with no Looper, so it belongs to the thread that
     * constructs the activity. onComplete posts through it so that initLogin, which shows a HUD
     * and starts a request, runs on that thread. Returning false also lets Handler's own
     * handleMessage run, and that method is empty by default.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String openid=(String) msg.obj;
                    initLogin(key,openid);
                    break;
            }
            return false;
        }
    });

    private BroadcastReceiver mAutoLoginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as -1 and is ignored.
            int state = intent.getIntExtra("state", -1);
            if (state != -1) {
                handleAutoLoginState(state);
            }
        }
    };

    private void startChattingActivity(String cid){
        startActivity(loginHelper.getIMKit().getChattingActivityIntent(cid));
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mContext=this;
        loginHelper=LoginSampleHelper.getInstance();
        // The receiver is registered with the application's LocalBroadcastManager, so it must be
        // unregistered in onDestroy. Otherwise the manager keeps a reference to this activity's
        // receiver after the activity is gone.
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).registerReceiver(mAutoLoginStateReceiver, new IntentFilter(HomeActivity.AUTO_LOGIN_STATE_ACTION));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).unregisterReceiver(mAutoLoginStateReceiver);
        super.onDestroy();
    }

    @Override
    public void initView() {
        //提示
        String notify = "温馨提示：未注册伴购网的手机号，登录时将自动注册，登录代表您已同意<font color='#45DEA6'><b>《用户服务协议》</b></font>";
        txtRule.setText(Html.fromHtml(notify));
        //验证码定时器
        time = new TimeCount(60000, 1000);
        // Both timers run for 60 s with a 1 s tick. TimeCount drives the SMS button and
        // YuYinTimeCount the voice button; getCode starts whichever one matches the request type.
        timeCount=new YuYinTimeCount(60000, 1000);

        type = getIntent().getIntExtra("type", -1);



    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {
        rlBack.setOnClickListener(this);
        txtCode.setOnClickListener(this);
        txtLogin.setOnClickListener(this);
        txtCodeYuyin.setOnClickListener(this);
        txtRule.setOnClickListener(this);
        llQq.setOnClickListener(this);
        llWechat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The QQ and WeChat branches differ only in the platform and the key name. The outcome
            // arrives in onComplete, onError or onCancel.
            case R.id.ll_qq:
                key="qq";
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this);
                qq.authorize();
                break;
            case R.id.ll_wechat:
                key="weixinid";
                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                wx.setPlatformActionListener(this);
                wx.authorize();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.txt_code:
                // Only the length is checked. Any entry of exactly 11 characters passes; anything
                // else shows a centered toast and sends nothing.
                if (editPhone.getText().toString().length()!=11){
                    Toast toast =Toast.makeText(this,"手机号码有误",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }else{
                    // The second argument chooses how the server delivers the code: "1" here for a
                    // text code, "2" from the voice button below. getCode also uses it to choose
                    // which countdown to start.
                    getCode(editPhone.getText().toString(),"1");
                }
                break;
            case R.id.txt_rule:
                startActivity(new Intent(mContext, RuleActivity.class));
                break;
            case R.id.txt_login:
                if (editPhone.getText().toString().length()!=11){
                    Toast toast =Toast.makeText(this,"手机号码有误",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
                else {
                    // The typed code must equal the one the server returned. The button is
                    // disabled before the request so repeated taps cannot start a second login;
                    // initLogin re-enables it when the request ends or when there is no network.
                    if (code!=null&&editCode.getText().toString().equals(code)){
                        txtLogin.setClickable(false);
                        initLogin(editPhone.getText().toString());
                    }else{
                        Toast toast =Toast.makeText(this,"验证码有误",Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }
                }
                break;
            case R.id.txt_code_yuyin:
                if (editPhone.getText().toString().length()!=11){
                    Toast toast =Toast.makeText(this,"手机号码有误",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }else{
                    getCode(editPhone.getText().toString(),"2");
                }
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg=handler.obtainMessage();
        msg.what=1;
        // The user id from the platform's stored account data is used as the openid. It is handed
        // to the handler instead of calling initLogin from inside this callback.
        msg.obj=platform.getDb().getUserId();
        handler.sendMessage(msg);


    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Errors and cancellations are only logged. The user sees no message, and key keeps its
        // value.
        LogUtil.e("-----error"+throwable.toString()+"----"+throwable.getLocalizedMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtil.e("-----cancle");
    }

    //获取验证码
    private void getCode(String phone,final String type){
        // With no connection the method returns without a HUD, a toast or a timer.
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            String url = Constant.getGetCode("get_code", phone,type);
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only status 1 counts as success: the "result" string becomes the
                        // expected code, and the countdown starts only at this point, so a failed
                        // request leaves the button clickable. Any other status shows the server's
                        // message.
                        if (jsonObject.optInt("status") == 1) {
                            code=jsonObject.optString("result");
                            // type here is the parameter ("1" or "2"), which hides the activity's
                            // type field.
                            if (type.equals("1")){
                                time.start();
                            }else{
                                timeCount.start();
                            }
                        } else {
                            SimpleHUD.showErrorMessage(mContext, jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A transport error only closes the HUD, and code keeps any earlier value.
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


    //用户登录信息获取
    private void initLogin(final String phone) {
        // Every exit path re-enables txtLogin, because onClick disabled it before calling.
        // onFinished covers success, error and cancel, and the else branch covers the case with no
        // network.
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            String url = Constant.getUserLoginSet("user_login_set", phone);
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            // Missing fields are stored as empty strings, since optString returns
                            // "" for absent keys. user_login then reads the user id and password
                            // back through LoginUtil, so these put calls must run first.
                            JSONObject object=jsonObject.optJSONObject("result");
                            //用户信息存储
                            LoginUtil.putPhoneNum(object.optString("phone"));
                            LoginUtil.putUserId(object.optString("userid"));
                            LoginUtil.putSecondName(object.optString("secondname"));
                            LoginUtil.putPsw(object.optString("pwd"));
                            LoginUtil.putHeadPhoto(object.optString("photo"));
                           //地址信息存储
                            JSONObject address=jsonObject.optJSONObject("address");
                            // If an "address" object is present, the status is set to true and its
                            // four fields are stored; otherwise only the status is set to false.
                            if(address!=null){
                                AddressUtils.setStatus(true);
                                AddressUtils.setLng(address.optString("longitude"));
                                AddressUtils.setLat(address.optString("latitude"));
                                AddressUtils.setCity(address.optString("city"));
                                AddressUtils.setAddress(address.optString("address"));
                            }else{
                                AddressUtils.setStatus(false);
                            }
                            //登录
                            user_login(LoginUtil.getUserId(),LoginUtil.getPsw(),mContext.getString(R.string.app_key));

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
                    txtLogin.setClickable(true);
                }
            });
        } else {
            txtLogin.setClickable(true);
        }

    }

    private void initLogin(String key, final String openid) {
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            // The action and the openid under key are sent as one JSON object, for example
            // {"action":"user_thirdlogin_set","qq":"<openid>"}. If building the object throws, url
            // stays empty and the request is still made.
            String url="";
            try {
                JSONObject object=new JSONObject();
                object.put("action","user_thirdlogin_set");
                object.put(key,openid);
                 url = "http://shop.example/api/api.php?version=v1&vars="+ object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            JSONObject object=jsonObject.optJSONObject("result");
                            //用户信息存储
                            LoginUtil.putPhoneNum(object.optString("phone"));
                            LoginUtil.putUserId(object.optString("userid"));
                            LoginUtil.putSecondName(object.optString("secondname"));
                            LoginUtil.putPsw(object.optString("pwd"));
                            LoginUtil.putHeadPhoto(object.optString("photo"));
                            //地址信息存储
                            JSONObject address=jsonObject.optJSONObject("address");
                            if(address!=null){
                                AddressUtils.setStatus(true);
                                AddressUtils.setLng(address.optString("longitude"));
                                AddressUtils.setLat(address.optString("latitude"));
                                AddressUtils.setCity(address.optString("city"));
                                AddressUtils.setAddress(address.optString("address"));
                            }else{
                                AddressUtils.setStatus(false);
                            }
                            // An account with no phone number goes to BingPhoneActivity with its
                            // userid. The return skips user_login here, and onActivityResult logs
                            // in once that screen comes back with data.
                            if (StringUtils.isEmpty(object.optString("phone"))) {
                                //未绑定手机号：先绑定
                                startActivityForResult(new Intent(mContext, BingPhoneActivity.class).putExtra("userid", object.optString("userid")), AppConfig.TAG_REGIST_SUCCESS);
                                return;
                            }
                            //登录
                            user_login(LoginUtil.getUserId(),LoginUtil.getPsw(),mContext.getString(R.string.app_key));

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an Intent are handled, and resultCode is not checked. Any return
        // from the binding screen with data therefore logs in with the user id and password that
        // initLogin stored.
        if (data != null) {
            switch (requestCode) {
                case AppConfig.TAG_REGIST_SUCCESS:
                    //登录
                    user_login(LoginUtil.getUserId(), LoginUtil.getPsw(), mContext.getString(R.string.app_key));
                    break;
            }
        }
    }

    //验证码定时器
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            txtCode.setClickable(false);
            // Shows whole seconds left after subtracting 1 ms and rounding down: 60000 ms left
            // shows 59, and 1000 ms left shows 0. The button stays unclickable until onFinish.
            txtCode.setText((millisUntilFinished - 1) / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            txtCode.setText("发送验证码");
            txtCode.setClickable(true);
        }
    }


    class YuYinTimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public YuYinTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            txtCodeYuyin.setClickable(false);
            // Uses the same arithmetic as TimeCount, wrapped in the voice-button label.
            txtCodeYuyin.setText("语音获取(" + (millisUntilFinished - 1) / 1000 + "秒后重新获取)");
        }

        @Override
        public void onFinish() {
            txtCodeYuyin.setText("语音获取");
            txtCodeYuyin.setClickable(true);
        }
    }

    private void handleAutoLoginState(int loginState) {
        // Only the success state does anything: it opens HomeActivity and closes this screen. The
        // in-progress state and any other value are ignored.
        if (loginState == YWLoginState.logining.getValue()) { // 登录中...
        } else if (loginState == YWLoginState.success.getValue()) { // 阿里百川IM登录成功
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void init(String userId, String appKey) {
        LoginSampleHelper.getInstance().initIMKit(userId, appKey);
        NotificationInitSampleHelper.init();
    }


    public void user_login(final String uid, final String psw, final String appkey) {
        // Logs out any earlier IM session and sets up the kit again for this uid before logging
        // in, so the login runs against the new account.
        loginHelper.loginOut_Sample();
        LoginSampleHelper.getInstance().initIMKit(uid, appkey);
        loginHelper.login_Sample(uid, psw, appkey, new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
                // Saves the credentials used for this login, re-enables the button, marks the user
                // as logged in and returns to the caller.
                saveLoginInfoToLocal(uid, psw, appkey);
                txtLogin.setClickable(true);
                SimpleHUD.showSuccessMessage(mContext, "登录成功");
                LoginUtil.putLoginState(true);
                switch (type) {
                    case 1:
                        setResult(1006, new Intent());
                        break;
                    case 2:
                        setResult(1007, new Intent());
                        break;
                }
                finish();
            }

            @Override
            public void onProgress(int arg0) {

            }

            @Override
            public void onError(int errCode, String description) {
                // A failed login clears the login flag and also resets the SMS button's label and
                // clickability.
                LoginUtil.putLoginState(false);
                txtCode.setText("发送验证码");
                txtCode.setClickable(true);
                //如果登录失败，errCode为错误码,description是错误的具体描述信息
                if (errCode == 1 || errCode == 2 || errCode == 42 || errCode == 41 || errCode == 6 || StringUtils.isEmpty(uid) || StringUtils.isEmpty(LoginUtil.getPsw())) {
                    Toast.makeText(mContext, "帐号不存在!", Toast.LENGTH_SHORT).show();
                    txtLogin.setClickable(true);
                } else {
                    txtLogin.setClickable(true);
                    Toast.makeText(mContext, "登录失败 错误码：" + errCode + "  错误信息：" + description, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 保存登录用户信息
     */
    private void saveLoginInfoToLocal(String userId, String password, String appkey) {
        // Each value is written under one of the three key constants declared below.
        IMPrefsTools.setStringPrefs(this, USER_ID, userId);
        IMPrefsTools.setStringPrefs(this, PASSWORD, password);
        IMPrefsTools.setStringPrefs(this, APPKEY, appkey);
    }

    private final static String USER_ID = "userId";
    private final static String PASSWORD = "password";
    private final static String APPKEY = "appkey";


}
