/*
 * Static helper appending a query parameter to a URL.
 */
package com.torlario.util;

public final class UrlHepler {

	private UrlHepler() {
	}

	public static String concatParam(String url, String param) {
		if (param == null || "".equals(param)) {
			return url;
		}
		// "a.html" plus "x=1" gives "a.html?x=1"; "a.html?y=2" gives "a.html?y=2&x=1".
		return url
				+ (url.indexOf("?") != -1 ? "&" : "?")
				+ param;
	}
}
