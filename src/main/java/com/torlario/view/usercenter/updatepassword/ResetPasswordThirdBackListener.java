package com.torlario.view.usercenter.updatepassword;

import android.view.View;

/**
 * 标题栏返回：关闭ResetPasswordThridActivity
 */
public class ResetPasswordThirdBackListener implements View.OnClickListener {
	private ResetPasswordThridActivity activity;

	public ResetPasswordThirdBackListener(ResetPasswordThridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
