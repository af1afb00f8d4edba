/*
 * Looks up the user's label and value for an integer type in two maps given at construction; a
 * type missing from a map yields null.
 */
package com.torlario.database.user;

import java.util.Map;

/**
 * The user's information items, by type: a label and a value for each.
 */
public class UserData {
	private Map<Integer, String> texts;
	private Map<Integer, String> values;

	public UserData(Map<Integer, String> texts, Map<Integer, String> values) {
		this.texts = texts;
		this.values = values;
	}

	public String getText(int type) {
		return texts.get(type);
	}

	public String getValue(int type) {
		return values.get(type);
	}
}
