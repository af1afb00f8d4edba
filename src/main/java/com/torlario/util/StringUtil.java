package com.torlario.util;

/**
 * 字符串判断
 */
public class StringUtil {

	/** 非null且长度不为0 */
	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}
}
