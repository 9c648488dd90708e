/*
 * Answers whether the device currently has a connected network, via ConnectivityManager.
 */
package com.quareren.bangouweb.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtils {

    /** 当前有已连接的网络时为 true；context 为 null 时为 false */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires the ACCESS_NETWORK_STATE permission; null here means no default network, e.g.
        // in airplane mode.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
