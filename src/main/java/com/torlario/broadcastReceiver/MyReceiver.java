/*
 * Receives JPush broadcasts and logs each action, but acts only when the user taps a notification.
 * An extras payload of exactly "{}" opens MainActivity. Any other payload is parsed as JSON, and
 * its url and title are handed to PushWebViewActivity. Custom messages, received notifications and
 * rich-push callbacks are only logged.
 */
package com.torlario.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.torlario.view.MainActivity;
import com.torlario.view.PushWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *极光推送广播接收者
 */

public class MyReceiver extends BroadcastReceiver {

	public static final String LOG_TAG = "极光-》";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(LOG_TAG, "onReceive - " + intent.getAction());
		// Read once for every action, though only the notification-opened branch uses it.
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d(LOG_TAG, "收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// 自定义消息不会展示在通知栏，完全要开发者写代码去处理

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			System.out.println("收到了通知");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			System.out.println("用户点击打开了通知");		
			Log.d(LOG_TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			try {
				// Compares the raw text, so an empty object written as "{ }" goes to the JSON
				// branch, where the missing url makes getString throw and nothing is opened.
				if (extras.equals("{}")) { // 没有附加信息，跳转到主页面
					Intent mainIntent = new Intent(context, MainActivity.class);
					// A receiver's Context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed
					// for startActivity to launch from here.
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mainIntent);
				} else {
					JSONObject json = new JSONObject(extras); // 获取推送附加信息
					// getString throws JSONException when url or title is absent. The catch below
					// then prints it, and no activity is started.
					String url = json.getString("url");
					String title = json.getString("title");
					Intent mainIntent = new Intent(context, PushWebViewActivity.class);
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mainIntent.putExtra("url", url);
					mainIntent.putExtra("title", title);
					context.startActivity(mainIntent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			System.out.println("该方法执行了");
			Log.d(LOG_TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		
		} else {
			Log.d(LOG_TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	
}
