/*
 * Binds a list of InvestmentCollectionedInfo records to rows inflated from
 * activity_collectioned_item for a ListView. getCount, getItem and getItemId read the list held in
 * item. getView fills or reuses one row per position through a ViewHolder cached in the row's tag.
 * Each row shows three flag icons driven by is_jin, is_fast and is_xin, plus the amount, name,
 * stage count and date. A tap opens one of four product detail screens chosen by is_fast, passing
 * the record's borrowId.
 */
package com.torlario.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlario.domain.InvestmentCollectionedInfo;
import com.torlario.util.Tool;
import com.torlario.view.R;
import com.torlario.view.product.ProductDetailCheActivity;
import com.torlario.view.product.ProductDetailGeiActivity;
import com.torlario.view.product.ProductDetailJieActivity;
import com.torlario.view.product.ProductDetailPeiActivity;

import java.util.List;

public class InvestmentCollectionedAdapter extends ArrayAdapter {
	private LayoutInflater layoutInflater = null;
	/**
	 * The same list passed to the ArrayAdapter constructor; the overridden count, item and id
	 * methods read it here, so every position asked for must be below its size.
	 */
	private List<InvestmentCollectionedInfo> item;
	/**
	 * Kept to build the detail Intent and start it when a row is tapped.
	 */
	private Context context;

	public InvestmentCollectionedAdapter(Context context, int textViewResourceId, List itemList) {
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
		// The record's own id, not its position, becomes the row id.
		return item.get(position).getId();
	}

	// 将每项ListView显示的内容与布局文件activity_collectioned_item.xml中的元素相关联
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final InvestmentCollectionedInfo items = item.get(position);

		// A null convertView means no recycled row is on offer, so the layout is inflated and its
		// child views looked up once; otherwise the holder stored by setTag is reused and only the
		// data is rebound.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.activity_collectioned_item, null);// 实例化一个ListView的每项
			holder = new ViewHolder();
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_ed);
			holder.img_jin = (ImageView) convertView.findViewById(R.id.img_jin);
			holder.img_li = (ImageView) convertView.findViewById(R.id.img_li);
			holder.img_xin = (ImageView) convertView.findViewById(R.id.img_xin);
			holder.title = (TextView) convertView.findViewById(R.id.title_ed);
			holder.expect_ed = (TextView) convertView.findViewById(R.id.expect_ed);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.money = (TextView) convertView.findViewById(R.id.money_ed);
			holder.time = (TextView) convertView.findViewById(R.id.data_ed);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();// 获取之前已保存在ListView中的数据
		}

		// Fixed label for the amount column, written again on every bind.
		holder.tv_money.setText("已收金额");

		// Each flag is set both ways because a recycled row may still show the previous record's
		// icons; only the exact string "1" makes an icon visible.
		if (items.getIs_jin().equals("1")) {
			holder.img_jin.setVisibility(View.VISIBLE);
		} else {
			holder.img_jin.setVisibility(View.GONE);
		}

		if (items.getIs_fast().equals("1")) {
			holder.img_li.setVisibility(View.VISIBLE);
		} else {
			holder.img_li.setVisibility(View.GONE);
		}

		if (items.getIs_xin().equals("1")) {
			holder.img_xin.setVisibility(View.VISIBLE);
		} else {
			holder.img_xin.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind so it captures this position's record;
		// otherwise a recycled row would keep the listener from its last bind and open the wrong
		// product. Routing by is_fast: "0" opens ProductDetailJieActivity, "2" Pei, "3" Che, and
		// anything else, "1" included, falls to Gei. So a record with is_fast "1" both shows
		// img_li and opens ProductDetailGeiActivity.
		holder.rl.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (items.getIs_fast().equals("0")) {
					Intent intent = new Intent(context, ProductDetailJieActivity.class);
					intent.putExtra("borrowId", items.getBorrowId());
					context.startActivity(intent);
				} else if (items.getIs_fast().equals("2")) {
					Intent intent = new Intent(context, ProductDetailPeiActivity.class);
					intent.putExtra("borrowId", items.getBorrowId());
					context.startActivity(intent);
				} else if (items.getIs_fast().equals("3")) {
					Intent intent = new Intent(context, ProductDetailCheActivity.class);
					intent.putExtra("borrowId", items.getBorrowId());
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, ProductDetailGeiActivity.class);
					intent.putExtra("borrowId", items.getBorrowId());
					context.startActivity(intent);
				}
			}
		});

		holder.money.setText(String.valueOf(Tool.toFFDouble(items.getAccount())) + "元");
		holder.title.setText(items.getName());
		// A stage count of 12 yields the text "（12）期".
		holder.expect_ed.setText("（" + items.getStages() + "）期");
		holder.time.setText(Tool.unixTimeToDate(items.getAddtime(), "yyyy-MM-dd"));

		return convertView;
	}

	/**
	 * Row widgets are looked up once at inflate time and stored in the row's tag; its fields must
	 * match ids in activity_collectioned_item.
	 */
	private static class ViewHolder {
		private ImageView img_jin, img_li, img_xin;
		private TextView money, title, time, expect_ed, tv_money;
		private RelativeLayout rl;
	}

}
