/*
 * Title-bar back for the selection screen, wholly from LeftClickListener.
 */
package com.torlario.view.vouchers;

import com.torlario.view.base.LeftClickListener;

/**
 * 标题栏返回：关闭红包选择页
 */
class SelectTitleBackListener extends LeftClickListener {
	SelectTitleBackListener(VouchersSelectActivity activity) {
		super(activity);
	}
}
