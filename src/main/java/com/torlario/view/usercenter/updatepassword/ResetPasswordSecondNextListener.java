/*
 * Next-button click: posts the phoneNo extra and the typed code to checkPhoneUrl, and
 * checkPhoneListener or checkPhoneErrorListener receives the outcome.
 */
package com.torlario.view.usercenter.updatepassword;

import android.view.View;

import com.torlario.lib.http.HttpParams;

/**
 * 下一步：核对手机号收到的验证码
 */
public class ResetPasswordSecondNextListener implements View.OnClickListener {
	private ResetPasswordSecondActivity activity;

	public ResetPasswordSecondNextListener(ResetPasswordSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HttpParams params = new HttpParams();
		// phoneNo was put in the intent by ResetPasswordFirstCheckUserNameListener; without it,
		// getStringExtra gives null.
		params.add("phone", activity.getIntent().getStringExtra("phoneNo"));
		params.add("code", activity.verificationInput.getText().toString());
		activity.postSignedWithError(activity.checkPhoneUrl, params, activity.checkPhoneListener, activity.checkPhoneErrorListener);
	}
}
