package com.quareren.bangouweb.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

    public static void show(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    /** 高德搜索失败（rCode 不是 1000）时提示错误码 */
    public static void showerror(Context context, int rCode) {
        show(context, "搜索失败，错误码：" + rCode);
    }
}
