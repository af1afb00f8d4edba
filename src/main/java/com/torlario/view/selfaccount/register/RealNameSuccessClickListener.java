package com.torlario.view.selfaccount.register;

import android.view.View;

/**
 * 点击“完成”：返回
 */
public class RealNameSuccessClickListener implements View.OnClickListener {
	private RealNameSuccessActivity activity;

	public RealNameSuccessClickListener(RealNameSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
