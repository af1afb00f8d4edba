package com.torlario.view.vouchers;

import android.view.View;

/**
 * 标题栏返回：关闭红包列表
 */
class TitleBackListener implements View.OnClickListener {
	private VouchersListActivity activity;

	TitleBackListener(VouchersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
