/*
 * Mirrors the code field's focus on its icon and underline: focus selects the icon and paints the
 * line global_red_color, and losing focus unselects the icon and paints the line account_gray.
 */
package com.torlario.view.selfaccount.login;

import android.view.View;

import com.torlario.view.R;

/**
 * 验证码输入框获得焦点时，图标和下划线显示为选中
 */
public class DeviceVerifyFocusListener implements View.OnFocusChangeListener {
	private DeviceVerifyActivity activity;

	public DeviceVerifyFocusListener(DeviceVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.imgValidate.setSelected(hasFocus);
		activity.lineValidate.setBackgroundColor(activity.getResources().getColor(
				hasFocus ? R.color.global_red_color : R.color.account_gray));
	}
}
