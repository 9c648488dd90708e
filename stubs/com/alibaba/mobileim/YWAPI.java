// Stand-in for Alibaba IM's YWAPI: one IM kit per user and app key, and the notification icon.
package com.alibaba.mobileim;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    private static final Map<String, YWIMKit> kits = new HashMap<>();

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        String key = userId + "|" + appKey;
        YWIMKit kit = kits.get(key);
        if (kit == null) {
            kit = new YWIMKit(userId);
            kits.put(key, kit);
        }
        return kit;
    }

    /** The stand-in shows no notifications, so the icon is not kept. */
    public static void setNotificationIcon(int resId) {
    }
}
