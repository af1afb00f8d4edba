/*
 * Next-button click: posts the stored phone preference and the typed code to checkPhoneUrl, and
 * checkPhoneListener or checkPhoneErrorListener receives the outcome.
 */
package com.torlario.view.usercenter.updatePhone;

import android.view.View;

import com.torlario.application.TorlaRioApplication;
import com.torlario.lib.http.HttpParams;

/**
 * 下一步：核对原手机号收到的验证码
 */
public class UpdatePhoneFirstNextListener implements View.OnClickListener {
	private UpdatePhoneFirstActivity activity;

	public UpdatePhoneFirstNextListener(UpdatePhoneFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HttpParams params = new HttpParams();
		// The phone comes from the application preference, not from a field on the screen;
		// UpdatePhoneSecondModifyPhoneListener overwrites that same key after a successful change.
		params.add("phone", TorlaRioApplication.instance.getPref("phone"));
		params.add("code", activity.verificationInput.getText().toString());
		activity.postSignedWithError(activity.checkPhoneUrl, params, activity.checkPhoneListener, activity.checkPhoneErrorListener);
	}
}
