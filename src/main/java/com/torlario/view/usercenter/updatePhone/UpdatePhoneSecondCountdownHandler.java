/*
 * Main-looper handler that counts UpdatePhoneSecondActivity's countdownSeconds down once a second
 * and, at zero, calls updateSendButton(false).
 */
package com.torlario.view.usercenter.updatePhone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 倒计时：每秒显示剩余秒数，到0时发送按钮恢复为“重新发送”
 */
public class UpdatePhoneSecondCountdownHandler extends Handler {
	private UpdatePhoneSecondActivity activity;

	public UpdatePhoneSecondCountdownHandler(UpdatePhoneSecondActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// Example: from 2 it shows 2秒, then 1秒, and the next tick finds 0 and stops
			// re-posting. Messages other than 1 are ignored.
			if (activity.countdownSeconds > 0) {
				activity.sendCodeButton.setText(activity.countdownSeconds + "秒");
				activity.countdownSeconds--;
				sendEmptyMessageDelayed(1, 1000);
			} else {
				activity.updateSendButton(false);
			}
		}
	}
}
