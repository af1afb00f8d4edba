/*
 * Wraps the loaded UserData; getText and getValue pass straight through, so call them only when
 * isReady is true, or they throw NullPointerException.
 */
package com.torlario.database.user;

/**
 * Holds the user's information once it is loaded.
 */
public class UserStore {
	private UserData userData;

	public UserStore(UserData userData) {
		this.userData = userData;
	}

	public UserData getUserData() {
		return userData;
	}

	public boolean isReady() {
		return userData != null;
	}

	public String getText(int type) {
		return userData.getText(type);
	}

	public String getValue(int type) {
		return userData.getValue(type);
	}
}
