/*
 * Lists blacklisted users by name, each row with a delete action. Tapping delete opens a confirm
 * dialog, and confirming swaps it for a progress dialog and sends an HTTP GET through the hosting
 * BaseActivity. The JSON reply or network error closes that dialog and shows the outcome. On
 * success the adapter sends message 0 to the handler passed in, and the owner can then hand a
 * fresh list to getData.
 */
package com.torlario.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.domain.BlacklistInfo;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑名单数据适配器
 * 
 */
public class BlacklistAdapter extends ArrayAdapter {
	private List<BlacklistInfo> item;
	private LayoutInflater layoutInflater = null;
	private Context context;
	/**
	 * Holds whichever dialog is showing: first the confirm dialog, then the progress dialog. Both
	 * response listeners cancel it, so it must be set before a request is sent.
	 */
	private AlertDialog alterDialog;
	private Handler handler;
	private String name;
	private String blackId;
	private String url;

	public BlacklistAdapter(Context context, Handler handler,
			int textViewResourceId, List itemList) {
		super(context, textViewResourceId, itemList);
		layoutInflater = LayoutInflater.from(context);
		this.handler = handler;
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
	 * Replaces the list that getCount, getItem and getView read, then asks the ListView to redraw.
	 */
	public void getData(List<BlacklistInfo> listitem) {
		this.item = listitem;
		this.notifyDataSetChanged();
	}

	private static class ViewHolder {
		private TextView name;
		private TextView delete;
		private View view;
		private RelativeLayout rl;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		final BlacklistInfo items = item.get(position);

		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.activity_blacklist_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.delete = (TextView) convertView.findViewById(R.id.delete);
			holder.view = (View) convertView.findViewById(R.id.view);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// Hides the divider for the last row and restores it for the others, since recycled rows
		// keep their previous setting.
		if (position == item.size() - 1) {
			holder.view.setVisibility(View.GONE);
		} else {
			holder.view.setVisibility(View.VISIBLE);
		}
		holder.name.setText(items.getName());
		// Ensures url is set before the click handler below builds the request from it.
		parseUrl();
		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alterDialog = WzdDialog
						.showConfirmDialog(
								context,
								true,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										alterDialog.cancel();
										// The confirm dialog closes and a progress dialog replaces
										// it in the same field. The context is cast to
										// BaseActivity, so the adapter must be created with that
										// kind of context. The item's blackId is appended as the
										// id query parameter.
										alterDialog = WzdDialog
												.showProgressDialog(context,
														"正在删除黑名单...");
										((BaseActivity) context).sendHttpGet(
												url + "?id="
														+ items.getBlackId(),
												responseListener, errListener);
									}
								}, "您确定将" + items.getName() + "删除吗？");
			}
		});
		return convertView;
	}

	/**
	 * Handles the delete reply. Status 1 shows the detail text and sends message 0 so the owner
	 * can reload the list. Any other status only shows the detail. A reply lacking status or
	 * detail ends in the JSONException branch.
	 */
	private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			alterDialog.cancel();
			try {
				if (response.getInt("status") == 1) {
					WzdDialog
							.showInformDialog((BaseActivity) context,
									response.getString("detail"));

					handler.sendEmptyMessage(0);
				} else {
					WzdDialog
							.showInformDialog((BaseActivity) context,
									response.getString("detail"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				WzdDialog
						.showBottomToast("");
			}

		}
	};

	/**
	 * A network failure closes the progress dialog and shows a toast. Volley's NoConnectionError
	 * gets a separate message from every other error.
	 */
	private Response.ErrorListener errListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			alterDialog.cancel();
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
			}
		}
	};

	/**
	 * Sets the endpoint only while url is blank, so repeated calls from getView keep the first
	 * value.
	 */
	private void parseUrl() {
		if (Tool.isBlank(url)) {
			url = "https://app.lender.example/app/member/delBlackFriend.html";
		}
	}
}
