/*
 * Lists fund records, one row per MoneyRecordInfo from activity_money_record_item with amount,
 * type and time. It has a single row kind, so every entry is bound as a record and none is treated
 * as a header.
 */
package com.torlario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlario.domain.MoneyRecordInfo;
import com.torlario.util.Tool;
import com.torlario.view.R;

import java.util.List;

/**
 * 资金记录适配器
 */
public class MoneyRecordAdapter extends ArrayAdapter {
	private List<MoneyRecordInfo> item;
	private LayoutInflater layoutInflater = null;

	public MoneyRecordAdapter(Context context, int textViewResourceId, List itemList) {
		super(context, textViewResourceId, itemList);
		layoutInflater = LayoutInflater.from(context);
		this.item = itemList;
	}

	@Override
	public int getCount() {
		return item.size();
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The record's own id, which is 0 for entries built without one.
		return item.get(position).getId();
	}

	private static class ViewHolder {
		private TextView money;
		private TextView yue;
		private TextView time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		MoneyRecordInfo items = item.get(position);
		if (convertView == null) {
			// The layout is fixed here; the resource id given to the constructor only reaches
			// ArrayAdapter.
			convertView = layoutInflater.inflate(R.layout.activity_money_record_item, null);
			holder = new ViewHolder();
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.yue = (TextView) convertView.findViewById(R.id.yue);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The amount is shown as Tool.toFFDouble formats it, with no unit, and the time string is
		// turned into a date with minute precision.
		holder.money.setText(Tool.toFFDouble(items.getMoney()));
		holder.time.setText(Tool.unixTimeToDate(items.getTime(), "yyyy-MM-dd HH:mm"));
		holder.yue.setText(items.getType());
		return convertView;
	}
}
