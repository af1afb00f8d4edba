/*
 * Backs a list of the user's bidding loans with two row layouts. Type 0 rows show a prompt header
 * that can be closed, and every other row shows a loan card with badges, amount, title, date and
 * progress. Tapping a card opens one of four detail screens chosen by is_fast. Long-pressing a
 * card asks for confirmation, shows a progress dialog and sends a GET cancel request through the
 * hosting BaseActivity. The shared alterDialog field holds whichever dialog is current, so the
 * listeners can close it; a successful cancel sends message 0 to the handler given by the owner.
 * The context must be a BaseActivity for the casts on these paths.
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

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.domain.InvestmentDiddingInfo;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;
import com.torlario.view.product.ProductDetailCheActivity;
import com.torlario.view.product.ProductDetailGeiActivity;
import com.torlario.view.product.ProductDetailJieActivity;
import com.torlario.view.product.ProductDetailPeiActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BorrowDiddingAdapter extends ArrayAdapter {
	private Context context;
	private List<InvestmentDiddingInfo> item;
	private LayoutInflater layoutInflater = null;

	// 定义两种不同的type，每种type代表一种layout样式，下面的getItemViewType会根据相应的数据返回其type
	final int VIEW_TYPE = 2;
	/**
	 * TYPE_1 selects the header layout in getView; any other type value, including TYPE_2, falls
	 * to the loan-card branch.
	 */
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	private String url;
	/**
	 * Holds the confirm dialog and then the progress dialog that replaces it; both listeners
	 * cancel it, which works because requests are only sent after a long-press has set it.
	 */
	private AlertDialog alterDialog;

	// 响应监听
	private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			alterDialog.cancel();
			try {
				// Status 1 means the cancel succeeded; any other status shows the server's detail
				// text instead.
				if (response.getInt("status") == 1) {// 判断撤销是否成功
					WzdDialog.showInformDialog((BaseActivity) context, "此标撤销成功");
					// Message 0 tells the owning handler that the cancel went through; this
					// adapter does not remove the item from its own list.
					handler.sendEmptyMessage(0);

				} else {
					WzdDialog.showInformDialog((BaseActivity) context,
							response.getString("detail"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				WzdDialog.showBottomToast("");
			}
		}
	};

	// 错误监听
	private Response.ErrorListener errListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			alterDialog.cancel();
			// Separates the no-connectivity case from every other Volley failure, such as timeouts
			// or server errors, which share the generic message.
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
			}
		}
	};
	private Handler handler;

	public BorrowDiddingAdapter(Context context, int textViewResourceId,
			List itemList,Handler handler) {
		super(context, textViewResourceId, itemList);
		layoutInflater = LayoutInflater.from(context);
		// The same list object is also handed to the ArrayAdapter superclass here; getData later
		// replaces only this field.
		item = itemList;
		this.context = context;
		this.handler=handler;
	}

	@Override
	public int getItemViewType(int position) {
		// The item's own getInfoType picks the layout, so an item reporting 0 gets the header; a
		// null element also counts as type 0. Values must stay 0 or 1 to fit the two view types
		// declared below.
		InvestmentDiddingInfo packetInfo = item.get(position);
		return packetInfo != null ? packetInfo.getInfoType() : 0;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	@Override
	public int getCount() {
		// Counts this field's list, so after getData the count follows the new list rather than
		// the one passed to the superclass.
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

	// 更新数据
	public void getData(List<InvestmentDiddingInfo> item) {
		// Swaps in the caller's list by reference and redraws, so later changes the caller makes
		// to that list show on the next notify.
		this.item = item;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final InvestmentDiddingInfo items = item.get(position);
		int type = getItemViewType(position);
		if (type == TYPE_1) {
			final HeadHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.borrow_head, null);
				holder = new HeadHolder();
				holder.right=(ImageView) convertView.findViewById(R.id.right);
				holder.rl_prompt=(RelativeLayout) convertView.findViewById(R.id.rl_prompt);
				convertView.setTag(holder);
			}else {
				holder=(HeadHolder) convertView.getTag();
			}
			

			// -------------------------点击关闭提示--------------------------
			holder.right.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The hidden state lives only on this view; rebinding never sets it visible
					// again, so the prompt stays closed while that view is reused.
					holder.rl_prompt.setVisibility(View.GONE);

				}
			});
		} else {
			ViewHolder holder;
			if (convertView == null) {
				convertView=layoutInflater.inflate(R.layout.activity_investment_bidding_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title_ed);
				holder.img_jin = (ImageView) convertView.findViewById(R.id.img_jin);
				holder.img_li = (ImageView) convertView.findViewById(R.id.img_li);
				holder.img_xin = (ImageView) convertView.findViewById(R.id.img_xin);
				holder.money = (TextView) convertView.findViewById(R.id.money);
				holder.time = (TextView) convertView.findViewById(R.id.data);//投标时间
				holder.apr = (TextView) convertView.findViewById(R.id.apr);//投标进度
				holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
				
			}
	
			// -----------------------判断该产品所显示的标志-------------------------
			if (items.getIs_jin().equals("1")) {
				// Each badge flag is compared with the string "1", so any other value, for example
				// "0", hides that badge on the recycled view.
				holder.img_jin.setVisibility(View.VISIBLE);
			} else {
				holder.img_jin.setVisibility(View.GONE);
			}

			// The same is_fast value drives both this badge, shown for "1", and the detail screen
			// chosen on tap below.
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

			// ------------------------点击事件，跳转到产品详情------------------------------
			holder.rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Routing by is_fast: "0" opens the Jie detail, "2" the Pei detail, "3" the
					// Che detail, and anything else, including "1", the Gei detail; each screen
					// gets the loan id as the borrowId extra.
					if (items.getIs_fast().equals("0")) {
						Intent intent;
						intent = new Intent(context,
								ProductDetailJieActivity.class);
						intent.putExtra("borrowId", items.getBorrowId());
						context.startActivity(intent);

					} else if (items.getIs_fast().equals("2")) {
						Intent intent;
						intent = new Intent(context,
								ProductDetailPeiActivity.class);
						intent.putExtra("borrowId", items.getBorrowId());
						context.startActivity(intent);

					} else if (items.getIs_fast().equals("3")) {
						Intent intent;
						intent = new Intent(context,
								ProductDetailCheActivity.class);
						intent.putExtra("borrowId", items.getBorrowId());
						context.startActivity(intent);

					} else {
						Intent intent;
						intent = new Intent(context,
								ProductDetailGeiActivity.class);
						intent.putExtra("borrowId", items.getBorrowId());
						context.startActivity(intent);

					}
				}
			});
			
			//-----------------------长按项目撤销------------------------------
			parseUrl();
			// The url field is set just above on every bind so the request has its endpoint; the
			// listener captures this row's final items, so each row cancels its own loan.
			holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					//弹出是否要撤销该标的对话框
					alterDialog=WzdDialog.showConfirmDialog(context, true, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The confirm dialog is closed before the progress dialog takes over
							// the shared field, so the response or error listener later closes the
							// progress dialog.
							alterDialog.cancel();//取消对话框
			                alterDialog = WzdDialog.showProgressDialog(context, "正在撤销...");
			           
							((BaseActivity) context)
									.sendHttpGet(url + "?mark=D&borrow_id="
											+ items.getBorrowId(),
											responseListener, errListener);
						}
					}, "您确定撤销此标吗？");
					// Returning true consumes the long press so the click listener does not also
					// fire and open the detail screen.
					return true;
				}
			});
			

			// -------------------------填充数据------------------------
			holder.money.setText(new StringBuilder().append(
					Tool.toFFDouble(items.getAccount())).append("元").toString());
			holder.title.setText(items.getName());
			// Addtime is treated as a Unix timestamp and shown as a date only, without the time of
			// day.
			holder.time.setText(Tool
					.unixTimeToDate(items.getAddtime(), "yyyy-MM-dd"));
			holder.apr.setText(new StringBuilder().append(
					Tool.toForDouble(items.getProgress())).append("%")
					.toString());
		}
		return convertView;
	}

	/**
	 * 私有静态类
	 */
	private static class ViewHolder {
		private ImageView img_jin;
		private ImageView img_xin;
		private TextView time;// 投标时间
		private TextView money;// 借款金额
		private ImageView img_li;
		private TextView title;// 标题
		private TextView apr;// 此标的投资进度
		private RelativeLayout rl;

	}

	/**
	 * Holds the header row's close icon and the prompt block that the icon hides.
	 */
	private static class HeadHolder {
		private ImageView right;
		private RelativeLayout rl_prompt;
	}

	// 设置撤销请求的地址
	private void parseUrl() {

		// Reassigned on every bind with the same constant endpoint.
		url = "http://app.lender.example/app/member/loanManage.html";

	}
}
