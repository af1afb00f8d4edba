/*
 * Fills the shared VoucherAdapter row from UnuserdInfo. The time column joins start and end with
 * 至, so start A and end B show as A至B.
 */
package com.torlario.view.vouchers;

import android.content.Context;

import java.util.List;

/**
 * 未使用红包列表适配器：有效期
 */
class UnusedVoucherAdapter extends VoucherAdapter<UnuserdInfo> {

	UnusedVoucherAdapter(Context context, int layout, List<UnuserdInfo> items) {
		super(context, layout, items);
	}

	@Override
	void bind(ViewHolder holder, UnuserdInfo item) {
		show(holder, item.getRedpacketMoney(), item.getRedpacketType(), item.getLimitMoney(),
				item.getStartTime() + "至" + item.getEndTime());
	}
}
