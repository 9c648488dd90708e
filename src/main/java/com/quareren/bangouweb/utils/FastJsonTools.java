/*
 * Parses a JSON array into a typed list with fastjson, never handing callers null.
 */
package com.quareren.bangouweb.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson 解析
 */
public class FastJsonTools {

    /** JSON 数组文本转对象列表；空串、"null" 或格式错误得到空列表 */
    public static <T> List<T> getPersons(String jsonString, Class<T> cls) {
        List<T> list = null;
        try {
            list = JSON.parseArray(jsonString, cls);
        } catch (Exception e) {
            // Failures are only printed, so callers cannot tell malformed text from an empty
            // array.
            e.printStackTrace();
        }
        return list == null ? new ArrayList<T>() : list;
    }
}
