/*
 * Posted work for the unused tab that puts unusedListView into its loading state.
 */
package com.torlario.view.vouchers;

/**
 * 切换到未使用页时的延迟加载
 */
class UnusedLoadRunnable implements Runnable {
	private VouchersListActivity activity;

	UnusedLoadRunnable(VouchersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.unusedListView.setLoadRefreshing();
	}
}
