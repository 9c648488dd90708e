/*
 * Registers chat UI customisation and, only when the app reports a login and a saved IM user id
 * exists, creates the IM kit and logs in with the saved credentials, broadcasting logining and
 * then success or idle through LoginSampleHelper.
 */
package com.quareren.bangouweb.umUtils;

import android.app.Application;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.StringUtils;

/**
 * 云旺SDK初始化：注册界面自定义，已登录的用户用保存的帐号自动登录IM。
 */
public class InitHelper {

    public static void initYWSDK(Application application) {
        // Registered unconditionally and before any login, so the custom UI applies even when no
        // auto login follows.
        CustomSampleHelper.initCustom();
        String userId = IMPrefsTools.getStringPrefs(application, "userId");
        if (LoginUtil.getLoginState() && !StringUtils.isEmpty(userId)) {
            String appKey = IMPrefsTools.getStringPrefs(application, "appkey");
            final LoginSampleHelper helper = LoginSampleHelper.getInstance();
            // Must precede login_Sample, which calls login on the kit created here; without it
            // that call hits a null kit.
            helper.initIMKit(userId, appKey);
            helper.setAutoLoginState(YWLoginState.logining);
            helper.login_Sample(userId, IMPrefsTools.getStringPrefs(application, "password"), appKey, new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    helper.setAutoLoginState(YWLoginState.success);
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(int code, String info) {
                    helper.setAutoLoginState(YWLoginState.idle);
                }
            });
        }
    }
}
