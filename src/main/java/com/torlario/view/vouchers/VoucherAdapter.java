/*
 * Base ArrayAdapter for the voucher lists. getView inflates a row or reuses a recycled one, with
 * its four TextViews cached in a ViewHolder kept as the row's tag. It then calls the subclass's
 * bind, which picks fields from its own item type and formats them through show.
 */
package com.torlario.view.vouchers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlario.util.Tool;
import com.torlario.view.R;

import java.util.List;

/**
 * 红包列表适配器：金额、类型、使用条件、时间；每种列表从自己的红包类取值
 */
abstract class VoucherAdapter<T> extends ArrayAdapter<T> {
	private int layout;
	private LayoutInflater layoutInflater;

	VoucherAdapter(Context context, int layout, List<T> items) {
		super(context, layout, items);
		this.layout = layout;
		layoutInflater = LayoutInflater.from(context);
	}

	/** 用 show() 显示这一行红包 */
	abstract void bind(ViewHolder holder, T item);

	static class ViewHolder {
		private TextView money;
		private TextView type;
		private TextView limit;
		private TextView time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A null root means the row root's layout_ attributes are not applied by a parent
			// here; each new row is built once and later recycled.
			convertView = layoutInflater.inflate(layout, null);
			holder = new ViewHolder();
			holder.money = (TextView) convertView.findViewById(R.id.voucher_money);
			holder.type = (TextView) convertView.findViewById(R.id.voucher_type);
			holder.limit = (TextView) convertView.findViewById(R.id.voucher_limit);
			holder.time = (TextView) convertView.findViewById(R.id.voucher_time);
			convertView.setTag(holder);
		} else {
			// A recycled row carries its holder as its tag, so findViewById runs only when a row
			// is first built.
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem reads from the list passed to the constructor, so the activity's changes show
		// after notifyDataSetChanged.
		bind(holder, getItem(position));
		return convertView;
	}

	void show(ViewHolder holder, double money, String type, double limitMoney, String time) {
		// Amounts go through Tool.toFFDouble; the limit line reads 满, then the formatted
		// limitMoney, then 元可用.
		holder.money.setText("¥" + Tool.toFFDouble(money));
		holder.type.setText(type);
		holder.limit.setText("满" + Tool.toFFDouble(limitMoney) + "元可用");
		holder.time.setText(time);
	}
}
