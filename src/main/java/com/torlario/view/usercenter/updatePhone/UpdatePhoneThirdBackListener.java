package com.torlario.view.usercenter.updatePhone;

import android.view.View;

/**
 * 标题栏返回：关闭UpdatePhoneThirdActivity
 */
public class UpdatePhoneThirdBackListener implements View.OnClickListener {
	private UpdatePhoneThirdActivity activity;

	public UpdatePhoneThirdBackListener(UpdatePhoneThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
