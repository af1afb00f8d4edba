/*
 * Click handler for the title bar's left button that closes the screen it was built with by
 * calling finish on it.
 */
package com.torlario.view.base;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 标题栏左侧按钮：返回，关闭当前页面
 */
public class LeftClickListener implements OnClickListener {
	private BaseActivity activity;

	public LeftClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
