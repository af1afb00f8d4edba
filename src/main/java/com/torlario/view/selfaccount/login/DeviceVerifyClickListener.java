/*
 * Sends the phone number from the "phoneNumber" extra and the typed code to checkCodeUrl as a
 * signed post, answered by checkListener or errorListener.
 */
package com.torlario.view.selfaccount.login;

import android.view.View;

import com.torlario.lib.http.HttpParams;

/**
 * 登录按钮：核对手机号收到的验证码
 */
public class DeviceVerifyClickListener implements View.OnClickListener {
	private DeviceVerifyActivity activity;

	public DeviceVerifyClickListener(DeviceVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HttpParams params = new HttpParams();
		params.add("phone", activity.getIntent().getStringExtra("phoneNumber"));
		// The code is sent exactly as typed, without trimming.
		params.add("code", activity.etVerification.getText().toString());
		activity.postSignedWithError(activity.checkCodeUrl, params, activity.checkListener, activity.errorListener);
	}
}
