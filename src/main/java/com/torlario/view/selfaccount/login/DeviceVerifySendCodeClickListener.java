/*
 * Asks sendCodeUrl to send a code to the number in the "phoneNumber" extra, as a signed post
 * answered by sendCodeListener or errorListener; each tap sends a new request.
 */
package com.torlario.view.selfaccount.login;

import android.view.View;

import com.torlario.lib.http.HttpParams;

/**
 * 获取验证码：发往页面收到的手机号
 */
public class DeviceVerifySendCodeClickListener implements View.OnClickListener {
	private DeviceVerifyActivity activity;

	public DeviceVerifySendCodeClickListener(DeviceVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HttpParams params = new HttpParams();
		params.add("phone", activity.getIntent().getStringExtra("phoneNumber"));
		activity.postSignedWithError(activity.sendCodeUrl, params, activity.sendCodeListener, activity.errorListener);
	}
}
