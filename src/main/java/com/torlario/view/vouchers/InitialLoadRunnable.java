/*
 * Identical to UnusedLoadRunnable, so the first load targets the unused tab's list.
 */
package com.torlario.view.vouchers;

/**
 * 进入页面后的首次加载：起始页（未使用红包）
 */
class InitialLoadRunnable extends UnusedLoadRunnable {
	InitialLoadRunnable(VouchersListActivity activity) {
		super(activity);
	}
}
