/*
 * Implements Session over one private SharedPreferences file named "session", so every instance in
 * the app reads and writes the same values. Both forms of set write through commit, which is
 * synchronous.
 */
package com.torlario.util.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 以SharedPreferences保存会话值，整个应用共用一个文件
 */
public class SharedPreferencesSession implements Session {

	/** 应用唯一的会话文件 */
	private static final String PREFS_NAME = "session";

	private SharedPreferences prefs;

	public SharedPreferencesSession(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public String get(String key) {
		return prefs.getString(key, null);
	}

	@Override
	public void set(String key, String value) {
		// commit blocks the calling thread until the write finishes. A null value removes the key.
		prefs.edit().putString(key, value).commit();
	}

	@Override
	public void set(Map<String, String> values) {
		SharedPreferences.Editor editor = prefs.edit();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		// All entries go out in one commit, so they are written together.
		editor.commit();
	}
}
