/*
 * Moves the splash screen on when its delay message arrives, unless the screen is already
 * finishing; the message's what is not checked.
 */
package com.torlario.view.guide;

import android.os.Handler;
import android.os.Message;

/**
 * 启动页延迟到期（只发送 MSG_NEXT_PAGE）：跳到下一页
 */
class SplashHandler extends Handler {
	private SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isFinishing()) {
			activity.navigateNext();
		}
	}
}
