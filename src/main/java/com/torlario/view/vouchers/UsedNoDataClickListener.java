/*
 * Inherits all its click behaviour from UsedRetryClickListener.
 */
package com.torlario.view.vouchers;

/**
 * 已使用页无数据面板：显示列表并重新加载
 */
class UsedNoDataClickListener extends UsedRetryClickListener {
	UsedNoDataClickListener(VouchersListActivity activity) {
		super(activity);
	}
}
