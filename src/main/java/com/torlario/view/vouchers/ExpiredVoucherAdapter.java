/*
 * Fills the shared VoucherAdapter row from ExpiredInfo. The time column joins start and end with
 * 至, so start A and end B show as A至B.
 */
package com.torlario.view.vouchers;

import android.content.Context;

import java.util.List;

/**
 * 已过期红包列表适配器：有效期
 */
class ExpiredVoucherAdapter extends VoucherAdapter<ExpiredInfo> {

	ExpiredVoucherAdapter(Context context, int layout, List<ExpiredInfo> items) {
		super(context, layout, items);
	}

	@Override
	void bind(ViewHolder holder, ExpiredInfo item) {
		show(holder, item.getRedpacketMoney(), item.getRedpacketType(), item.getLimitMoney(),
				item.getStartTime() + "至" + item.getEndTime());
	}
}
