package com.torlario.database.domain;

import com.torlario.util.JsonUtil;

/**
 * toString delegates to JSON serialization, so logging a subclass prints every field JsonUtil
 * writes.
 */
public abstract class BaseDomain {

	public String toJson() {
		return JsonUtil.toJson(this);
	}

	@Override
	public String toString() {

		return toJson();
	}
	
}
