/*
 * Moves the bar's shared animStart toward animTarget one message at a time, reposting the same
 * what until the two meet.
 */
package com.torlario.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 进度动画：每 5 毫秒从 animStart 向 animTarget 走一步。
 * 0x01（setAnimProgress，从0开始）走一格；0x64（setAnimProgress2，网页加载进度，从当前进度开始）
 * 每步走剩余的五分之一，到满格时隐藏进度条（网页界面在下一次进度时再显示它）。
 */
class SaundProgressHandler extends Handler {
	private static final int MSG_STEP = 0x01;
	private static final int MSG_SET = 0x64;
	private SaundProgressBar bar;

	SaundProgressHandler(SaundProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_STEP && msg.what != MSG_SET) {
			return;
		}
		int left = bar.animTarget - bar.animStart;
		// For 0x64 the step is a fifth of the gap, but at least 1. From 40 toward 100 the values
		// run 52, 61, 68, 74 and so on.
		int step = msg.what == MSG_STEP ? 1 : Math.max(1, Math.abs(left) / 5);
		// Clamped at animTarget in either direction, so the final step lands exactly on the target
		// and never passes it.
		bar.animStart = left > 0 ? Math.min(bar.animTarget, bar.animStart + step)
				: Math.max(bar.animTarget, bar.animStart - step);
		bar.setProgress(bar.animStart);
		if (bar.animStart != bar.animTarget) {
			sendEmptyMessageDelayed(msg.what, 5);
		} else if (msg.what == MSG_SET && bar.animTarget >= bar.getMax()) {
			bar.setVisibility(View.GONE);
		}
	}
}
