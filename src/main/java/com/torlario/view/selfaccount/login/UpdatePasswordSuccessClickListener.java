/*
 * The confirm button sends a GET to logoutUrl; responseListener clears local login state only if
 * that succeeds, and errorListener3 handles failures.
 */
package com.torlario.view.selfaccount.login;

import android.view.View;

/**
 * 点击“确定”：密码已改，退出登录
 */
public class UpdatePasswordSuccessClickListener implements View.OnClickListener {
	private UpdatePasswordSuccessActivity activity;

	public UpdatePasswordSuccessClickListener(UpdatePasswordSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendGet(activity.logoutUrl, activity.responseListener, activity.errorListener3);
	}
}
