/*
 * Handles the send-code reply for the password reset. Status 1 calls updateSendButton(true).
 */
package com.torlario.view.usercenter.updatepassword;

import com.android.volley.Response;
import com.torlario.util.WzdDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码发送结果：成功则开始倒计时，否则提示
 */
public class ResetPasswordSecondVerifyCodeListener implements Response.Listener<JSONObject> {
	private ResetPasswordSecondActivity activity;

	public ResetPasswordSecondVerifyCodeListener(ResetPasswordSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			if (response.getInt("status") == 1) {
				activity.updateSendButton(true);
			} else {
				WzdDialog.showToast(response.getString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
