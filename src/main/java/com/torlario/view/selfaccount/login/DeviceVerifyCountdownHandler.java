/*
 * Counts down on the main looper: each what==1 message shows countdown, then decrements it and
 * reschedules. From 60 the label runs 60秒 down to 1秒, and the next tick calls
 * access$4300(activity, false).
 */
package com.torlario.view.selfaccount.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 倒计时：每秒显示剩余秒数，到0时恢复发送按钮
 */
public class DeviceVerifyCountdownHandler extends Handler {
	private DeviceVerifyActivity activity;

	public DeviceVerifyCountdownHandler(DeviceVerifyActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (activity.countdown > 0) {
				activity.btnVerification.setText(activity.countdown + "秒");
				activity.countdown--;
				sendEmptyMessageDelayed(1, 1000);
			} else {
				DeviceVerifyActivity.access$4300(activity, false);
			}
		}
	}
}
