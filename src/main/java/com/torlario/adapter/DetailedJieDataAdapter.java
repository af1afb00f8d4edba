/*
 * Lists borrower profile rows from DetailedJieDataInfo, holding views for name, sex, address,
 * birthday, registration time, marital status, education, profession and a blacklist button.
 * Tapping the blacklist button asks for confirmation and then swaps in a progress dialog. It then
 * sends a GET through the hosting BaseActivity with the session id as user_id and the URL-encoded
 * name as userName. The shared alterDialog field links that click to the two listeners, which
 * close it and show either the server's detail or a network message. The context must be a
 * BaseActivity for these casts.
 */
package com.torlario.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.domain.DetailedJieDataInfo;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

	public class DetailedJieDataAdapter extends ArrayAdapter {
		private List<DetailedJieDataInfo> item;
		private LayoutInflater layoutInflater = null;
		private Context context;
		private String url;
		/**
		 * Holds the confirm dialog and then the progress dialog that replaces it; whichever is
		 * current is cancelled by the listeners once the request returns.
		 */
		private AlertDialog alterDialog;

		// 响应监听
		private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				alterDialog.cancel();
				try {
					// Whatever the status, the user sees the detail text the server sent back.
					if (response.getInt("status") == 0) {

						WzdDialog.showInformDialog((BaseActivity) context, response
								.getString("detail"));

					} else {
						WzdDialog.showInformDialog((BaseActivity) context, response
								.getString("detail"));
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
				// Separates the no-connectivity case from every other Volley failure, which share
				// the generic message.
				if (NoConnectionError.class.isInstance(error)) {
					WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
				} else {
					WzdDialog.showBottomToast("网络出错，请稍后再试");
				}
			}
		};

		public DetailedJieDataAdapter(Context context, int textViewResourceId,
				List itemList) {
			super(context, textViewResourceId, itemList);
			layoutInflater = LayoutInflater.from(context);
			// The same list object is also handed to the ArrayAdapter superclass, and all counts
			// and lookups here read it by reference.
			item = itemList;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final DetailedJieDataInfo items = item.get(position);

			ViewHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.activity_detailed_jie_data_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.sex = (TextView) convertView.findViewById(R.id.sex);
				holder.address = (TextView) convertView.findViewById(R.id.address);
				holder.birthday = (TextView) convertView.findViewById(R.id.birthday);
				holder.register_time = (TextView) convertView
						.findViewById(R.id.register_time);
				holder.marital_status = (TextView) convertView
						.findViewById(R.id.marital_status);
				holder.education = (TextView) convertView.findViewById(R.id.education);
				holder.professional = (TextView) convertView
						.findViewById(R.id.professional);
				holder.blacklist = (TextView) convertView.findViewById(R.id.blacklist);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
		
			// Sets the endpoint on the first bind only; later binds find url already filled and
			// keep it.
			parseUrl();
			// 点击，加入黑名单
			holder.blacklist.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The question shows the raw name, while the request sent on confirm carries
					// the encoded name.
					alterDialog = WzdDialog.showConfirmDialog(context, false, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							alterDialog.cancel();//取消对话框
							new BaseActivity();
						     alterDialog = WzdDialog.showProgressDialog(context, "正在加入黑名单...");
							((BaseActivity) context)
									.sendHttpGet(
											url + "?user_id="
													+ ((BaseActivity)context).getApplicationContext().getSessionId()
													+ "&userName=" + encodeParam(String.valueOf(items.getName())),
											responseListener, errListener);
						}
					}, "您确定将" + items.getName() + "加入黑名单吗？");
				}
			});
			return convertView;
		}

		/**
		 * 私有静态类
		 */
		private static class ViewHolder {
			private TextView name, sex, address, birthday, register_time,
					marital_status, education, professional, blacklist;
		}

		/**
		 * Percent-encodes in UTF-8, for example a space becomes + and non-ASCII characters become
		 * %XX bytes, so the name stays one query value. A null name arrives here as the text null
		 * from String.valueOf.
		 */
		private static String encodeParam(String value) {
			try {
				return URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this wrap only satisfies the checked
				// exception.
				throw new IllegalStateException(e);
			}
		}

		private void parseUrl() {
			// Fills url only while it is still blank, so the endpoint is assigned once per
			// adapter.
			if (Tool.isBlank(url)) {
				url = "http://app.lender.example/app/invest/addBlackFriend.html";
			}
		}

	}
