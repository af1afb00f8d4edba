/*
 * Shows the server's detail text when status is anything but 1 and does nothing on success.
 */
package com.torlario.view.selfaccount.login;

import com.android.volley.Response;
import com.torlario.util.WzdDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求结果。The screen sends no request with this listener (its two requests answer to
 * sendCodeListener and checkListener); a refusal would show its detail.
 */
public class DeviceVerifyResponseListener implements Response.Listener<JSONObject> {
	private DeviceVerifyActivity activity;

	public DeviceVerifyResponseListener(DeviceVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			if (response.getInt("status") != 1) {
				WzdDialog.showToast(response.getString("detail"));
			}
		} catch (JSONException e) {
			// A missing status or detail key is only printed as a stack trace.
			e.printStackTrace();
		}
	}
}
