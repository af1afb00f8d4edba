package com.torlario.view.usercenter.updatePhone;

import android.view.View;

/**
 * 标题栏返回：关闭UpdatePhoneFirstActivity
 */
public class UpdatePhoneFirstBackListener implements View.OnClickListener {
	private UpdatePhoneFirstActivity activity;

	public UpdatePhoneFirstBackListener(UpdatePhoneFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
