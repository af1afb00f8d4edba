/*
 * Binds InvestmentCollectioningInfo records to a ListView using two row layouts. getItemViewType
 * reads each record's infoType, and getViewTypeCount declares two types, so the ListView hands
 * getView only recycled rows of the same type. Records of type 0 render as a header showing a
 * total in activity_withdrawal_record_head. Every other type renders as an investment row in
 * activity_collectioned_item with flag icons, amount, name, stage count and date. Tapping an
 * investment row opens one of four product detail screens chosen by is_fast and passes the
 * record's borrowId.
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

import com.torlario.domain.InvestmentCollectioningInfo;
import com.torlario.util.Tool;
import com.torlario.view.R;
import com.torlario.view.product.ProductDetailCheActivity;
import com.torlario.view.product.ProductDetailGeiActivity;
import com.torlario.view.product.ProductDetailJieActivity;
import com.torlario.view.product.ProductDetailPeiActivity;

import java.util.List;

/**
 * 待收投资列表适配器，首项为待收总额
 * 
 */
public class InvestmentCollectioningAdapter extends ArrayAdapter {
	private LayoutInflater layoutInflater = null;
	private List<InvestmentCollectioningInfo> item;
	/**
	 * Number of row layouts; getItemViewType results must stay in 0 to VIEW_TYPE - 1, so infoType
	 * may only be 0 or 1.
	 */
	final int VIEW_TYPE = 2;
	/**
	 * Type of the header row.
	 */
	final int TYPE_1 = 0;
	/**
	 * Type of the investment row; getView treats any value other than TYPE_1 the same way.
	 */
	final int TYPE_2 = 1;
	private Context context;

	public InvestmentCollectioningAdapter(Context context, int textViewResourceId, List itemList) {
		super(context, textViewResourceId, itemList);
		this.layoutInflater = LayoutInflater.from(context);// LayoutInflater.from用于将xml布局文件实例化为View对象
		this.item = itemList;
		this.context = context;
	}

	@Override
	public int getItemViewType(int position) {
		InvestmentCollectioningInfo packetInfo = item.get(position);
		// A null entry is reported as type 0, the header type.
		if (packetInfo != null) {
			return packetInfo.getInfoType();

		} else {
			return 0;
		}

	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;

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

	// 将每项ListView显示的内容与对应布局文件中的元素相关联
	public View getView(int position, View convertView, ViewGroup parent) {

		final InvestmentCollectioningInfo items = item.get(position);
		// The type decides both the layout and which holder class the tag is cast to. Because the
		// ListView recycles rows per type, the cast to HedaHolder or ViewHolder matches the
		// convertView it receives.
		final int type = getItemViewType(position);
		if (type == TYPE_1) {
			HedaHolder hedaHolder;

			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.activity_withdrawal_record_head, null);
				hedaHolder = new HedaHolder();
				hedaHolder.totalMoney = (TextView) convertView.findViewById(R.id.withdrawal_money);
				hedaHolder.headTitle = (TextView) convertView.findViewById(R.id.tv_withdrawal_money);
				convertView.setTag(hedaHolder);
			} else {
				hedaHolder = (HedaHolder) convertView.getTag();// 获取之前已保存在ListView中的数据
			}
			// The header title and total are rewritten on each bind; the total comes from the
			// record's getCollectionTotal rather than being summed over the list.
			hedaHolder.headTitle.setText("待收总额（元）");
			hedaHolder.totalMoney.setText(String.valueOf(Tool.toFFDouble(items.getCollectionTotal())));

		} else {
			ViewHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.activity_collectioned_item, null);// 实例化一个ListView的每项
				holder = new ViewHolder();
				holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_ed);
				holder.title = (TextView) convertView.findViewById(R.id.title_ed);
				holder.expect_ed = (TextView) convertView.findViewById(R.id.expect_ed);
				holder.img_jin = (ImageView) convertView.findViewById(R.id.img_jin);
				holder.img_li = (ImageView) convertView.findViewById(R.id.img_li);
				holder.img_xin = (ImageView) convertView.findViewById(R.id.img_xin);
				holder.money = (TextView) convertView.findViewById(R.id.money_ed);
				holder.time = (TextView) convertView.findViewById(R.id.data_ed);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();// 获取之前已保存在ListView中的数据
			}

			// Each icon is set both ways so a recycled row drops the previous record's flags; only
			// the string "1" shows one.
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
			// The listener is rebound on every call to capture this record. is_fast "0" opens
			// ProductDetailJieActivity, "2" Pei, "3" Che, and anything else Gei; so a record with
			// is_fast "1" shows img_li and opens ProductDetailGeiActivity.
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

			// Unlike the header, which formats with Tool.toFFDouble, the row amount goes through
			// Tool.changedoublehalf before "元" is appended.
			holder.money.setText(String.valueOf(Tool.changedoublehalf(items.getAccount())) + "元");
			holder.title.setText(items.getName());
			holder.expect_ed.setText("（" + items.getStages() + "）期");
			holder.time.setText(Tool.unixTimeToDate(items.getAddtime(), "yyyy-MM-dd"));
		}

		return convertView;
	}

	/**
	 * Widgets of the header layout, cached in its tag.
	 */
	private static class HedaHolder {
		private TextView headTitle;
		private TextView totalMoney;
	}

	/**
	 * Widgets of the investment row, cached in its tag; it has no tv_money field, so the amount
	 * label keeps the layout's own text.
	 */
	private static class ViewHolder {
		private ImageView img_jin, img_li, img_xin;
		private TextView money, title, time, expect_ed;
		private RelativeLayout rl;
	}

}
