package com.torlario.view.vouchers;

/**
 * 进入页面后的首次加载：起始页（未使用红包）
 */
class InitialLoadRunnable implements Runnable {
	private VouchersListActivity activity;

	InitialLoadRunnable(VouchersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.unusedListView.setLoadRefreshing();
	}
}
