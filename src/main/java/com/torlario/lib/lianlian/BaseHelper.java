package com.torlario.lib.lianlian;

import org.json.JSONObject;

/**
 * 支付结果处理的辅助方法
 */
public class BaseHelper {

	/**
	 * 字符串转为JSON对象，无法解析时返回空对象（其optString都是""）
	 */
	public static JSONObject string2JSON(String str) {
		// Any exception while parsing is caught, so callers always get an object and never null.
		try {
			return new JSONObject(str);
		} catch (Exception e) {
			return new JSONObject();
		}
	}
}
