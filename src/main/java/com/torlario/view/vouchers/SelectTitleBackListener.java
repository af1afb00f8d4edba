package com.torlario.view.vouchers;

import android.view.View;

/**
 * 标题栏返回：关闭红包选择页
 */
class SelectTitleBackListener implements View.OnClickListener {
	private VouchersSelectActivity activity;

	SelectTitleBackListener(VouchersSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
