package com.torlario.util;

import java.nio.charset.Charset;

/**
 * 字节转换
 */
public class ByteUtil {

	/** 字符串按UTF-8转为字节 */
	public static byte[] toBytes(String str) {
		return str.getBytes(Charset.forName("UTF-8"));
	}
}
