package com.base.android.utils.json;

import com.alibaba.fastjson.JSON;

/**
 * JSON to bean and back, on fastjson. A string that does not parse gives null.
 */
public class FastJsonUtil {

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
