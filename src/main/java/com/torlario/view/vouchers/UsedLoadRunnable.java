/*
 * Posted work for the used tab that puts usedListView into its loading state.
 */
package com.torlario.view.vouchers;

/**
 * 切换到已使用页时的延迟加载
 */
class UsedLoadRunnable implements Runnable {
	private VouchersListActivity activity;

	UsedLoadRunnable(VouchersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.usedListView.setLoadRefreshing();
	}
}
