/*
 * Sets the app launcher icon as the IM SDK's notification icon; nothing else is configured.
 */
package com.quareren.bangouweb.umUtils;

import com.alibaba.mobileim.YWAPI;
import com.quareren.bangouweb.R;

/**
 * IM新消息通知栏设置
 */
public class NotificationInitSampleHelper {

    public static void init() {
        YWAPI.setNotificationIcon(R.mipmap.ic_launcher);
    }
}
