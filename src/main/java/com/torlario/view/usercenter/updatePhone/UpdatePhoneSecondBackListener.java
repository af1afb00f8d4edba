package com.torlario.view.usercenter.updatePhone;

import android.view.View;

/**
 * 标题栏返回：关闭UpdatePhoneSecondActivity
 */
public class UpdatePhoneSecondBackListener implements View.OnClickListener {
	private UpdatePhoneSecondActivity activity;

	public UpdatePhoneSecondBackListener(UpdatePhoneSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
