/*
 * On the splash screen's home data response, closes the dialog and, on status 1, refills the
 * screen's banners list without showing anything.
 */
package com.torlario.view.guide;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 启动页的首页数据返回：保存广告图
 */
class SplashResponseListener implements Response.Listener<JSONObject> {
	private SplashActivity activity;

	SplashResponseListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.dismissDialog();
		if (response.optInt("status") == 1) {
			BannerParser.parse(response, activity.banners);
		}
	}
}
