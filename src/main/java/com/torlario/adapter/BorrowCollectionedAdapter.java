/*
 * Lists repaid loans, each InvestmentCollectionedInfo as a row of
 * R.layout.activity_collectioned_item. A row shows the name, number of stages, repaid amount and
 * date, plus up to three badge icons. Tapping a row opens one of four product detail screens,
 * chosen by the item's is_fast value, and passes its borrowId. BorrowCollectioningAdapter inflates
 * the same row layout but sets a different amount label.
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

/**
 * 已还借款数据适配器
 * 
 */
public class BorrowCollectionedAdapter extends ArrayAdapter {
	private LayoutInflater layoutInflater = null;
	private List<InvestmentCollectionedInfo> item;
	private Context context;

	public BorrowCollectionedAdapter(Context context, int textViewResourceId,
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
		return item.get(position).getId();
	}

	/**
	 * Caches the row's views. The same view ids appear in BorrowCollectioningAdapter's holder,
	 * because both adapters inflate activity_collectioned_item.
	 */
	private static class ViewHolder {

		private TextView title, expect_ed, money, time,tv_money;
		private ImageView img_jin, img_xin, img_li;
		private RelativeLayout rl;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		final InvestmentCollectionedInfo items = item.get(position);

		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.activity_collectioned_item, null);
			holder = new ViewHolder();
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_ed);
			holder.img_jin = (ImageView) convertView.findViewById(R.id.img_jin);
			holder.img_li = (ImageView) convertView.findViewById(R.id.img_li);
			holder.img_xin = (ImageView) convertView.findViewById(R.id.img_xin);
			holder.title = (TextView) convertView.findViewById(R.id.title_ed);
			holder.expect_ed = (TextView) convertView
					.findViewById(R.id.expect_ed);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.money = (TextView) convertView.findViewById(R.id.money_ed);
			holder.time = (TextView) convertView.findViewById(R.id.data_ed);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		
		// The amount label is written on every bind rather than left to the layout.
		holder.tv_money.setText("已还金额");
		// Each badge shows only when its flag is exactly "1", and any other value, including "0",
		// hides it. Flags must be non-null, since equals is called on them. Both branches run so a
		// recycled row never keeps another item's badges.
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

		// A new listener is set on each bind so it captures the current item. is_fast selects the
		// screen: "0" opens ProductDetailJieActivity, "2" Pei, "3" Che, and any other value, such
		// as "1", opens ProductDetailGeiActivity. For example, is_fast "3" opens
		// ProductDetailCheActivity with the item's borrowId.
		holder.rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (items.getIs_fast().equals("0")) {
					Intent intent = new Intent(context,
							ProductDetailJieActivity.class);
					intent.putExtra("borrowId", items.getBorrowId());
					context.startActivity(intent);
				} else if(items.getIs_fast().equals("2")) {
					Intent intent = new Intent(context,
							ProductDetailPeiActivity.class);
					intent.putExtra("borrowId", items.getBorrowId());
					context.startActivity(intent);
				}else if(items.getIs_fast().equals("3")) {
					Intent intent = new Intent(context,
							ProductDetailCheActivity.class);
					intent.putExtra("borrowId", items.getBorrowId());
					context.startActivity(intent);
				}else {
					Intent intent = new Intent(context,
							ProductDetailGeiActivity.class);
					intent.putExtra("borrowId", items.getBorrowId());
					context.startActivity(intent);
				}
			}
		});

		// Tool.toFFDouble formats the account value before the 元 suffix. The stage count is
		// wrapped in full-width brackets, and addtime is a Unix time turned into yyyy-MM-dd.
		holder.money.setText(Tool.toFFDouble(items.getAccount()) + "元");
		holder.title.setText(items.getName());
		holder.expect_ed.setText("（" + items.getStages() + "）期");
		holder.time.setText(Tool.unixTimeToDate(items.getAddtime(),
				"yyyy-MM-dd"));
		return convertView;
	}
}
