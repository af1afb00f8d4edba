/*
 * Fills the shared VoucherAdapter row from UserdInfo. The time column holds usedTime, a space and
 * borrowName instead of a validity range.
 */
package com.torlario.view.vouchers;

import android.content.Context;

import java.util.List;

/**
 * 已使用红包列表适配器：使用时间和所投借款
 */
class UsedVoucherAdapter extends VoucherAdapter<UserdInfo> {

	UsedVoucherAdapter(Context context, int layout, List<UserdInfo> items) {
		super(context, layout, items);
	}

	@Override
	void bind(ViewHolder holder, UserdInfo item) {
		show(holder, item.getRedpacketMoney(), item.getRedpacketType(), item.getLimitMoney(),
				item.getUsedTime() + " " + item.getBorrowName());
	}
}
