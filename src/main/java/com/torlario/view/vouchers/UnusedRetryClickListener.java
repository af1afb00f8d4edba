/*
 * Retry handler for the unused tab: it shows tab 0's content again, then puts its list into the
 * loading state to fetch once more.
 */
package com.torlario.view.vouchers;

import android.view.View;

/**
 * 未使用页网络错误面板的“点击重新加载”：显示列表并重新加载
 */
class UnusedRetryClickListener implements View.OnClickListener {
	private VouchersListActivity activity;

	UnusedRetryClickListener(VouchersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showContent(0);
		activity.unusedListView.setLoadRefreshing();
	}
}
