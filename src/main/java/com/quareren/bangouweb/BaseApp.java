/*
 * Application subclass that stores itself in static fields when the process starts and then
 * initialises the third-party libraries the app uses: xUtils in debug mode, the login and address
 * helpers, Fresco, ButterKnife debug logging, DBFlow and ShareSDK. All of these run in every
 * process. IM SDK setup through InitHelper is the exception: it runs only when SysUtil reports
 * that the process is not the TCMS service process.
 */
package com.quareren.bangouweb;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.wxlib.util.SysUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.quareren.bangouweb.umUtils.InitHelper;
import com.quareren.bangouweb.utils.AddressUtils;
import com.quareren.bangouweb.utils.LoginUtil;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.xutils.x;

public class BaseApp extends MultiDexApplication {
    private static BaseApp baseApp;
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both static references are set before init() runs, so getContext() already works for any
        // helper initialised there.
        baseApp = this;
        mContext = this;
        init();
    }

    public static Context getContext() {
        return mContext;
    }

    private void init() {
        //xutils3.0
        x.Ext.init(this);
        x.Ext.setDebug(true);

        //Login
        LoginUtil.init(this);

        AddressUtils.init(this);

        //Fresco
        Fresco.initialize(this);

        //ButterKnife
        ButterKnife.setDebug(true);

        // Database flow
        FlowManager.init(new FlowConfig.Builder(this).build());

        //ShareSDK
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");//初始化ShareSDK

        // The instant-messaging SDK is set up only in ordinary app processes, never in the TCMS
        // service process.
        if (!mustRunFirstInsideApplicationOnCreate()) {
            // 仅在非TCMSService进程中初始化云旺SDK
            InitHelper.initYWSDK(this);
        }
    }

    /**
     * 判断是否为TCMS SERVICE 独立进程
     *
     * @return true表示TCMSService进程，false表示正常的业务进程
     */
    private boolean mustRunFirstInsideApplicationOnCreate() {
        // SysUtil is given the application first, because the process check on the next line
        // depends on it.
        SysUtil.setApplication(this);
        if (SysUtil.isTCMSServiceProcess(mContext)) {
            return true;
        }
        return false;
    }
}
