package com.torlario.view.vouchers;

import android.view.View;

/**
 * 未使用页无数据面板：显示列表并重新加载
 */
class UnusedNoDataClickListener implements View.OnClickListener {
	private VouchersListActivity activity;

	UnusedNoDataClickListener(VouchersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showContent(0);
		activity.unusedListView.setLoadRefreshing();
	}
}
