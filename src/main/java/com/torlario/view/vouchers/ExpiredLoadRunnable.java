/*
 * Posted work for the expired tab: it puts expiredListView into its loading state and holds only
 * the activity, so it can run later.
 */
package com.torlario.view.vouchers;

/**
 * 切换到已过期页时的延迟加载
 */
class ExpiredLoadRunnable implements Runnable {
	private VouchersListActivity activity;

	ExpiredLoadRunnable(VouchersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.expiredListView.setLoadRefreshing();
	}
}
