/*
 * Static helpers for appending query parameters and escaping decoded values.
 */
package com.torlario.util;

public final class UrlHelper {

	private UrlHelper() {
	}

	public static String concatParam(String url, String param) {
		if (param == null || "".equals(param)) {
			return url;
		}
		return url
				+ (url.indexOf("?") != -1 ? "&" : "?")
				+ param;
	}

	// 保留解码后的中文，但重新转义会破坏参数结构的字符
	public static String escapeDecodedValue(String value) {
		// Percent is replaced first; doing it later would turn the %26 made for & into %2526.
		return value.replace("%", "%25").replace("&", "%26").replace("=", "%3D")
				.replace("#", "%23").replace(" ", "%20").replace("+", "%2B");
	}
}
