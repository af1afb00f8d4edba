/*
 * Retry handler for the used tab: it shows tab 1's content again, then puts its list into the
 * loading state to fetch once more.
 */
package com.torlario.view.vouchers;

import android.view.View;

/**
 * 已使用页网络错误面板的“点击重新加载”：显示列表并重新加载
 */
class UsedRetryClickListener implements View.OnClickListener {
	private VouchersListActivity activity;

	UsedRetryClickListener(VouchersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showContent(1);
		activity.usedListView.setLoadRefreshing();
	}
}
