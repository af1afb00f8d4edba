/*
 * Cancels the screen's progress dialog when a message whose what equals the screen's requestCode
 * arrives; other messages, and a null dialog, are ignored.
 */
package com.torlario.view.base;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the activity's progress dialog when its timeout message (requestCode) comes due.
 */
public class MessageHandler extends Handler {
	private BaseActivity activity;

	public MessageHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == activity.requestCode && activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
	}
}
