/*
 * Next-button click: posts the typed username to checkUserNameUrl through postSigned, with no
 * error listener, and checkUserNameListener handles the reply.
 */
package com.torlario.view.usercenter.updatepassword;

import android.view.View;

import com.torlario.lib.http.HttpParams;

/**
 * 下一步：核对用户名
 */
public class ResetPasswordFirstNextListener implements View.OnClickListener {
	private ResetPasswordFirstActivity activity;

	public ResetPasswordFirstNextListener(ResetPasswordFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HttpParams params = new HttpParams();
		params.add("username", activity.userNameInput.getText().toString());
		activity.postSigned(activity.checkUserNameUrl, params, activity.checkUserNameListener);
	}
}
