// Stand-in for Alibaba IM's YWChannel: the application the IM SDK was given.
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.wxlib.util.SysUtil;

public class YWChannel {
    public static Application getApplication() {
        return SysUtil.getApplication();
    }
}
