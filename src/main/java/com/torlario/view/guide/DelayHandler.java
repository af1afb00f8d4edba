/*
 * Ad page skip countdown: each tick decrements countdown, updates the label and reschedules
 * itself, and reaching 0 clicks timeButton. From 3, the label shows 跳过(2), then 跳过(1), then the
 * skip runs.
 */
package com.torlario.view.guide;

import android.os.Handler;
import android.os.Message;

/**
 * 广告页“跳过(n)”倒计时：每秒减一，到0时如同点了跳过
 */
class DelayHandler extends Handler {
	private GuideActivityTwo activity;

	DelayHandler(GuideActivityTwo activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The isFinishing check ends the self-rescheduling chain once the screen closes.
		if (msg.what != GuideActivityTwo.WHAT_TICK || activity.isFinishing()) {
			return;
		}
		activity.countdown--;
		if (activity.countdown > 0) {
			activity.timeText.setText("跳过(" + activity.countdown + ")");
			sendEmptyMessageDelayed(GuideActivityTwo.WHAT_TICK, 1000);
		} else {
			activity.clickTimeButton(activity.timeButton);
		}
	}
}
