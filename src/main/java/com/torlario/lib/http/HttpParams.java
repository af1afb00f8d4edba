package com.torlario.lib.http;

import java.util.HashMap;

/**
 * Form fields of a POST. HttpRequestPost hands this map as it is to Volley as the body.
 */
public class HttpParams extends HashMap<String, String> {

	/**
	 * Same as put: a repeated key replaces the earlier value, so each field is sent once.
	 */
	public void add(String key, String value) {
		put(key, value);
	}
}
