/*
 * Uses VolleyErrorListener unchanged: the dialog closes and a network error toast appears.
 */
package com.torlario.view.selfaccount.login;

import com.torlario.view.base.VolleyErrorListener;

/**
 * 网络错误提示
 */
public class DeviceVerifyErrorListener extends VolleyErrorListener {
	public DeviceVerifyErrorListener(DeviceVerifyActivity activity) {
		super(activity);
	}
}
