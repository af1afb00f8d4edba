package com.torlario.view.usercenter.updatePhone;

import android.view.View;

/**
 * 点击“确定”：修改完成，关闭成功页面
 */
public class UpdatePhoneThirdSuccessClickListener implements View.OnClickListener {
	private UpdatePhoneThirdActivity activity;

	public UpdatePhoneThirdSuccessClickListener(UpdatePhoneThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
