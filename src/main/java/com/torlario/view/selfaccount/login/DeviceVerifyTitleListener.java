/*
 * Title bar for the device check: left finishes the screen, and right opens RegisterActivity
 * without finishing, so going back from registration returns here.
 */
package com.torlario.view.selfaccount.login;

import android.content.Intent;

import com.torlario.lib.ui.TitleView;
import com.torlario.view.selfaccount.register.RegisterActivity;

/**
 * 标题栏：左“取消”关闭本页，右“注册”去注册
 */
public class DeviceVerifyTitleListener implements TitleView.OnTitleClickListener {
	private DeviceVerifyActivity activity;

	public DeviceVerifyTitleListener(DeviceVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftButtonClick() {
		activity.finish();
	}

	@Override
	public void onRightButtonClick() {
		activity.startActivity(new Intent(activity, RegisterActivity.class));
	}
}
