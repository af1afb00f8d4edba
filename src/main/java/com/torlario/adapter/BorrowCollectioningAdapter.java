/*
 * Lists loans still to be repaid, with a header row for the total amount due above ordinary loan
 * rows. Each InvestmentDiddingInfo picks its row kind through getInfoType, which getItemViewType
 * reads. getView then inflates and binds either the header layout or the loan row layout shared
 * with the repaid list. A caller can mark one row with setSelected, and that row is painted in the
 * highlight colour the next time it is bound.
 */
package com.torlario.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlario.domain.InvestmentDiddingInfo;
import com.torlario.util.Tool;
import com.torlario.view.R;
import com.torlario.view.product.ProductDetailCheActivity;
import com.torlario.view.product.ProductDetailGeiActivity;
import com.torlario.view.product.ProductDetailJieActivity;
import com.torlario.view.product.ProductDetailPeiActivity;

import java.util.List;

/**
 * 我的借款标数据适配器
 * 
 */
public class BorrowCollectioningAdapter extends ArrayAdapter {
	private List<InvestmentDiddingInfo> item;
	private LayoutInflater layoutInflater = null;
	private Context context;
	private AlertDialog alterDialog;
	private Handler myHandler;
	/**
	 * There are two row kinds. TYPE_1 (0) is the total header and TYPE_2 (1) is a loan row;
	 * VIEW_TYPE is their count.
	 */
	final int VIEW_TYPE = 2;
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	private boolean flag = true;
	private String url;
    private int tempSelected = -1;
	/**
	 * Position of the highlighted loan row. The value -1 means none, since no position equals -1.
	 */
	private int curSelected = -1;

	public BorrowCollectioningAdapter(Context context, int textViewResourceId,
			List itemList) {
		super(context, textViewResourceId, itemList);

		layoutInflater = LayoutInflater.from(context);
		this.item = itemList;
		this.context = context;
	}
	/**
	 * ListView groups recycled rows by this value, so getInfoType must return 0 or 1, below
	 * getViewTypeCount. A null element falls back to the header type.
	 */
	@Override
	public int getItemViewType(int position) {
		InvestmentDiddingInfo packetInfo = item
				.get(position);
		return packetInfo != null ? packetInfo.getInfoType() : TYPE_1;
	}

	/**
	 * Returning 2 makes ListView keep a separate recycle pool per type. The convertView handed to
	 * getView then comes from a row of the same type, and the tag cast below matches.
	 */
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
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
	 * Defers to ArrayAdapter, which searches the list given to the constructor.
	 */
	@Override
	public int getPosition(Object item) {
		return super.getPosition(item);
	}

	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final InvestmentDiddingInfo items = item.get(position);
		int type = getItemViewType(position);

		// A header row gets a fixed title and the item's total money formatted by Tool.toFFDouble.
		// Only getTotalMoney is read from that item.
		if (type==TYPE_1) {
			HedaHolder hedaHolder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.activity_withdrawal_record_head, null);
				hedaHolder = new HedaHolder();
				hedaHolder.totalMoney = (TextView) convertView.findViewById(R.id.withdrawal_money);
				hedaHolder.headTitle = (TextView) convertView.findViewById(R.id.tv_withdrawal_money);
				convertView.setTag(hedaHolder);
			}else {
				hedaHolder = (HedaHolder) convertView.getTag();
			}
			hedaHolder.headTitle.setText("待还总额（元）");
			hedaHolder.totalMoney.setText(Tool.toFFDouble(items.getTotalMoney())+"");
		}else {
			ViewHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.activity_collectioned_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title_ed);
				holder.expect_ed = (TextView) convertView
						.findViewById(R.id.expect_ed);
				holder.money = (TextView) convertView.findViewById(R.id.money_ed);
				holder.img_jin = (ImageView) convertView
						.findViewById(R.id.img_jin);
				holder.img_li = (ImageView) convertView.findViewById(R.id.img_li);
				holder.img_xin = (ImageView) convertView
						.findViewById(R.id.img_xin);
				holder.time = (TextView) convertView.findViewById(R.id.data_ed);
				holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_ed);
				holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			// Writes the pending wording into the amount label of the shared row layout.
			holder.tv_money.setText("待还金额");
			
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

			// Here only the title is clickable, not the whole row. Routing by is_fast matches the
			// repaid list: "0" opens Jie, "2" Pei, "3" Che, and anything else Gei, each with the
			// item's borrowId.
			holder.title.setOnClickListener(new View.OnClickListener() {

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
			
			
			holder.money.setText(Tool.toFFDouble(items.getAccount()) + "元");
			holder.title.setText(items.getName());
			// The bracketed period text here comes from getProgress.
			holder.expect_ed.setText("（" + items.getProgress() + "）期");
			holder.time.setText(Tool.unixTimeToDate(items.getAddtime(),
					"yyyy-MM-dd"));
			
			// Both branches set the background, so a recycled row never keeps another position's
			// highlight. For example, after setSelected(3) only the row at position 3 is painted
			// red.
			if (curSelected == position) {
				holder.rl.setBackgroundResource(R.color.global_reds_color);
			} else {
				holder.rl.setBackgroundResource(R.color.global_white_color);
			}
		}

		
		
		return convertView;
	}
	
	/**
	 * Only stores the index. The ListView must rebind its rows, for example after
	 * notifyDataSetChanged, before the highlight shows.
	 */
	public void setSelected(int postion) {
		curSelected = postion;
	}
	/**
	 * Views of the header row, kept in its tag.
	 */
	private static class HedaHolder {
		private TextView totalMoney;
		private TextView headTitle;
	}

	private static class ViewHolder {
		private TextView title, expect_ed, money, time,tv_money;
		private ImageView img_jin, img_xin, img_li;
		private RelativeLayout rl;
	}
}
