/*
 * Inherits all its click behaviour from ExpiredRetryClickListener.
 */
package com.torlario.view.vouchers;

/**
 * 已过期页无数据面板：显示列表并重新加载
 */
class ExpiredNoDataClickListener extends ExpiredRetryClickListener {
	ExpiredNoDataClickListener(VouchersListActivity activity) {
		super(activity);
	}
}
