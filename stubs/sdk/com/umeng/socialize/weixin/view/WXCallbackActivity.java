/*
 * Stand-in for the umeng sharing SDK's WXCallbackActivity (not the real SDK): WeChat sign-in and
 * sharing are not rebuilt, so there is never a WeChat answer to handle; the screen closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
