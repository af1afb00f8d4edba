/*
 * Send-code click: posts the phone typed into phoneInput to verifyCodeUrl. Failures go to
 * checkPhoneErrorListener.
 */
package com.torlario.view.usercenter.updatePhone;

import android.view.View;

import com.torlario.lib.http.HttpParams;

/**
 * 发送验证码：发往新手机号
 */
public class UpdatePhoneSecondSendCodeListener implements View.OnClickListener {
	private UpdatePhoneSecondActivity activity;

	public UpdatePhoneSecondSendCodeListener(UpdatePhoneSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HttpParams params = new HttpParams();
		// The number is taken as typed, with no check for empty input.
		params.add("phone", activity.phoneInput.getText().toString());
		activity.postSignedWithError(activity.verifyCodeUrl, params, activity.verifyCodeListener, activity.checkPhoneErrorListener);
	}
}
