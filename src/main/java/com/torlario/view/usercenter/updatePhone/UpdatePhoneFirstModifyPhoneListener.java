package com.torlario.view.usercenter.updatePhone;

import android.content.Intent;

import com.android.volley.Response;
import com.torlario.application.TorlaRioApplication;
import com.torlario.util.WzdDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号的结果：成功则保存新号码并显示修改成功页面
 */
public class UpdatePhoneFirstModifyPhoneListener implements Response.Listener<JSONObject> {
	private UpdatePhoneFirstActivity activity;

	public UpdatePhoneFirstModifyPhoneListener(UpdatePhoneFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			if (response.getInt("status") == 1) {
				TorlaRioApplication.instance.putPref("phone", response.getJSONObject("data").getString("phone"));
				activity.startActivity(new Intent(activity, UpdatePhoneThirdActivity.class));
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
