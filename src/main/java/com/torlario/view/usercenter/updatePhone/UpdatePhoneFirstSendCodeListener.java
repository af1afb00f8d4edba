/*
 * Send-code click: posts the phone from the application preferences to verifyCodeUrl. Failures go
 * to the same checkPhoneErrorListener that the next button uses.
 */
package com.torlario.view.usercenter.updatePhone;

import android.view.View;

import com.torlario.application.TorlaRioApplication;
import com.torlario.lib.http.HttpParams;

/**
 * 发送验证码：发往原手机号
 */
public class UpdatePhoneFirstSendCodeListener implements View.OnClickListener {
	private UpdatePhoneFirstActivity activity;

	public UpdatePhoneFirstSendCodeListener(UpdatePhoneFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HttpParams params = new HttpParams();
		params.add("phone", TorlaRioApplication.instance.getPref("phone"));
		// Nothing here disables the button, so repeated clicks send repeated requests.
		activity.postSignedWithError(activity.verifyCodeUrl, params, activity.verifyCodeListener, activity.checkPhoneErrorListener);
	}
}
