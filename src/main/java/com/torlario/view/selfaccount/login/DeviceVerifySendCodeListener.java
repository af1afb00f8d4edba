/*
 * On status 1 calls access$4300(activity, true), the same method the countdown handler calls with
 * false at zero; any other status shows the server's detail, and a missing key only prints a stack
 * trace.
 */
package com.torlario.view.selfaccount.login;

import com.android.volley.Response;
import com.torlario.util.WzdDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码发送结果：成功则开始倒计时，否则提示
 */
public class DeviceVerifySendCodeListener implements Response.Listener<JSONObject> {
	private DeviceVerifyActivity activity;

	public DeviceVerifySendCodeListener(DeviceVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			if (response.getInt("status") == 1) {
				DeviceVerifyActivity.access$4300(activity, true);
			} else {
				WzdDialog.showToast(response.getString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
