/*
 * Splits the text after the first '?' of a URL into key/value pairs, decodes each part as UTF-8
 * and adds them to an HttpParams in their order. A URL without '?' gives an empty HttpParams.
 */
package com.torlario.util;

import com.torlario.lib.http.HttpParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URL参数处理
 */
public class UrlEncoder {

	/** 取出URL中?后的查询参数（值按UTF-8解码），没有参数时返回空的HttpParams */
	public static HttpParams parseParams(String url) {
		HttpParams params = new HttpParams();
		int start = url.indexOf('?');
		if (start < 0) {
			return params;
		}
		// Empty pieces, as in "a=1&&b=2" or a trailing '&', are skipped. A piece with no '='
		// becomes a key with an empty value, so "x" gives x="".
		for (String pair : url.substring(start + 1).split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			// Only the first '=' splits the piece, so "k=a=b" gives key k and value "a=b".
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.add(decode(key), decode(value));
		}
		return params;
	}

	/**
	 * URLDecoder also turns '+' into a space. If UTF-8 is reported unsupported, the raw text is
	 * returned unchanged.
	 */
	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
