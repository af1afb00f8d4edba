/*
 * Submit click: posts the typed new phone and its code to modifyPhoneUrl, and modifyPhoneListener
 * or checkPhoneErrorListener receives the outcome.
 */
package com.torlario.view.usercenter.updatePhone;

import android.view.View;

import com.torlario.lib.http.HttpParams;

/**
 * 提交：新手机号和它收到的验证码
 */
public class UpdatePhoneSecondNextListener implements View.OnClickListener {
	private UpdatePhoneSecondActivity activity;

	public UpdatePhoneSecondNextListener(UpdatePhoneSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HttpParams params = new HttpParams();
		// Both values are read from the inputs at click time, so the number submitted need not be
		// the one the code was sent to.
		params.add("phone", activity.phoneInput.getText().toString());
		params.add("code", activity.verificationInput.getText().toString());
		activity.postSignedWithError(activity.modifyPhoneUrl, params, activity.modifyPhoneListener, activity.checkPhoneErrorListener);
	}
}
