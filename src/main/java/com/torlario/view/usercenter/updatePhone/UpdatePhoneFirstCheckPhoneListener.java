/*
 * Handles the reply to the check of the old phone's code, which UpdatePhoneFirstNextListener
 * posts.
 */
package com.torlario.view.usercenter.updatePhone;

import android.content.Intent;

import com.android.volley.Response;
import com.torlario.util.WzdDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原手机号验证结果：通过则去填写新手机号
 */
public class UpdatePhoneFirstCheckPhoneListener implements Response.Listener<JSONObject> {
	private UpdatePhoneFirstActivity activity;

	public UpdatePhoneFirstCheckPhoneListener(UpdatePhoneFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			// Status 1 opens UpdatePhoneSecondActivity with no extras and finishes this page.
			// Status -99 shows the login dialog, other statuses show the detail string, and JSON
			// errors are only printed.
			if (response.getInt("status") == 1) {
				activity.startActivity(new Intent(activity, UpdatePhoneSecondActivity.class));
				activity.finish();
			} else if (response.getInt("status") == -99) {
				WzdDialog.showLoginDialog(activity);
			} else {
				WzdDialog.showToast(response.getString("detail"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
