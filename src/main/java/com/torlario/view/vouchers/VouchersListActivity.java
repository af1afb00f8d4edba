/*
 * Shows the user's vouchers in three pull-to-refresh lists (unused, used, expired), each a page of
 * a ViewPager that the three tab labels or a swipe can select. onCreate inflates and wires all
 * three pages, styles the title and tabs, attaches the pager and then posts a first load 500 ms
 * later through handler4. Listener classes in the same package, built with this activity, drive
 * loading, and their outcomes come back through showContent, showErrorState and showEmptyState.
 * Those methods are keyed by tab index 0 (unused), 1 (used) or any other value (expired). On each
 * page only one of the list, the error layout and the no-data layout is made visible by these
 * methods.
 */
package com.torlario.view.vouchers;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshListView;
import com.torlario.util.Tool;
import com.torlario.view.R;
import com.torlario.view.adapter.PageAdapter;
import com.torlario.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VouchersListActivity extends BaseActivity {

	// Tab
	private TextView holdingTab;
	private TextView tradingTab;
	private TextView recordTab;
	/**
	 * Index of the page selected at start-up: setupViewPager uses it once to style the tabs and
	 * select the pager item, and 0 means the unused page.
	 */
	private int currentTab = 0;

	/**
	 * Each page has its own error and no-data layouts next to its list; showContent,
	 * showErrorState and showEmptyState toggle them together with the list, so each call leaves
	 * one of the three visible on that page.
	 */
	private RelativeLayout unusedErrorLayout;
	private RelativeLayout unusedNoDataLayout;
	private RelativeLayout usedErrorLayout;
	private RelativeLayout usedNoDataLayout;
	private RelativeLayout expiredErrorLayout;
	private RelativeLayout expiredNoDataLayout;
	private TextView unusedErrorText;
	private TextView usedErrorText;
	private TextView expiredErrorText;
	private TextView unusedLoadButton;
	private TextView usedLoadButton;
	private TextView expiredLoadButton;
	private TextView unusedNoDataText;
	private TextView usedNoDataText;

	// 页面布局
	private ViewPager viewPager;
	/**
	 * These containers, not the inflated page roots, are what initViews adds to pageViews.
	 */
	private RelativeLayout usedListContainer;
	private RelativeLayout expiredListContainer;
	private PageAdapter pagerAdapter;
	private RelativeLayout unusedListContainer;

	PullToRefreshListView unusedListView;
	PullToRefreshListView usedListView;
	PullToRefreshListView expiredListView;

	UnusedVoucherAdapter unusedAdapter;
	UsedVoucherAdapter usedAdapter;
	ExpiredVoucherAdapter expiredAdapter;

	/**
	 * Set by parseUrl during onCreate, before any load is posted.
	 */
	String listUrl;

	/**
	 * Position in this list is the tab index: initViews adds unused, used, expired in that order,
	 * which must match the indices given to TabClickListener and the status checks in the show*
	 * methods.
	 */
	private List<View> pageViews = new ArrayList<View>();

	/**
	 * Paging state for the unused page: starts at page 1 with 8 items per page and the
	 * pull-from-start refresh mode; the used and expired pages below hold the same three values.
	 */
	int unusedPageNo = 1;
	int unusedPageSize = 8;

	boolean unusedHasMore = true;
	PullToRefreshBase.Mode  unusedRefreshMode=PullToRefreshBase.Mode.PULL_FROM_START;
	
	int usedPageNo = 1;
	int usedPageSize = 8;

	boolean usedHasMore = true;
	PullToRefreshBase.Mode  usedRefreshMode=PullToRefreshBase.Mode.PULL_FROM_START;

	int expiredPageNo = 1;
	int expiredPageSize = 8;

	boolean expiredHasMore = true;
	PullToRefreshBase.Mode  expiredRefreshMode=PullToRefreshBase.Mode.PULL_FROM_START;
	/**
	 * Single handler for every delayed load (the initial one and those from onPageSelected); it is
	 * created during field initialisation, so it uses the looper of the thread that constructs the
	 * activity.
	 */
	Handler handler4 = new Handler();

	// 数据
	List<UnuserdInfo> unusedVouchers = new ArrayList<UnuserdInfo>();
	List<UserdInfo> usedVouchers = new ArrayList<UserdInfo>();
	List<ExpiredInfo> expiredVouchers = new ArrayList<ExpiredInfo>();

	/**
	 * Created during field initialisation with a reference to this activity, one per tab.
	 */
	Response.Listener<JSONObject> unusedResponseListener = new UnusedVouchersResponseListener(this);
	Response.Listener<JSONObject> usedResponseListener = new UsedVouchersResponseListener(this);
	Response.Listener<JSONObject> expiredResponseListener = new ExpiredVouchersResponseListener(this);



	/** 初始化红包列表地址 */
	private void parseUrl() {

		listUrl = "https://app.lender.example/app2/redpacket/my/redpacketList.do";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_vouchers_list);
		// Must run before scheduleInitialLoad posts anything, so listUrl is set when loading
		// starts.
		parseUrl();
		/** 页面初始化 */
		initViews();

		// Has to follow initViews (which assigns titleView) and precede setupViewPager, because
		// updateTabStyle there dereferences the tab fields this call assigns.
		setupTitleAndTabs();

		setupViewPager();
		// The first load comes only from here: TabPageChangeListener is attached after
		// setCurrentItem, so selecting the start page does not trigger onPageSelected.
		scheduleInitialLoad();

	}

	/**
	 * All three page layouts reuse the same ids (errNetLayout, noDataLayout, networkload,
	 * networktext), so every lookup goes through its own inflated page view and not through the
	 * activity.
	 */
	private void initViews() {
		// titleView is not declared here; it is assigned here and then used by setupTitleAndTabs,
		// which therefore has to run after this method.
		titleView = (TitleView) findViewById(R.id.title);

		// 初始化ViewPager第一页的View
		LayoutInflater inflater = LayoutInflater.from(this);
		View recordView = inflater
				.inflate(R.layout.voucher_list_one, null);

		unusedListContainer = (RelativeLayout) recordView
				.findViewById(R.id.recordlist);
		

		unusedListView = (PullToRefreshListView) recordView.findViewById(R.id.trasactionRecordlistview);

		unusedAdapter = new UnusedVoucherAdapter(this, R.layout.adapter_voucher_unuserd, unusedVouchers);

		// The adapter is set before the refresh listener is bound, so a refresh always has an
		// adapter to fill.
		unusedListView.setAdapter(unusedAdapter);

		bindUnusedRefresh();
		
		unusedErrorLayout = (RelativeLayout) recordView
				.findViewById(R.id.errNetLayout);
		unusedNoDataLayout = (RelativeLayout) recordView
				.findViewById(R.id.noDataLayout);

		unusedLoadButton = (TextView) recordView
				.findViewById(R.id.networkload);
		unusedErrorText = (TextView) recordView
				.findViewById(R.id.networktext);
		unusedNoDataText = (TextView) recordView
				.findViewById(R.id.nodataText);

		// Retry and no-data taps are handled by separate listener classes that receive this
		// activity.
		unusedLoadButton.setOnClickListener(new UnusedRetryClickListener(this));
		unusedNoDataLayout.setOnClickListener(new UnusedNoDataClickListener(this));

		pageViews.add(unusedListContainer);//第一页

		View moneyTrendView = inflater
				.inflate(R.layout.voucher_list_two, null);
		usedListContainer = (RelativeLayout) moneyTrendView
				.findViewById(R.id.recordlist);
		usedListView = (PullToRefreshListView) moneyTrendView.findViewById(R.id.trasactionRecordlistview);

		usedAdapter = new UsedVoucherAdapter(this, R.layout.adapter_voucher_used, usedVouchers);

		usedListView.setAdapter(usedAdapter);
		bindUsedRefresh();
		usedErrorLayout = (RelativeLayout) moneyTrendView
				.findViewById(R.id.errNetLayout);
		usedNoDataLayout = (RelativeLayout) moneyTrendView
				.findViewById(R.id.noDataLayout);
		usedLoadButton = (TextView) moneyTrendView
				.findViewById(R.id.networkload);
		usedErrorText = (TextView) moneyTrendView
				.findViewById(R.id.networktext);
		usedNoDataText = (TextView) moneyTrendView
				.findViewById(R.id.nodataText);
		usedLoadButton.setOnClickListener(new UsedRetryClickListener(this));
		usedNoDataLayout.setOnClickListener(new UsedNoDataClickListener(this));
		pageViews.add(usedListContainer);

		
		View scoreView = inflater.inflate(R.layout.voucher_list_three, null);
		// The expired page uses its own ids (h_list, trasactionRecordlistviewOne) for the
		// container and list.
		expiredListContainer = (RelativeLayout) scoreView
				.findViewById(R.id.h_list);
		expiredListView = (PullToRefreshListView) scoreView.findViewById(R.id.trasactionRecordlistviewOne);
		expiredAdapter = new ExpiredVoucherAdapter(this, R.layout.adapter_voucher_expired, expiredVouchers);
		expiredListView.setAdapter(expiredAdapter);

		bindExpiredRefresh();
		
		expiredErrorLayout = (RelativeLayout) scoreView
				.findViewById(R.id.errNetLayout);
		expiredNoDataLayout = (RelativeLayout) scoreView
				.findViewById(R.id.noDataLayout);

		expiredLoadButton = (TextView) scoreView
				.findViewById(R.id.networkload);
		expiredErrorText = (TextView) scoreView
				.findViewById(R.id.networktext);
		expiredLoadButton.setOnClickListener(new ExpiredRetryClickListener(this));
		expiredNoDataLayout.setOnClickListener(new ExpiredNoDataClickListener(this));
		pageViews.add(expiredListContainer);
	}

	/** 绑定刷新事件 */
	private void bindUnusedRefresh() {
		unusedListView.setOnRefreshListener(new UnusedRefreshListener(this));
	}

	private void bindUsedRefresh() {

		usedListView.setOnRefreshListener(new UsedRefreshListener(this));
	}

	private void bindExpiredRefresh() {

		expiredListView.setOnRefreshListener(new ExpiredRefreshListener(this));

	}

	/** ViewPager设置适配器 */
	private void setupViewPager() {
		// PageAdapter pages follow pageViews order, so tab index and page index are the same
		// number.
		pagerAdapter = new PageAdapter(pageViews);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(pagerAdapter);

		// Tabs are styled directly here because the page-change listener is not attached yet when
		// setCurrentItem runs.
		updateTabStyle(currentTab);
		viewPager.setCurrentItem(currentTab);
		viewPager.setOnPageChangeListener(new TabPageChangeListener());
	}

	/** 标题和TAB点击事件 */
	private void setupTitleAndTabs() {
		titleView.setTitle("我的红包");
		titleView.setTitleColor(getResources().getColor(R.color.white));
		titleView.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
		titleView.setLeftButtonListener(new TitleBackListener(this));
		titleView.setLeftImageButton(R.drawable.back);

		holdingTab = (TextView) findViewById(R.id.holding);

		tradingTab = (TextView) findViewById(R.id.trading);
		recordTab = (TextView) findViewById(R.id.record);
		// Indices 0, 1 and 2 are pager positions; clicking only moves the pager, and styling and
		// lazy loading follow from onPageSelected.
		holdingTab.setOnClickListener(new TabClickListener(0));
		tradingTab.setOnClickListener(new TabClickListener(1));
		recordTab.setOnClickListener(new TabClickListener(2));

	}

	/** 延迟500毫秒执行初始加载 */
	private void scheduleInitialLoad() {
		// InitialLoadRunnable runs on handler4 500 ms after onCreate.
		handler4.postDelayed(new InitialLoadRunnable(this), 500);
	}

	/**
	 * The selected tab gets the red segment background and white text, and the other two get the
	 * normal background and red text; for example, index 1 makes the middle tab red. An index
	 * outside 0 to 2 changes nothing.
	 */
	private void updateTabStyle(int tabIndex) {
		switch (tabIndex) {

		case 0:
			holdingTab
					.setBackgroundResource(R.drawable.activity_withdraw_corner_leftred);
			tradingTab
					.setBackgroundResource(R.drawable.activity_withdraw_corner_middlenormal);
			recordTab
					.setBackgroundResource(R.drawable.activity_withdraw_corner_rightnormal);
			holdingTab.setTextColor(getResources().getColor(R.color.white));
			tradingTab.setTextColor(getResources().getColor(
					R.color.global_red_color));
			recordTab.setTextColor(getResources().getColor(
					R.color.global_red_color));
			break;
		case 1:

			holdingTab
					.setBackgroundResource(R.drawable.activity_withdraw_corner_leftnormal);
			tradingTab
					.setBackgroundResource(R.drawable.activity_withdraw_corner_middleed);
			recordTab
					.setBackgroundResource(R.drawable.activity_withdraw_corner_rightnormal);
			holdingTab.setTextColor(getResources().getColor(
					R.color.global_red_color));
			tradingTab.setTextColor(getResources().getColor(R.color.white));
			recordTab.setTextColor(getResources().getColor(
					R.color.global_red_color));
			break;
		case 2:

			holdingTab
					.setBackgroundResource(R.drawable.activity_withdraw_corner_leftnormal);
			tradingTab
					.setBackgroundResource(R.drawable.activity_withdraw_corner_middlenormal);
			recordTab
					.setBackgroundResource(R.drawable.activity_withdraw_corner_rightred);
			holdingTab.setTextColor(getResources().getColor(
					R.color.global_red_color));
			tradingTab.setTextColor(getResources().getColor(
					R.color.global_red_color));
			recordTab.setTextColor(getResources().getColor(R.color.white));
			break;

		default:

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// showTitle is not declared in this class; when it is false, every onStart resets all
		// three pull-to-refresh views.
		if (!showTitle) {
			Tool.resetPullRefreshView(unusedListView);
			Tool.resetPullRefreshView(usedListView);
			Tool.resetPullRefreshView(expiredListView);
		}
	}

	/** 供同包的监听类调用 */
	static void access$4200(VouchersListActivity vouchersListActivity, int i,
			boolean flag) {
		vouchersListActivity.showErrorState(i, flag);


	}

	/** 供同包的监听类调用 */
	static void access$4700(VouchersListActivity vouchersListActivity, int i) {
		vouchersListActivity.showEmptyState(i);
	}

	/** 显示网络错误 */
	private void showErrorState(int status, boolean flag) {		
		if (status == 0) {
			if (unusedVouchers.size() > 0) {
				Tool.resetPullRefreshView(unusedListView);
			} else {
				unusedListView.setVisibility(View.GONE);
				unusedNoDataLayout.setVisibility(View.GONE);
				unusedErrorLayout.setVisibility(View.VISIBLE);
				unusedErrorText.setText(flag?"网络出错":"网络未连接");
			}

		} else if (status == 1) {
			if (usedVouchers.size() > 0) {
				Tool.resetPullRefreshView(usedListView);
			} else {
				usedListView.setVisibility(View.GONE);
				usedNoDataLayout.setVisibility(View.GONE);
				usedErrorLayout.setVisibility(View.VISIBLE);
				usedErrorText.setText(flag?"网络出错":"网络未连接");
			}
		} else {
			if (expiredVouchers.size() > 0) {
				Tool.resetPullRefreshView(expiredListView);
			} else {
				expiredListView.setVisibility(View.GONE);
				expiredNoDataLayout.setVisibility(View.GONE);
				expiredErrorLayout.setVisibility(View.VISIBLE);
				expiredErrorText.setText(flag?"网络出错":"网络未连接");
			}
		}

	}

	/** 显示无数据 */
	private void showEmptyState(int status) {
		if (status == 0) {
			unusedListView.setVisibility(View.GONE);
			unusedErrorLayout.setVisibility(View.GONE);
			unusedNoDataLayout.setVisibility(View.VISIBLE);
		} else if (status == 1) {
			usedListView.setVisibility(View.GONE);
			usedErrorLayout.setVisibility(View.GONE);
			usedNoDataLayout.setVisibility(View.VISIBLE);
		} else {
			expiredListView.setVisibility(View.GONE);
			expiredErrorLayout.setVisibility(View.GONE);
			expiredNoDataLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 显示列表数据 */
	final void showContent(int status) {
		if (status == 0) {
			unusedListView.setVisibility(View.VISIBLE);
			unusedErrorLayout.setVisibility(View.GONE);
			unusedNoDataLayout.setVisibility(View.GONE);
		} else if (status == 1) {
			usedListView.setVisibility(View.VISIBLE);
			usedErrorLayout.setVisibility(View.GONE);
			usedNoDataLayout.setVisibility(View.GONE);
		} else {
			expiredListView.setVisibility(View.VISIBLE);
			expiredErrorLayout.setVisibility(View.GONE);
			expiredNoDataLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 列表数据异常请求后的监听实现
	 * 
	 */
	class TabErrorListener implements Response.ErrorListener {
		private int tabIndex;

		public TabErrorListener(int paramInt) {
			this.tabIndex = paramInt;

		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// A NoConnectionError passes flag false (not-connected text) and any other VolleyError
			// passes true. Example: a timeout on tab 2 with no expired vouchers shows the
			// network-error text on the expired page.
			if (NoConnectionError.class.isInstance(error)) {
				showErrorState(tabIndex,false);
			} else {
				showErrorState(tabIndex,true);
			}
			
			// The refresh indicator is reset here in every case, including when showErrorState has
			// already reset it because the list had data.
			if (tabIndex == 0) {
				Tool.resetPullRefreshView(unusedListView);
			} else if (tabIndex == 1) {
				Tool.resetPullRefreshView(usedListView);
			} else {
				Tool.resetPullRefreshView(expiredListView);
			}
		}

	}

	/** 翻页监听 */
	class TabPageChangeListener implements ViewPager.OnPageChangeListener {

		private TabPageChangeListener() {
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int tabIndex) {
			// Tab styling follows every page change, whether it came from a swipe or a tab click.
			updateTabStyle(tabIndex);

			// Loads a tab lazily, 500 ms later, and only when its list is still empty and
			// Tool.isVisible allows it. Swiping away and back while the list stays empty can
			// post another load.
			switch (tabIndex) {
			case 0:
				if (unusedVouchers.size() <= 0) {
					if (Tool.isVisible(unusedListView)) {
						handler4.postDelayed(new UnusedLoadRunnable(VouchersListActivity.this),500);
					}
				}
				break;

			case 1:
				if (usedVouchers.size() <= 0) {
					if (Tool.isVisible(usedListView)) {
						handler4.postDelayed(new UsedLoadRunnable(VouchersListActivity.this),500);
					}
				}
				break;

			case 2:
				if (expiredVouchers.size() <= 0) {
					if (Tool.isVisible(expiredListView)) {
						handler4.postDelayed(new ExpiredLoadRunnable(VouchersListActivity.this),500);
					}
				}
				break;

			default:
				break;
			}

		}

	}

	/** Tab点击监听 */
	private class TabClickListener implements View.OnClickListener {
		/**
		 * Target pager position, fixed when setupTitleAndTabs creates the listener.
		 */
		private int tabIndex;

		public TabClickListener(int paramInt) {
			this.tabIndex = paramInt;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(tabIndex);
		}

	}


}
