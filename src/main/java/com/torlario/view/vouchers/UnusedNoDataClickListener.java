/*
 * Inherits all its click behaviour from UnusedRetryClickListener.
 */
package com.torlario.view.vouchers;

/**
 * 未使用页无数据面板：显示列表并重新加载
 */
class UnusedNoDataClickListener extends UnusedRetryClickListener {
	UnusedNoDataClickListener(VouchersListActivity activity) {
		super(activity);
	}
}
