/*
 * Completes the logout after a password change. Status 1 clears the app's login state, opens
 * LoginActivity and finishes this screen. Any other status keeps the local login state and shows
 * the server's detail.
 */
package com.torlario.view.selfaccount.login;

import android.content.Intent;

import com.android.volley.Response;
import com.torlario.application.TorlaRioApplication;
import com.torlario.util.WzdDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出登录的结果：清除本地登录状态，用新密码重新登录
 */
public class UpdatePasswordSuccessResponseListener implements Response.Listener<JSONObject> {
	private UpdatePasswordSuccessActivity activity;

	public UpdatePasswordSuccessResponseListener(UpdatePasswordSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			if (response.getInt("status") == 1) {
				TorlaRioApplication.instance.clearLoginState();
				activity.startActivity(new Intent(activity, LoginActivity.class));
				activity.finish();
			} else {
				WzdDialog.showToast(response.getString("detail"));
			}
		} catch (JSONException e) {
			// A missing status or detail key only prints a stack trace.
			e.printStackTrace();
		}
	}
}
