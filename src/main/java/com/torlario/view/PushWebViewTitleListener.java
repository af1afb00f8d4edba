/*
 * Left title button for PushWebViewActivity: it goes through the activity's own onKeyDown back
 * handling while web history exists, and otherwise finishes.
 */
package com.torlario.view;

import android.view.KeyEvent;

import com.torlario.lib.ui.TitleView;

/**
 * PushWebViewActivity 标题栏：左按钮同返回键，网页能后退时后退（并显示“关闭”），否则关闭页面
 */
public class PushWebViewTitleListener implements TitleView.OnTitleClickListener {
	private PushWebViewActivity activity;

	public PushWebViewTitleListener(PushWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftButtonClick() {
		if (activity.webView.canGoBack()) {
			// The KeyEvent passed is null, so that onKeyDown branch must not read the event.
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		} else {
			activity.finish();
		}
	}
}
