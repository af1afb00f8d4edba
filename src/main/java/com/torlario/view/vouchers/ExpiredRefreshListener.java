/*
 * Pages the expired tab (status=2) through state shared on the activity. onLastItemVisible marks
 * the next refresh as a load-more by setting expiredRefreshMode to PULL_FROM_END. onRefresh reads
 * that mode to either advance expiredPageNo or restart at page 1 before issuing the GET.
 */
package com.torlario.view.vouchers;

import android.widget.ListView;

import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;

/**
 * 已过期红包列表：下拉刷新第1页；滚动到底部且还有下一页时加载下一页
 */
class ExpiredRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener {
	private VouchersListActivity activity;

	ExpiredRefreshListener(VouchersListActivity activity) {
		this.activity = activity;
		// Registering itself here means building the listener is enough to enable load-more.
		activity.expiredListView.setOnLastItemVisibleListener(this);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A load-more bumps the page and sets the mode back to PULL_FROM_START, so a later pull
		// from the top reloads page 1. For example, with pages 1 and 2 shown, reaching the end
		// requests page 3.
		if (activity.expiredRefreshMode == PullToRefreshBase.Mode.PULL_FROM_END) {
			activity.expiredPageNo++;
			activity.expiredRefreshMode = PullToRefreshBase.Mode.PULL_FROM_START;
			activity.expiredListView.setCurrentMode(activity.expiredRefreshMode);
		} else {
			activity.expiredPageNo = 1;
			activity.expiredHasMore = true;
		}
		activity.sendGet(activity.listUrl + "?status=2&pageNo=" + activity.expiredPageNo + "&pageSize="
				+ activity.expiredPageSize, activity.expiredResponseListener, activity.new TabErrorListener(2));
	}

	@Override
	public void onLastItemVisible() {
		// Skipped while a load is running or after a short page, so the same page is not requested
		// twice.
		if (activity.expiredHasMore && !activity.expiredListView.isRefreshing()) {
			activity.expiredRefreshMode = PullToRefreshBase.Mode.PULL_FROM_END;
			activity.expiredListView.setCurrentMode(activity.expiredRefreshMode);
			activity.expiredListView.setLoadRefreshing();
		}
	}
}
