/*
 * Returns the tapped voucher to the caller. The item is put into the result intent under voucher
 * with RESULT_OK, and the selection screen finishes.
 */
package com.torlario.view.vouchers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 选中一个红包：把它（UnuserdInfo）作为结果交回调用方并关闭页面
 */
class SelectItemClickListener implements AdapterView.OnItemClickListener {
	private VouchersSelectActivity activity;

	SelectItemClickListener(VouchersSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires the list's adapter to hold UnuserdInfo items, as SelectVoucherAdapter
		// does.
		UnuserdInfo voucher = (UnuserdInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.putExtra("voucher", voucher);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
