/*
 * Base type whose toString returns the GsonHelper JSON of the subclass's fields.
 */
package com.torlario.domain;

/** 
 * @Description: 返回json
 * @File: BaseDomain.java 
 */
public abstract class BaseDomain {
	public String toJson() {
		return GsonHelper.toJson(this);
	}

	@Override
	public String toString() {
		return toJson();
	}
}
