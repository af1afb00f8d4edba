/*
 * Key/value string store for session data: get gives null for a missing key, and the map form of
 * set saves several values at once.
 */
package com.torlario.util.session;

import java.util.Map;

/**
 * 本地保存的会话值（登录状态、sessionid、手势密码等）
 */
public interface Session {

	/** 取值，没有时为null */
	public String get(String key);

	public void set(String key, String value);

	/** 一次保存多个值 */
	public void set(Map<String, String> values);
}
