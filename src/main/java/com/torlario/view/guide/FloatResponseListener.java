/*
 * Handles the floating ad's banner response: closes the dialog and, only on status 1, parses into
 * the screen's banners and shows them; any exception from either step is only logged.
 */
package com.torlario.view.guide;

import com.android.volley.Response;
import com.torlario.util.LogUtil;

import org.json.JSONObject;

/**
 * 浮动广告的广告图返回：显示第一张
 */
class FloatResponseListener implements Response.Listener<JSONObject> {
	private FloatPopWindowActivity activity;

	FloatResponseListener(FloatPopWindowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.dismissDialog();
		if (response.optInt("status") != 1) {
			return;
		}
		try {
			activity.showBanner(BannerParser.parse(response, activity.banners));
		} catch (Exception e) {
			LogUtil.log("showBanner " + e);
		}
	}
}
