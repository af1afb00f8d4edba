/*
 * Retry handler for the expired tab: it shows tab 2's content again, then puts its list into the
 * loading state to fetch once more.
 */
package com.torlario.view.vouchers;

import android.view.View;

/**
 * 已过期页网络错误面板的“点击重新加载”：显示列表并重新加载
 */
class ExpiredRetryClickListener implements View.OnClickListener {
	private VouchersListActivity activity;

	ExpiredRetryClickListener(VouchersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showContent(2);
		activity.expiredListView.setLoadRefreshing();
	}
}
