package com.torlario.util;

import android.util.Log;

/**
 * 应用日志
 */
public class LogUtil {

	private static final String TAG = "TorlaRio";

	/** 调试日志 */
	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	/** 信息日志 */
	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
