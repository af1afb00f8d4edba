/*
 * Handles the ad page's banner response: closes the dialog and, only on status 1, parses into the
 * screen's banners list and shows it, logging any exception.
 */
package com.torlario.view.guide;

import com.android.volley.Response;
import com.torlario.util.LogUtil;

import org.json.JSONObject;

/**
 * 广告页的广告图返回：显示第一张
 */
class BannerResponseListener implements Response.Listener<JSONObject> {
	private GuideActivityTwo activity;

	BannerResponseListener(GuideActivityTwo activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.dismissDialog();
		// A missing status reads as 0 and returns here, leaving the banners list as it was.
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
