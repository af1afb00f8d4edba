/*
 * Reply handler for a phone-change request tied to UpdatePhoneFirstActivity.
 */
package com.torlario.view.usercenter.updatePhone;

import com.android.volley.Response;
import com.torlario.util.WzdDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号的结果。This screen submits no change of its own (the second page does), so nothing
 * answers here; a refusal would show its detail.
 */
public class UpdatePhoneFirstModifyPhoneListener implements Response.Listener<JSONObject> {
	private UpdatePhoneFirstActivity activity;

	public UpdatePhoneFirstModifyPhoneListener(UpdatePhoneFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			// Status -99 raises the login dialog, status 1 does nothing at all, and any other
			// status shows the detail string. Unlike UpdatePhoneSecondModifyPhoneListener, it
			// saves no number and opens no page.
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
