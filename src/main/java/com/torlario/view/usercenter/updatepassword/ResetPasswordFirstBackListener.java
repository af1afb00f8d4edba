package com.torlario.view.usercenter.updatepassword;

import android.view.View;

/**
 * 标题栏返回：关闭ResetPasswordFirstActivity
 */
public class ResetPasswordFirstBackListener implements View.OnClickListener {
	private ResetPasswordFirstActivity activity;

	public ResetPasswordFirstBackListener(ResetPasswordFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
