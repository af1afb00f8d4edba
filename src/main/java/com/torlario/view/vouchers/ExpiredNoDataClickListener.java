package com.torlario.view.vouchers;

import android.view.View;

/**
 * 已过期页无数据面板：显示列表并重新加载
 */
class ExpiredNoDataClickListener implements View.OnClickListener {
	private VouchersListActivity activity;

	ExpiredNoDataClickListener(VouchersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showContent(2);
		activity.expiredListView.setLoadRefreshing();
	}
}
