/*
 * Shows a user's bank cards, each WithdrawalInfo as a row of R.layout.activity_bank with the bank
 * name and a shortened card number followed by a card-kind label. Rows are recycled through a
 * ViewHolder kept in the view tag. The divider under the last row is hidden.
 */
package com.torlario.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlario.database.domain.WithdrawalInfo;
import com.torlario.view.R;

import java.util.List;

/**
 * 我的银行卡数据适配器
 * 
 */
public class BankAdapter extends ArrayAdapter {
	private List<WithdrawalInfo> item;
	private LayoutInflater layoutInflater = null;
	private String url;
	private Context context;
	private AlertDialog alterDialog;

	public BankAdapter(Context context, int textViewResourceId,
			List itemList) {
		super(context, textViewResourceId, itemList);
		layoutInflater = LayoutInflater.from(context);
		this.item = itemList;
		this.context = context;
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
		// The row id is the card's own getId value.
		return item.get(position).getId();
	}

	private static class ViewHolder {
		private TextView bankName;
		private TextView bankNumber;
		private View view;
		private RelativeLayout rl;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		final WithdrawalInfo items = item.get(position);

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.activity_bank, null);
			holder = new ViewHolder();
			holder.bankName = (TextView) convertView.findViewById(R.id.bankName);
			holder.bankNumber = (TextView) convertView.findViewById(R.id.bankNumber);
			holder.view = (View) convertView.findViewById(R.id.view);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// Every bind sets the divider visibility explicitly, because a recycled row may still
		// carry the setting of another position. Only the last position, size() - 1, hides it.
		if (position==item.size()-1) {
			holder.view.setVisibility(View.GONE);
		}else {
			holder.view.setVisibility(View.VISIBLE);
		}
		holder.bankName.setText(items.getBankName());
		// An isFast value equal to "1" picks the 快捷卡 suffix, and any other value picks 普通卡. Both
		// isFast and the card number must be non-null, since methods are called on them.
		if (items.getIsFast().equals("1")) {
			// A number shorter than four characters is shown whole, because substring(length - 4)
			// would get a negative start index and throw.
			if (items.getCardNumber().length()<4) {
				holder.bankNumber.setText(items
						.getCardNumber()+"(快捷卡)");
			}else {
				// Otherwise only the last four characters are kept. For "6222021234567890" (length
				// 16), substring(12, 16) gives "7890", shown as "7890(快捷卡)".
				holder.bankNumber.setText(items
						.getCardNumber().substring(
								items.getCardNumber().length()-4,items.getCardNumber().length())+"(快捷卡)");
			}
		}else {
			if (items.getCardNumber().length()<4) {
				holder.bankNumber.setText(items
						.getCardNumber()+"(普通卡)");
			}else {
				holder.bankNumber.setText(items
						.getCardNumber().substring(
								items.getCardNumber().length()-4,items.getCardNumber().length())+"(普通卡)");
			}
		}
		return convertView;
	}

}
