/*
 * Left title button for WebViewActivityForth: it calls goBack directly while web history exists
 * and otherwise finishes, without going through onKeyDown.
 */
package com.torlario.view;

import com.torlario.lib.ui.TitleView;

/**
 * WebViewActivityForth 标题栏：左按钮同返回键，网页能后退时后退，否则关闭页面
 */
public class WebViewForthTitleListener implements TitleView.OnTitleClickListener {
	private WebViewActivityForth activity;

	public WebViewForthTitleListener(WebViewActivityForth activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftButtonClick() {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
