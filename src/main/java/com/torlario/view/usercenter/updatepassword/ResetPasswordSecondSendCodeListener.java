/*
 * Send-code click: posts the phoneNo extra to verifyCodeUrl. Failures go to the same
 * checkPhoneErrorListener that the next button uses.
 */
package com.torlario.view.usercenter.updatepassword;

import android.view.View;

import com.torlario.lib.http.HttpParams;

/**
 * 发送验证码：发往该用户的手机号
 */
public class ResetPasswordSecondSendCodeListener implements View.OnClickListener {
	private ResetPasswordSecondActivity activity;

	public ResetPasswordSecondSendCodeListener(ResetPasswordSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HttpParams params = new HttpParams();
		// The number is the one the username check returned, not a typed one.
		params.add("phone", activity.getIntent().getStringExtra("phoneNo"));
		activity.postSignedWithError(activity.verifyCodeUrl, params, activity.verifyCodeListener, activity.checkPhoneErrorListener);
	}
}
