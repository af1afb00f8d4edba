package com.torlario.util;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用的Activity栈，用于退出时关闭全部页面
 */
public class AppManager {

	private static AppManager instance;

	private Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/** 页面入栈（同一页面只记一次） */
	public void addActivity(Activity activity) {
		if (!activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	/** 页面出栈 */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** 退出应用：关闭栈中全部页面 */
	public void AppExit(Context context) {
		for (Activity activity : activityStack) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
