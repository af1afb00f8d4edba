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
 * 未使用红包列表适配器：金额、类型、使用条件、时间
 */
class UnusedVoucherAdapter extends ArrayAdapter<UnuserdInfo> {
	private int layout;
	private LayoutInflater layoutInflater;

	UnusedVoucherAdapter(Context context, int layout, List<UnuserdInfo> items) {
		super(context, layout, items);
		this.layout = layout;
		layoutInflater = LayoutInflater.from(context);
	}

	private static class ViewHolder {
		private TextView money;
		private TextView type;
		private TextView limit;
		private TextView time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(layout, null);
			holder = new ViewHolder();
			holder.money = (TextView) convertView.findViewById(R.id.voucher_money);
			holder.type = (TextView) convertView.findViewById(R.id.voucher_type);
			holder.limit = (TextView) convertView.findViewById(R.id.voucher_limit);
			holder.time = (TextView) convertView.findViewById(R.id.voucher_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UnuserdInfo item = getItem(position);
		holder.money.setText("¥" + Tool.toFFDouble(item.getRedpacketMoney()));
		holder.type.setText(item.getRedpacketType());
		holder.limit.setText("满" + Tool.toFFDouble(item.getLimitMoney()) + "元可用");
		holder.time.setText(item.getStartTime() + "至" + item.getEndTime());
		return convertView;
	}
}
