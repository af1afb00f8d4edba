/*
 * Confirm click: checks that the two password fields match, then posts phoneNo with both passwords
 * to resetPasswordUrl, and resetResponseListener handles the reply.
 */
package com.torlario.view.usercenter.updatepassword;

import android.view.View;

import com.torlario.lib.http.HttpParams;
import com.torlario.util.WzdDialog;

/**
 * 确定：两次输入一致时提交新登录密码
 */
public class ResetPasswordThirdConfirmListener implements View.OnClickListener {
	private ResetPasswordThridActivity activity;

	public ResetPasswordThirdConfirmListener(ResetPasswordThridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String password = activity.newPasswordInput.getText().toString();
		String confirm = activity.confirmPasswordInput.getText().toString();
		// Compares the exact strings, so two empty fields count as matching and are submitted. A
		// mismatch shows a toast and returns before any request.
		if (!password.equals(confirm)) {
			WzdDialog.showToast("两次输入的密码不一致");
			return;
		}
		HttpParams params = new HttpParams();
		params.add("phone", activity.getIntent().getStringExtra("phoneNo"));
		params.add("newPassword", password);
		// Both copies are sent, although at this point they are always equal.
		params.add("confirmPassword", confirm);
		activity.postSigned(activity.resetPasswordUrl, params, activity.resetResponseListener);
	}
}
