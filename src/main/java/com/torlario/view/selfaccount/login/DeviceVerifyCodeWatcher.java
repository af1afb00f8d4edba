/*
 * Enables the login button once the code field holds at least six characters and greys it out
 * otherwise, re-checking on every text change.
 */
package com.torlario.view.selfaccount.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlario.view.R;

/**
 * 验证码输入监听：输满6位时登录按钮可点
 */
public class DeviceVerifyCodeWatcher implements TextWatcher {
	private DeviceVerifyActivity activity;

	public DeviceVerifyCodeWatcher(DeviceVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the field itself rather than s: 5 characters keep the button gray and disabled,
		// and the 6th or any later one turns it red and enabled.
		if (activity.etVerification.getText().length() >= 6) {
			activity.tvLogin.setBackgroundResource(R.drawable.global_redclick_selector);
			activity.tvLogin.setEnabled(true);
			activity.tvLogin.setOnClickListener(activity.clickListener);
		} else {
			activity.tvLogin.setBackgroundResource(R.drawable.btn_gray_background);
			activity.tvLogin.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
