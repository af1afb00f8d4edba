/*
 * Reuses UnusedVoucherAdapter unchanged, so selectable vouchers show the same row with a start至end
 * time.
 */
package com.torlario.view.vouchers;

import android.content.Context;

import java.util.List;

/**
 * 可用红包列表适配器：与未使用红包列表相同的一行（金额、类型、使用条件、时间）
 */
class SelectVoucherAdapter extends UnusedVoucherAdapter {

	SelectVoucherAdapter(Context context, int layout, List<UnuserdInfo> items) {
		super(context, layout, items);
	}
}
