package com.torlario.view.usercenter.updatepassword;

import android.view.View;

/**
 * 标题栏返回：关闭ResetPasswordSecondActivity
 */
public class ResetPasswordSecondBackListener implements View.OnClickListener {
	private ResetPasswordSecondActivity activity;

	public ResetPasswordSecondBackListener(ResetPasswordSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
