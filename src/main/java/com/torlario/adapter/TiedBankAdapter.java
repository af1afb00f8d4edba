/*
 * Lists the banks a user can choose when binding a card, one row per BankListInfo in the layout
 * given to the constructor. Each bind shows the bank name, hides the card number and hides the
 * divider under the last row.
 */
package com.torlario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlario.domain.BankListInfo;
import com.torlario.view.R;

import java.util.List;

/**
 * 绑卡时可选银行列表适配器
 */
public class TiedBankAdapter extends ArrayAdapter {
	private List<BankListInfo> item;
	private LayoutInflater layoutInflater = null;
	private int resource;

	public TiedBankAdapter(Context context, int textViewResourceId, List itemList) {
		super(context, textViewResourceId, itemList);
		layoutInflater = LayoutInflater.from(context);
		this.item = itemList;
		this.resource = textViewResourceId;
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
		return item.get(position).getId();
	}

	private static class ViewHolder {
		private TextView bankName;
		private TextView bankNumber;
		/**
		 * Divider under the row, found by id R.id.view in the row layout.
		 */
		private View view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(resource, null);
			holder = new ViewHolder();
			holder.bankName = (TextView) convertView.findViewById(R.id.bankName);
			holder.bankNumber = (TextView) convertView.findViewById(R.id.bankNumber);
			holder.view = convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind because recycled rows keep their old visibility: with three banks,
		// positions 0 and 1 show the divider and position 2 hides it.
		holder.view.setVisibility(position == item.size() - 1 ? View.GONE : View.VISIBLE);
		holder.bankName.setText(item.get(position).getBankName());
		// The number view stays in the layout but is always hidden in this list.
		holder.bankNumber.setVisibility(View.GONE);
		return convertView;
	}
}
