/*
 * Handles the code check reply for the password reset; any status other than 1 shows the detail
 * string.
 */
package com.torlario.view.usercenter.updatepassword;

import android.content.Intent;

import com.android.volley.Response;
import com.torlario.util.WzdDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码核对结果：通过则去设置新密码
 */
public class ResetPasswordSecondCheckPhoneListener implements Response.Listener<JSONObject> {
	private ResetPasswordSecondActivity activity;

	public ResetPasswordSecondCheckPhoneListener(ResetPasswordSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			if (response.getInt("status") == 1) {
				Intent intent = new Intent(activity, ResetPasswordThridActivity.class);
				// Passes phoneNo along unchanged so that ResetPasswordThirdConfirmListener can
				// send it with the new password.
				intent.putExtra("phoneNo", activity.getIntent().getStringExtra("phoneNo"));
				activity.startActivity(intent);
				activity.finish();
			} else {
				WzdDialog.showToast(response.getString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
