/*
 * Refills the caller's banner list from a response's data.banners and returns that same list.
 */
package com.torlario.view.guide;

import com.torlario.view.fragment.BannerInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * appIndex.do 的广告图：data.banners 的每一项（name、litpic、link、type）
 */
class BannerParser {

	static ArrayList<BannerInfo> parse(JSONObject response, ArrayList<BannerInfo> banners) {
		// Clearing first means a response without data or banners leaves the list empty; a key
		// missing from an entry becomes an empty string through optString.
		banners.clear();
		JSONObject data = response.optJSONObject("data");
		JSONArray array = data == null ? null : data.optJSONArray("banners");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			banners.add(new BannerInfo(o.optString("name"), o.optString("litpic"), o.optString("link"),
					o.optString("type")));
		}
		return banners;
	}
}
