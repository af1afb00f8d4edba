package com.torlario.database.domain;

import com.torlario.domain.GsonHelper;

/**
 * toString delegates to JSON serialization, so logging a subclass prints every field GsonHelper
 * writes.
 */
public abstract class BaseDomain extends com.torlario.domain.BaseDomain {

	public String toJson() {
		return GsonHelper.toJson(this);
	}

	@Override
	public String toString() {

		return toJson();
	}
	
}
