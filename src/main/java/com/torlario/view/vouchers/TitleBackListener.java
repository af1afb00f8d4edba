/*
 * Title-bar back for the voucher list, wholly from LeftClickListener.
 */
package com.torlario.view.vouchers;

import com.torlario.view.base.LeftClickListener;

/**
 * 标题栏返回：关闭红包列表
 */
class TitleBackListener extends LeftClickListener {
	TitleBackListener(VouchersListActivity activity) {
		super(activity);
	}
}
