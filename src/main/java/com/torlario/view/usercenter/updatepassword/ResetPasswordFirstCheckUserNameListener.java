/*
 * Handles the username check reply. On status 1 it opens ResetPasswordSecondActivity and finishes
 * this page.
 */
package com.torlario.view.usercenter.updatepassword;

import android.content.Intent;

import com.android.volley.Response;
import com.torlario.util.WzdDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户名核对结果：存在则带着该用户的手机号去发送验证码
 */
public class ResetPasswordFirstCheckUserNameListener implements Response.Listener<JSONObject> {
	private ResetPasswordFirstActivity activity;

	public ResetPasswordFirstCheckUserNameListener(ResetPasswordFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			if (response.getInt("status") == 1) {
				Intent intent = new Intent(activity, ResetPasswordSecondActivity.class);
				// data.phone from the reply travels as the phoneNo extra, which the
				// ResetPasswordSecond listeners read to send and check codes. There is no -99
				// branch, so every failure shows the detail string.
				intent.putExtra("phoneNo", response.getJSONObject("data").getString("phone"));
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
