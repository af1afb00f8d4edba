package com.torlario.util;

import com.torlario.application.TorlaRioApplication;
import com.torlario.lib.http.HttpParams;

import java.util.Set;
import java.util.TreeSet;

/**
 * 其余功能见 Tool（isBlank、getAppChannel、readBitMap、isMX、releaseImageViewResouce、
 * resetPullRefreshView、isVisible、toFFDouble）
 */
public class ImageUtil {

	/**
	 * 给接口地址追加签名参数（deviceId、appKey、version、timestamp、nonce、digest），
	 * 签名算法与 view.base.BaseActivity 的GET请求相同：URL中已有的参数一并参与签名
	 */
	public static String buildUrl(String url) {
		HttpParams params = UrlEncoder.parseParams(url);
		String deviceId = TorlaRioApplication.instance.getDeviceId2();
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonce = String.valueOf(Math.random() * 100);
		params.put("deviceId", deviceId);
		params.put("appKey", "wzdapp");
		params.put("version", "2.0");
		params.put("timestamp", timestamp);
		params.put("nonce", nonce);

		// 键和值一起排序后拼接，再取MD5（大写）
		Set<String> set = new TreeSet<String>();
		set.addAll(params.keySet());
		set.addAll(params.values());
		StringBuilder sb = new StringBuilder();
		for (String str : set) {
			sb.append(str);
		}
		String digest = Md5Util.digest(ByteUtil.toBytes(sb.toString())).toUpperCase();

		String query = "deviceId=" + deviceId + "&appKey=wzdapp&version=2.0&timestamp=" + timestamp
				+ "&nonce=" + nonce + "&digest=" + digest;
		return url + (url.contains("?") ? "&" : "?") + query;
	}
}
