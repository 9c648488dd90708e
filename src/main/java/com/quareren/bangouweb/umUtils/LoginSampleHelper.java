/*
 * Eager singleton holding one IM kit: initIMKit replaces it, login_Sample and loginOut_Sample use
 * the latest one, and setAutoLoginState reports login progress as a local broadcast.
 */
package com.quareren.bangouweb.umUtils;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;
import com.quareren.bangouweb.HomeActivity;

/**
 * 云旺IM登录帮助类：持有当前用户的IMKit，登录、退出，并广播自动登录状态。
 */
public class LoginSampleHelper {
    private static LoginSampleHelper sInstance = new LoginSampleHelper();

    private YWIMKit mIMKit;

    public static LoginSampleHelper getInstance() {
        return sInstance;
    }

    /**
     * 初始化之前为null
     */
    public YWIMKit getIMKit() {
        return mIMKit;
    }

    public void initIMKit(String userId, String appKey) {
        mIMKit = YWAPI.getIMKitInstance(userId, appKey);
    }

    /**
     * Call initIMKit first: before any kit exists mIMKit is null and this throws
     * NullPointerException.
     */
    public void login_Sample(String userId, String password, String appKey, IWxCallback callback) {
        mIMKit.login(password, callback);
    }

    public void loginOut_Sample() {
        // Does nothing when no kit has been created yet.
        if (mIMKit != null) {
            mIMKit.logout();
        }
    }

    /**
     * 通知HomeActivity、LoginActivity自动登录状态的变化
     */
    public void setAutoLoginState(YWLoginState state) {
        Intent intent = new Intent(HomeActivity.AUTO_LOGIN_STATE_ACTION);
        // Receivers read the state's getValue() under key "state", not the enum itself.
        intent.putExtra("state", state.getValue());
        // Uses the IM channel's application context, so it works without an Activity; local
        // broadcasts reach only receivers registered in this app process.
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).sendBroadcast(intent);
    }
}
