/*
 * Handles the password reset reply for ResetPasswordThridActivity.
 */
package com.torlario.view.usercenter.updatepassword;

import android.content.Intent;

import com.android.volley.Response;
import com.torlario.util.WzdDialog;
import com.torlario.view.selfaccount.login.UpdatePasswordSuccessActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重设结果：成功则显示重设成功页面
 */
public class ResetPasswordThirdResetListener implements Response.Listener<JSONObject> {
	private ResetPasswordThridActivity activity;

	public ResetPasswordThirdResetListener(ResetPasswordThridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			// Status 1 opens UpdatePasswordSuccessActivity and finishes this page. Every other
			// status shows the detail string, with no login branch, and JSON errors are only
			// printed.
			if (response.getInt("status") == 1) {
				activity.startActivity(new Intent(activity, UpdatePasswordSuccessActivity.class));
				activity.finish();
			} else {
				WzdDialog.showToast(response.getString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
