/*
 * Pages the used tab (status=1) through state shared on the activity. onLastItemVisible marks the
 * next refresh as a load-more by setting usedRefreshMode to PULL_FROM_END. onRefresh reads that
 * mode to either advance usedPageNo or restart at page 1 before the GET.
 */
package com.torlario.view.vouchers;

import android.widget.ListView;

import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;

/**
 * 已使用红包列表：下拉刷新第1页；滚动到底部且还有下一页时加载下一页
 */
class UsedRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener {
	private VouchersListActivity activity;

	UsedRefreshListener(VouchersListActivity activity) {
		this.activity = activity;
		// Registering itself here means building the listener is enough to enable load-more.
		activity.usedListView.setOnLastItemVisibleListener(this);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A load-more bumps the page and sets the mode back to PULL_FROM_START, so a later pull
		// reloads page 1. For example, with pages 1 and 2 shown, reaching the end requests page 3.
		if (activity.usedRefreshMode == PullToRefreshBase.Mode.PULL_FROM_END) {
			activity.usedPageNo++;
			activity.usedRefreshMode = PullToRefreshBase.Mode.PULL_FROM_START;
			activity.usedListView.setCurrentMode(activity.usedRefreshMode);
		} else {
			activity.usedPageNo = 1;
			activity.usedHasMore = true;
		}
		activity.sendGet(activity.listUrl + "?status=1&pageNo=" + activity.usedPageNo + "&pageSize="
				+ activity.usedPageSize, activity.usedResponseListener, activity.new TabErrorListener(1));
	}

	@Override
	public void onLastItemVisible() {
		// Skipped while a load is running or after a short page, so the same page is not requested
		// twice.
		if (activity.usedHasMore && !activity.usedListView.isRefreshing()) {
			activity.usedRefreshMode = PullToRefreshBase.Mode.PULL_FROM_END;
			activity.usedListView.setCurrentMode(activity.usedRefreshMode);
			activity.usedListView.setLoadRefreshing();
		}
	}
}
