package com.torlario.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用状态
 */
public class AppUtil {

	/** 当前是否有可用的网络连接 */
	public static boolean isNetworkAvailable(Context context) {
		return NetUtils.isNetworkAvailable(context);
	}

	/** 当前是否已连接网络 */
	public static boolean isNetworkConnected(Context context) {
		return NetUtils.isNetworkAvailable(context);
	}

	/** 页面是否由推送通知打开（intent带有推送的附加数据） */
	public static boolean isFromPush(Activity activity) {
		Intent intent = activity.getIntent();
		return intent != null && intent.hasExtra(JPushInterface.EXTRA_EXTRA);
	}
}
