/*
 * Turns any object into a JSON string through one shared Gson, which is thread-safe.
 */
package com.torlario.domain;

import com.google.gson.Gson;

/**
 * @Description: 对象转json
 * @File: GsonHelper.java
 */
public class GsonHelper {
	private static final Gson gson = new Gson();

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}
}
