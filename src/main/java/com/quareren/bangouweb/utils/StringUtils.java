/*
 * Static helpers with forgiving conversions: the number parsers trim input and return a default on
 * any failure, the money formatter rounds through BigDecimal, and the JSON helpers move flat
 * string maps to and from org.json objects.
 */
package com.quareren.bangouweb.utils;

import android.content.Context;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 字符串工具：判空、数字转换、金额格式、简单 Map 与 JSON 互转
 */
public class StringUtils {

    /** null 或 "" 为空 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static int toInt(String str, int defValue) {
        try {
            // " 42 " gives 42; null, "" and "4.2" all give defValue, since the catch takes any
            // exception.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static float toFloat(String str, float defValue) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long toLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 金额文字：四舍五入到分，至少保留 minScale 位小数，如 getNumFomat(27f, 2) 为 "27.00"，getNumFomat(3.636f, 1) 为 "3.64" */
    public static String getNumFomat(float num, int minScale) {
        // Going through Float.toString gives the short decimal, so 2.675f rounds to 2.68 rather
        // than the 2.67 its exact binary value would give; 100f strips to 1E+2 with scale -2.
        BigDecimal money = new BigDecimal(Float.toString(num)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // The target scale is never below the current one, so this only pads zeros and needs no
        // rounding mode; getNumFomat(100f, 0) comes out as "100".
        return money.setScale(Math.max(minScale, Math.max(money.scale(), 0))).toPlainString();
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 rounds to nearest: 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 输入框去掉首尾空格后的文字 */
    public static String checkEditText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /** 11 位手机号显示为 138****5678，其他原样返回 */
    public static String setPhoneFromat(String phone) {
        // Only exactly eleven digits match, so "+8613812345678" and null come back unchanged.
        if (phone != null && phone.matches("\\d{11}")) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    /** {"k":"v"} 转 Map，空串或格式错误得到空 Map */
    public static Map<String, String> jsonStrToMap(String jsonStr) {
        Map<String, String> map = new HashMap<>();
        if (isEmpty(jsonStr)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(jsonStr);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns non-string values into text, e.g. {"n":1} maps n to "1".
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static String simpleMapToJsonStr(Map<String, String> map) {
        if (map == null) {
            return "{}";
        }
        return new JSONObject(map).toString();
    }
}
