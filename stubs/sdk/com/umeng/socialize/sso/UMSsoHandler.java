/*
 * Stand-in for the umeng sharing SDK's UMSsoHandler (not the real SDK): sign-in through other
 * apps (SSO) is not rebuilt; no handler is ever registered, and the callbacks do nothing.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}

	/** The same callback under its short name. */
	public void a(int requestCode, int resultCode, Intent data) {
		authorizeCallBack(requestCode, resultCode, data);
	}
}
