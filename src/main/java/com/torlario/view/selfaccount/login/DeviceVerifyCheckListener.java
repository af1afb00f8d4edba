/*
 * Handles the code-check response. On status 1 it reports back or opens MainActivity, then always
 * finishes. Otherwise it toasts the server's detail.
 */
package com.torlario.view.selfaccount.login;

import android.content.Intent;

import com.android.volley.Response;
import com.torlario.util.WzdDialog;
import com.torlario.util.global.G_CONF;
import com.torlario.view.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证结果：通过则像登录成功一样返回，来自网页的回到网页，否则进入我的账户
 */
public class DeviceVerifyCheckListener implements Response.Listener<JSONObject> {
	private DeviceVerifyActivity activity;

	public DeviceVerifyCheckListener(DeviceVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			if (response.getInt("status") == 1) {
				if (activity.fromWebView) {
					// The caller receives result code 1 and an Intent with no extras.
					activity.setResult(1, new Intent());
				} else {
					Intent intent = new Intent(activity, MainActivity.class);
					// CLEAR_TOP closes screens stacked above an existing MainActivity.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra(G_CONF.TO_FRAGMENT_KEY, 2);
					activity.startActivity(intent);
				}
				activity.finish();
			} else {
				WzdDialog.showToast(response.getString("detail"));
			}
		} catch (JSONException e) {
			// A missing status or detail key ends here with only a stack trace.
			e.printStackTrace();
		}
	}
}
