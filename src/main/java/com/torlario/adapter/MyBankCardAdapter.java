/*
 * Binds BankListInfo records to bank card rows inflated from activity_bank_card. getView reuses
 * rows through a ViewHolder cached in the tag. It shows a logo chosen by the bank code, the bank
 * name and the last four digits of the card number, and hides the divider on the final row.
 * Tapping a row opens UnbundlingCardActivity with the card's name, number, code, content and
 * account id as extras.
 */
package com.torlario.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlario.domain.BankListInfo;
import com.torlario.util.Tool;
import com.torlario.view.R;
import com.torlario.view.selfaccount.BankCard.UnbundlingCardActivity;

import java.util.List;

/**
 * The Class MyBankCardAdapter, bank card list Adapter.
 * 
 */
public class MyBankCardAdapter extends ArrayAdapter {
	private LayoutInflater layoutInflater = null;
	private List<BankListInfo> item;
	private String url;
	private AlertDialog alterDialog;
	/**
	 * Used to read the logo bitmap and to start the unbinding screen.
	 */
	private Context context;

	public MyBankCardAdapter(Context context, int textViewResourceId, List itemList) {
		super(context, textViewResourceId, itemList);
		this.layoutInflater = LayoutInflater.from(context);// LayoutInflater.from用于将xml布局文件实例化为View对象
		this.item = itemList;
		this.context = context;
	}

	// 获取数据源中数据的条数
	@Override
	public int getCount() {
		return item.size();
	}

	// 返回position对应的数据源
	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	// 返回position对应数据的Id
	@Override
	public long getItemId(int position) {
		return item.get(position).getId();
	}

	// 将每项ListView显示的内容与布局文件activity_bank_card.xml中的元素相关联
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final BankListInfo items = item.get(position);

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.activity_bank_card, null);// 实例化一个ListView的每项
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.imgLogo);
			holder.bankName = (TextView) convertView.findViewById(R.id.bankName);
			holder.bankNumber = (TextView) convertView.findViewById(R.id.bankNumber);
			holder.view = convertView.findViewById(R.id.view);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.bankcard);
			convertView.setTag(holder);// 设置ListView之中已保存的数据
		} else {
			holder = (ViewHolder) convertView.getTag();// 获取之前已保存在ListView中的数据
		}
		// The divider is hidden only below the last row; it is set both ways because rows are
		// recycled.
		if (position == item.size() - 1) {
			holder.view.setVisibility(View.GONE);
		} else {
			holder.view.setVisibility(View.VISIBLE);
		}
		// On every bind, the bank code selects a logo resource through Tool.getBankLogoImg, which
		// Tool.readBitMap then loads.
		holder.img.setImageBitmap(Tool.readBitMap(context, Tool.getBankLogoImg(items.getBankCode())));
		holder.bankName.setText(items.getBankName());
		// Numbers shorter than four characters, including an empty one, are shown whole. Longer
		// ones keep only the last four: "1234567890" (length 10) gives substring(6, 10) = "7890".
		if (items.getBankNumber().length() < 4) {
			holder.bankNumber.setText(items.getBankNumber());
		} else {
			holder.bankNumber.setText(items.getBankNumber().substring(items.getBankNumber().length() - 4,
					items.getBankNumber().length()));
		}

		holder.rl.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The full card number, not the shortened one, is passed as banknumber, and "type"
				// is always the fixed value "common".
				Intent intent = new Intent(context, UnbundlingCardActivity.class);
				intent.putExtra("type", "common");
				intent.putExtra("bankName", items.getBankName());
				intent.putExtra("banknumber", items.getBankNumber());
				intent.putExtra("bankCode", items.getBankCode());
				intent.putExtra("content", items.getContent());
				intent.putExtra("bankAccountId", items.getBankAccountId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * 
	 * 使用ViewHolder的方式来提高效率，可以避免每次都要重新查找界面的控件。仅在第一次实例化列表项的时候查找新控件，然后将所有的控件保存在
	 * ViewHolder中，接下来列表项重新刷新的时候，就不用重复查找了。
	 * 
	 */
	private static class ViewHolder {
		private ImageView img;
		private TextView bankName, bankNumber;
		private RelativeLayout rl;
		/**
		 * Divider view, typed as a plain View since only its visibility changes.
		 */
		private View view;
	}
}
