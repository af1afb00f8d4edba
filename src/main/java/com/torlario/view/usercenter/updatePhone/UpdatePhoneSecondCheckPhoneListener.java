/*
 * Reply handler for a phone check tied to UpdatePhoneSecondActivity; it never navigates.
 */
package com.torlario.view.usercenter.updatePhone;

import com.android.volley.Response;
import com.torlario.util.WzdDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号验证结果。This screen sends no check of its own (its next button submits the change), so
 * nothing answers here; a refusal would show its detail.
 */
public class UpdatePhoneSecondCheckPhoneListener implements Response.Listener<JSONObject> {
	private UpdatePhoneSecondActivity activity;

	public UpdatePhoneSecondCheckPhoneListener(UpdatePhoneSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			// Status -99 raises the login dialog, status 1 does nothing, and any other status
			// shows the detail string. A malformed reply is only printed.
			if (response.getInt("status") == -99) {
				WzdDialog.showLoginDialog(activity);
			} else if (response.getInt("status") != 1) {
				WzdDialog.showToast(response.getString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
