package com.torlario.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class Md5Util {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/** 字节的MD5摘要，小写十六进制字符串 */
	public static String digest(byte[] data) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder(md5.length * 2);
			for (byte b : md5) {
				sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
