/*
 * Pages the unused tab (status=0) through state shared on the activity. onLastItemVisible marks
 * the next refresh as a load-more by setting unusedRefreshMode to PULL_FROM_END. onRefresh reads
 * that mode to either advance unusedPageNo or restart at page 1 before the GET.
 */
package com.torlario.view.vouchers;

import android.widget.ListView;

import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;

/**
 * 未使用红包列表：下拉刷新第1页；滚动到底部且还有下一页时加载下一页
 */
class UnusedRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener {
	private VouchersListActivity activity;

	UnusedRefreshListener(VouchersListActivity activity) {
		this.activity = activity;
		// Registering itself here means building the listener is enough to enable load-more.
		activity.unusedListView.setOnLastItemVisibleListener(this);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A load-more bumps the page and sets the mode back to PULL_FROM_START, so a later pull
		// from the top reloads page 1. For example, with pages 1 and 2 shown, reaching the end
		// requests page 3.
		if (activity.unusedRefreshMode == PullToRefreshBase.Mode.PULL_FROM_END) {
			activity.unusedPageNo++;
			activity.unusedRefreshMode = PullToRefreshBase.Mode.PULL_FROM_START;
			activity.unusedListView.setCurrentMode(activity.unusedRefreshMode);
		} else {
			activity.unusedPageNo = 1;
			activity.unusedHasMore = true;
		}
		activity.sendGet(activity.listUrl + "?status=0&pageNo=" + activity.unusedPageNo + "&pageSize="
				+ activity.unusedPageSize, activity.unusedResponseListener, activity.new TabErrorListener(0));
	}

	@Override
	public void onLastItemVisible() {
		// Skipped while a load is running or after a short page, so the same page is not requested
		// twice.
		if (activity.unusedHasMore && !activity.unusedListView.isRefreshing()) {
			activity.unusedRefreshMode = PullToRefreshBase.Mode.PULL_FROM_END;
			activity.unusedListView.setCurrentMode(activity.unusedRefreshMode);
			activity.unusedListView.setLoadRefreshing();
		}
	}
}
