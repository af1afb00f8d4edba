package com.torlario.util;

public final class UrlHelper {

	private UrlHelper() {
	}

	/**
	 * Empty or null param returns url unchanged; otherwise "&" follows an existing "?".
	 */
	public static String concatParam(String url, String param) {
		if (param == null || "".equals(param)) {
			return url;
		}
		return url
				+ (url.indexOf("?") != -1 ? "&" : "?")
				+ param;
	}
}
