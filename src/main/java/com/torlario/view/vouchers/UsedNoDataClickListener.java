package com.torlario.view.vouchers;

import android.view.View;

/**
 * 已使用页无数据面板：显示列表并重新加载
 */
class UsedNoDataClickListener implements View.OnClickListener {
	private VouchersListActivity activity;

	UsedNoDataClickListener(VouchersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showContent(1);
		activity.usedListView.setLoadRefreshing();
	}
}
