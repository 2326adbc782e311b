/*
 * Copies every top-level entry of a JSON object into a string map.
 */
package net.lanralor.sdk.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 关于json操作工具类
 */
public class JsonUtil {

	
	/**
	 * 将json类型数据转换成map类型
	 * @param jsonObject
	 * @param map
	 * @return
	 */
	public static Map<String ,String > parseJSON2Map(JSONObject jsonObject,
            HashMap<String, String> map) {
        @SuppressWarnings("unchecked")
        Iterator<String> keys = jsonObject.keys();
        // optString turns each value into text, so nested objects and arrays become their JSON
        // text; the given map is filled and returned, and keys it already holds are overwritten.
        while (keys.hasNext()) {
            String k = keys.next();
            String v = jsonObject.optString(k);
            map.put(k, v);
        }
        return map;
    }
	
	
}
