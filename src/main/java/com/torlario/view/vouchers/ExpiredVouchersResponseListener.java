/*
 * Applies a reply for the expired tab to the activity's shared list state. It first resets the
 * pull indicator. On status 1 it replaces or extends expiredVouchers, recomputes expiredHasMore,
 * refreshes the adapter and shows either tab 2's content or its empty case.
 */
package com.torlario.view.vouchers;

import com.android.volley.Response;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已过期红包列表的返回：第1页替换列表，之后的页追加；不足一页时不再翻页，列表为空时显示无数据
 */
class ExpiredVouchersResponseListener implements Response.Listener<JSONObject> {
	private VouchersListActivity activity;

	ExpiredVouchersResponseListener(VouchersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		// Runs before the status check, so error and login replies reset the indicator too.
		Tool.resetPullRefreshView(activity.expiredListView);
		int status = response.optInt("status");
		if (status == 1) {
			// Page 1 means a fresh pull, so old rows are dropped; later pages append.
			if (activity.expiredPageNo == 1) {
				activity.expiredVouchers.clear();
			}
			JSONArray data = response.optJSONArray("data");
			// A missing data array counts as zero rows.
			int count = data == null ? 0 : data.length();
			for (int i = 0; i < count; i++) {
				JSONObject o = data.optJSONObject(i);
				activity.expiredVouchers.add(new ExpiredInfo(o.optInt("id"), o.optDouble("redpacketMoney"), o.optString("redpacketType"),
						o.optString("endTime"), o.optString("startTime"), o.optString("userName"), o.optString("source"),
						o.optDouble("limitMoney"), o.optString("useBorrowType")));
			}
			// A short page ends paging. With a page size of 10, 7 rows give false; exactly 10 give
			// true, and if nothing follows the next load-more gets an empty page.
			activity.expiredHasMore = count >= activity.expiredPageSize;
			activity.expiredAdapter.notifyDataSetChanged();
			if (activity.expiredVouchers.size() > 0) {
				activity.showContent(2);
			} else {
				// An empty list after this reply goes to access$4700 with tab index 2 instead of
				// showing content.
				VouchersListActivity.access$4700(activity, 2);
			}
		} else if (status == -99) {
			WzdDialog.showLoginDialog(activity);
		} else {
			WzdDialog.showInformDialog(activity, response.optString("message"));
		}
	}
}
