/*
 * Title left-button listener that finishes the activity given at construction; the screens' own
 * back listeners extend it to reuse this.
 */
package com.torlario.view.base;

import android.app.Activity;

import com.torlario.lib.ui.TitleView;

/**
 * 标题栏左按钮：返回，关闭当前页面
 */
public class TitleLeftClickListener implements TitleView.OnTitleClickListener {
	private Activity activity;

	public TitleLeftClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftButtonClick() {
		activity.finish();
	}
}
