/*
 * Shows an account's investments on three swipeable pages, page 0, 1 and 2, each a pull-to-refresh
 * list filled from paged JSON requests to one endpoint and told apart by the query parameter
 * mark=1, 2 or 3. Each page keeps its own page number, has-more flag and pull mode. A refresh
 * listener sends the request, and a response listener parses the rows into the list its adapter
 * shares. The error listener, or a failed response, rolls back a load-more page number and
 * restores pull-from-start mode. The "investStatus" intent extra picks the starting page, and tab
 * clicks and page swipes are kept in step.
 */
package com.torlario.view.selfaccount;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.torlario.adapter.InvestmentCollectionedAdapter;
import com.torlario.adapter.InvestmentCollectioningAdapter;
import com.torlario.adapter.InvestmentDiddingAdapter;
import com.torlario.adapter.TransListPagerAdapter;
import com.torlario.domain.InvestmentCollectionedInfo;
import com.torlario.domain.InvestmentCollectioningInfo;
import com.torlario.domain.InvestmentDiddingInfo;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase.Mode;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshListView;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields suffixed H, D and T, and those named One, Two and Three, belong to pages 0, 1 and 2
 * respectively; the int flag passed to the helper methods uses the same numbering.
 */
public class InvestmentManagementActivity extends BaseActivity {

	private PullToRefreshListView listViewOne;
	private PullToRefreshListView listViewTwo;
	private PullToRefreshListView listViewThree;
	/**
	 * Filled by initListView in page order 0, 1, 2, so a ViewPager index equals the flag value
	 * used everywhere else; it must be complete before initPager builds the adapter from it.
	 */
	private List<View> pageViewList = new ArrayList<View>();
	private ViewPager viewPager;
	private TransListPagerAdapter pageAdapter;

	/**
	 * Base endpoint only; the refresh listeners append page, pernum and mark to it for every
	 * request.
	 */
	private String url;
	private TitleView mTitle;
	private TextView bidding;
	private TextView collectioning;
	private TextView collectioned;
	/**
	 * Posts the delayed (500 ms) first loads and pull-from-start requests onto the UI thread.
	 */
	private Handler mHandler = new Handler();
	private RelativeLayout recordList;
	private RelativeLayout collectioningList;
	private RelativeLayout collectionedList;

	private RelativeLayout errNetLayoutH;
	private RelativeLayout noDataLayoutH;
	private RelativeLayout errNetLayoutD;
	private RelativeLayout noDataLayoutD;
	private RelativeLayout errNetLayoutT;
	private RelativeLayout noDataLayoutT;

	private TextView noDataTextH;
	private TextView networkLoadH;
	private TextView networkTextH;
	private TextView noDataTextD;
	private TextView networkLoadD;
	private TextView networkTextD;
	private TextView noDataTextT;
	private TextView networkLoadT;
	private TextView networkTextT;

	/**
	 * 1-based. It is incremented before a load-more request and decremented again if that request
	 * fails, so after each response it names the last page actually shown.
	 */
	private int hPage = 1;
	/**
	 * Sent as pernum; a response with fewer rows than this clears hHasMore, e.g. 15 rows keeps
	 * paging on, 9 rows ends it.
	 */
	private int hPageSize = 15;
	private boolean hHasMore = true;
	/**
	 * PULL_FROM_END only while a load-more started by onLastItemVisible is in flight; every
	 * response or error path puts it back to PULL_FROM_START.
	 */
	private Mode hCurMode = Mode.PULL_FROM_START;

	private int dPage = 1;
	private int dPageSize = 15;
	private boolean dHasMore = true;
	private Mode dCurMode = Mode.PULL_FROM_START;

	private int tPage = 1;
	private int tPageSize = 15;
	private boolean tHasMore = true;
	private Mode tCurMode = Mode.PULL_FROM_START;

	private int initIndex = 0;

	/**
	 * Each of these three holds only the row most recently parsed by its response listener; the
	 * lists below hold all of them.
	 */
	private InvestmentDiddingInfo biddingInfo;
	private InvestmentCollectioningInfo collectioningInfo;
	private InvestmentCollectionedInfo collectionedInfo;

	/**
	 * Each list is handed by reference to its adapter in initListView, so every change to it must
	 * be followed by notifyDataSetChanged on that adapter.
	 */
	private List<InvestmentDiddingInfo> itemBiddingList = new ArrayList<InvestmentDiddingInfo>();
	private InvestmentDiddingAdapter biddingAdapter;
	private List<InvestmentCollectioningInfo> itemCollectioningList = new ArrayList<InvestmentCollectioningInfo>();
	private InvestmentCollectioningAdapter collectioningAdapter;
	private List<InvestmentCollectionedInfo> itemCollectionedList = new ArrayList<InvestmentCollectionedInfo>();
	private InvestmentCollectionedAdapter collectionedAdapter;

	/**
	 * 获取标列表的监听
	 * 
	 */
	private Response.Listener<JSONObject> getListViewHListListener = new Listener<JSONObject>() {
		// Handles a page-0 response. Status 1 is success with rows under data.resultList, -99
		// opens the login dialog, and any other status shows the response's detail text in a
		// dialog. "data" is read before status is checked, so a response without it goes straight
		// to the catch branch.
		@Override
		public void onResponse(JSONObject response) {
			Log.e("info", response.toString());
			// Set only after a status-1 response is fully parsed; the block after the try uses it
			// to decide whether a load-more page number must be rolled back.
			boolean loaded = false;
			try {
				JSONObject data_list = response.getJSONObject("data");
				if (response.getInt("status") == 1) {
					// Page 1 replaces the list (pull to refresh); later pages append to it.
					if (hPage == 1) {
						itemBiddingList.clear();
					}
					JSONArray list = data_list.getJSONArray("resultList");
					for (int i = 0; i < list.length(); i++) {
						JSONObject data = list.getJSONObject(i);
						// addtime falls back to "0" when absent; every other key is required, and
						// a missing one throws into the catch branch.
						biddingInfo = new InvestmentDiddingInfo(data.getString("borrowId"),
								data.getString("name"), data.getDouble("account"),
								data.has("addtime") ? data.getString("addtime") : "0",
								data.getString("progress"),data.getString("is_jin"),
								data.getString("is_xin"),data.getString("is_fast"));
						itemBiddingList.add(biddingInfo);
					}
					// Appending never shrinks the list, so this can only be true when page 1 came
					// back with no rows.
					if (itemBiddingList.size() <= 0) {
						showNoDataView(0);
					}
					if (list.length() < hPageSize) {
						hHasMore = false;
					}
					biddingAdapter.notifyDataSetChanged();
					loaded = true;
				} else if (response.getInt("status") == -99) {// 需要重新登录
					dialog = WzdDialog.showLoginDialog(InvestmentManagementActivity.this);
				} else {
					if (itemBiddingList.size() <= 0) {
						showNetView(0, true);
					}
					dialog = WzdDialog.showInformDialog(InvestmentManagementActivity.this,
							response.getString("detail"));
				}
				biddingAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				if (itemBiddingList.size() <= 0) {
					showNetView(0, true);
				} else {
					WzdDialog.showBottomToast("");
				}
			}
			// Runs after every outcome to stop the spinner. After a failed load-more the page
			// number steps back, e.g. hPage 3 fails and becomes 2, so the next scroll asks for
			// page 3 again. Mode is reset so the next pull reloads from page 1.
			if (listViewOne != null) {
				listViewOne.onRefreshComplete();
				if (hCurMode.equals(Mode.PULL_FROM_END)) {
					if (!loaded) {
						hPage--;
					}
					hCurMode = Mode.PULL_FROM_START;
					listViewOne.setCurrentMode(hCurMode);
				}
			}
		}
	};

	/**
	 * 获取已购买标（待收）监听
	 * 
	 */
	private Response.Listener<JSONObject> getListViewDListListener = new Listener<JSONObject>() {
		// Same flow as the page-0 listener, except that a page-1 response first inserts a summary
		// item built from data.collectionTotal at position 0, ahead of the rows.
		@Override
		public void onResponse(JSONObject response) {
			Log.e("info22---", response.toString());
			boolean loaded = false;
			try {
				JSONObject data_list = response.getJSONObject("data");
				if (response.getInt("status") == 1) {
					if (dPage == 1) {
						itemCollectioningList.clear();
						// Because of this summary item the list is never empty after a page-1
						// success, so emptiness is judged from the row count below instead.
						itemCollectioningList.add(new InvestmentCollectioningInfo(data_list.getDouble("collectionTotal")));
					}
					JSONArray list = data_list.getJSONArray("resultList");
					for (int i = 0; i < list.length(); i++) {
						JSONObject data = list.getJSONObject(i);
						collectioningInfo = new InvestmentCollectioningInfo(data.getString("borrowId"),
								data.getString("name"), data.getString("stages"), data.getDouble("account"),
								data.has("addtime") ? data.getString("addtime") : "0",data.getString("is_jin"),
								data.getString("is_xin"),data.getString("is_fast"));
						itemCollectioningList.add(collectioningInfo);
					}
					// Page 1 with zero rows leaves only the summary item in the list (size 1,
					// list.length() 0), which this branch still treats as no data.
					if (dPage == 1) {
						if (list.length() <= 0) {
							showNoDataView(1);
						}
					} else {
						if (itemCollectioningList.size() <= 0) {
							showNoDataView(1);
						}
					}
					// Counts only the rows in this response, not the summary item, so 15 rows on
					// page 1 still leaves more to load.
					if (list.length() < dPageSize) {
						dHasMore = false;
					}
					collectioningAdapter.notifyDataSetChanged();
					loaded = true;
				} else if (response.getInt("status") == -99) {// 需要重新登录
					dialog = WzdDialog.showLoginDialog(InvestmentManagementActivity.this);
				} else {
					if (itemCollectioningList.size() <= 0) {
						showNetView(1, true);
					}
					dialog = WzdDialog.showInformDialog(InvestmentManagementActivity.this,
							response.getString("detail"));
				}
			} catch (Exception e) {
				if (itemCollectioningList.size() <= 0) {
					showNetView(1, true);
				} else {
					WzdDialog.showBottomToast("");
				}
			}
			if (listViewTwo != null) {
				listViewTwo.onRefreshComplete();
				if (dCurMode.equals(Mode.PULL_FROM_END)) {
					if (!loaded) {
						dPage--;
					}
					dCurMode = Mode.PULL_FROM_START;
					listViewTwo.setCurrentMode(dCurMode);
				}
			}
		}
	};

	/**
	 * 获取已收回标监听
	 * 
	 */
	private Response.Listener<JSONObject> getListViewTListListener = new Listener<JSONObject>() {
		// Same flow as the page-0 listener, for the third page's rows; here addtime is required
		// and has no fallback.
		@Override
		public void onResponse(JSONObject response) {
			Log.e("info33---", response.toString());
			boolean loaded = false;
			try {
				JSONObject data_list = response.getJSONObject("data");
				if (response.getInt("status") == 1) {
					if (tPage == 1) {
						itemCollectionedList.clear();
					}
					JSONArray list = data_list.getJSONArray("resultList");
					for (int i = 0; i < list.length(); i++) {
						JSONObject data = list.getJSONObject(i);
						collectionedInfo = new InvestmentCollectionedInfo(data.getString("borrowId"),
								data.getString("name"), data.getString("stages"),data.getDouble("account"),
								data.getString("addtime"),data.getString("is_jin"),
								data.getString("is_xin"),data.getString("is_fast"));
						itemCollectionedList.add(collectionedInfo);
					}
					if (itemCollectionedList.size() <= 0) {
						showNoDataView(2);
					}
					if (list.length() < tPageSize) {
						tHasMore = false;
					}
					collectionedAdapter.notifyDataSetChanged();
					loaded = true;
				} else if (response.getInt("status") == -99) {// 需要重新登录
					dialog = WzdDialog.showLoginDialog(InvestmentManagementActivity.this);
				} else {
					if (itemCollectionedList.size() <= 0) {
						showNetView(2, true);
					}
					dialog = WzdDialog.showInformDialog(InvestmentManagementActivity.this,
							response.getString("detail"));
				}
			} catch (Exception e) {
				if (itemCollectionedList.size() <= 0) {
					showNetView(2, true);
				} else {
					WzdDialog.showBottomToast("");
				}
			}
			if (listViewThree != null) {
				listViewThree.onRefreshComplete();
				if (tCurMode.equals(Mode.PULL_FROM_END)) {
					if (!loaded) {
						tPage--;
					}
					tCurMode = Mode.PULL_FROM_START;
					listViewThree.setCurrentMode(tCurMode);
				}
			}
		}
	};

	/**
	 * The order is required. The URL must exist before any request, the tab views from initTitle
	 * are styled by initPager, and initListView fills pageViewList before initPager builds its
	 * adapter. initContents comes last because it schedules the first load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investment_management);
		// 设置请求地址
		parseUrl();
		// 初始化控件
		initTitle();
		initListView();
		initPager();
		// 加载内容
		initContents();
	}

	/**
	 * Only the path is fixed here; paging and page selection are added as query parameters by the
	 * refresh listeners.
	 */
	private void parseUrl() {
		url = "https://app.p2p-lender.example/app/member/investManage.html";
	}

	/**
	 * The title's left button closes the screen; the three tab views are bound to pages 0, 1 and
	 * 2.
	 */
	private void initTitle() {
		mTitle = (TitleView) findViewById(R.id.moneytitle);
		mTitle.setTitle(R.string.investment_management);
		mTitle.showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTitle.setLeftImageButton(R.drawable.bank);

		bidding = (TextView) findViewById(R.id.bidding);
		collectioning = (TextView) findViewById(R.id.collectioning);
		collectioned = (TextView) findViewById(R.id.collectioned);
		bidding.setOnClickListener(new MyOnClickListener(0));
		collectioning.setOnClickListener(new MyOnClickListener(1));
		collectioned.setOnClickListener(new MyOnClickListener(2));
	}

	/**
	 * Inflates one layout per page, each holding a list, an error layout with a retry text and a
	 * no-data layout, and wires them to that page's adapter and refresh listeners. Tapping the
	 * retry text or the no-data layout shows the list again and restarts its refresh.
	 */
	private void initListView() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		View viewH = mInflater.inflate(R.layout.investment_management_list_first, null);
		recordList = (RelativeLayout) viewH.findViewById(R.id.recordlist);
		listViewOne = (PullToRefreshListView) viewH.findViewById(R.id.trasactionRecordlistview);
		biddingAdapter = new InvestmentDiddingAdapter(InvestmentManagementActivity.this,
				R.layout.activity_investment_bidding, itemBiddingList);
		listViewOne.setAdapter(biddingAdapter);
		setHListViewRefresh();

		errNetLayoutH = (RelativeLayout) viewH.findViewById(R.id.errNetLayout);
		noDataLayoutH = (RelativeLayout) viewH.findViewById(R.id.noDataLayout);
		networkLoadH = (TextView) viewH.findViewById(R.id.networkload);
		networkTextH = (TextView) viewH.findViewById(R.id.networktext);
		networkLoadH.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showListView(0);
				listViewOne.setLoadRefreshing();
			}
		});
		noDataLayoutH.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showListView(0);
				listViewOne.setLoadRefreshing();
			}
		});
		pageViewList.add(recordList);

		View viewD = mInflater.inflate(R.layout.investment_management_list_second, null);
		collectioningList = (RelativeLayout) viewD.findViewById(R.id.collectioninglist);
		listViewTwo = (PullToRefreshListView) viewD.findViewById(R.id.collectioninglistview);
		collectioningAdapter = new InvestmentCollectioningAdapter(InvestmentManagementActivity.this,
				R.layout.activity_collectioning_item, itemCollectioningList);
		listViewTwo.setAdapter(collectioningAdapter);
		setDListViewRefresh();

		errNetLayoutD = (RelativeLayout) viewD.findViewById(R.id.errNetLayout);
		noDataLayoutD = (RelativeLayout) viewD.findViewById(R.id.noDataLayout);
		networkLoadD = (TextView) viewD.findViewById(R.id.networkload);
		networkTextD = (TextView) viewD.findViewById(R.id.networktext);
		// The second page's retries also clear its list first, so a summary item left from an
		// earlier load does not stay on screen while the page-1 response rebuilds it.
		networkLoadD.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				itemCollectioningList.clear();
				collectioningAdapter.notifyDataSetChanged();
				showListView(1);
				listViewTwo.setLoadRefreshing();
			}
		});
		noDataLayoutD.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				itemCollectioningList.clear();
				collectioningAdapter.notifyDataSetChanged();
				showListView(1);
				listViewTwo.setLoadRefreshing();
			}
		});
		pageViewList.add(collectioningList);

		View viewT = mInflater.inflate(R.layout.investment_management_list_third, null);
		collectionedList = (RelativeLayout) viewT.findViewById(R.id.collectionedlist);
		listViewThree = (PullToRefreshListView) viewT.findViewById(R.id.collectionedlistview);
		collectionedAdapter = new InvestmentCollectionedAdapter(InvestmentManagementActivity.this,
				R.layout.activity_collectioning_item, itemCollectionedList);
		listViewThree.setAdapter(collectionedAdapter);
		setTListViewRefresh();

		errNetLayoutT = (RelativeLayout) viewT.findViewById(R.id.errNetLayout);
		noDataLayoutT = (RelativeLayout) viewT.findViewById(R.id.noDataLayout);
		networkLoadT = (TextView) viewT.findViewById(R.id.networkload);
		networkTextT = (TextView) viewT.findViewById(R.id.networktext);
		networkLoadT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showListView(2);
				listViewThree.setLoadRefreshing();
			}
		});
		noDataLayoutT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showListView(2);
				listViewThree.setLoadRefreshing();
			}
		});
		pageViewList.add(collectionedList);
	}

	/**
	 * In PULL_FROM_END mode it advances the page and requests at once, e.g. the second load-more
	 * sends page=3&pernum=15&mark=1. Otherwise it resets to page 1, re-enables paging, and
	 * requests after 500 ms.
	 */
	private void setHListViewRefresh() {
		// 设置监听器
		listViewOne.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (hCurMode.equals(Mode.PULL_FROM_END)) {
					hPage++;
					sendHttpGet(url + "?page=" + hPage + "&pernum=" + hPageSize+"&mark=1",
							getListViewHListListener, new DealListErrorListener(0));
				} else {
					hPage = 1;
					hHasMore = true;
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							sendHttpGet(url + "?page=" + hPage + "&pernum=" + hPageSize+"&mark=1",
									getListViewHListListener, new DealListErrorListener(0));
						}
					}, 500);
				}
			}
		});

		// 上拉加载,设置超出屏幕的item可见时监听接口
		listViewOne.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Loads more only while pages remain and no refresh is running, so two overlapping
				// requests cannot both advance hPage.
				if (hHasMore) {
					if (!listViewOne.isRefreshing()) {
						hCurMode = Mode.PULL_FROM_END;
						listViewOne.setCurrentMode(hCurMode);
						listViewOne.setLoadRefreshing();
					}
				}
			}
		});
	}

	/**
	 * Same scheme as setHListViewRefresh for the second page, with mark=2 and the D counters.
	 */
	private void setDListViewRefresh() {
		// 设置监听器
		listViewTwo.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (dCurMode.equals(Mode.PULL_FROM_END)) {
					dPage++;
					sendHttpGet(url + "?page=" + dPage + "&pernum=" + dPageSize+"&mark=2",
							getListViewDListListener, new DealListErrorListener(1));
				} else {
					dPage = 1;
					dHasMore = true;
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							sendHttpGet(url + "?page=" + dPage + "&pernum=" + dPageSize+"&mark=2",
									getListViewDListListener, new DealListErrorListener(1));
						}
					}, 500);
				}
			}
		});

		// 上拉加载,设置超出屏幕的item可见时监听接口
		listViewTwo.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (dHasMore) {
					if (!listViewTwo.isRefreshing()) {
						dCurMode = Mode.PULL_FROM_END;
						listViewTwo.setCurrentMode(dCurMode);
						listViewTwo.setLoadRefreshing();
					}
				}
			}
		});
	}

	/**
	 * Same scheme as setHListViewRefresh for the third page, with mark=3 and the T counters.
	 */
	private void setTListViewRefresh() {
		// 设置监听器
		listViewThree.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (tCurMode.equals(Mode.PULL_FROM_END)) {
					tPage++;
					sendHttpGet(url + "?page=" + tPage + "&pernum=" + tPageSize+"&mark=3", getListViewTListListener,
							new DealListErrorListener(2));
				} else {
					tPage = 1;
					tHasMore = true;
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							sendHttpGet(url + "?page=" + tPage + "&pernum=" + tPageSize+"&mark=3", getListViewTListListener,
									new DealListErrorListener(2));
						}
					}, 500);
				}
			}
		});

		// 上拉加载,设置超出屏幕的item可见时监听接口
		listViewThree.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (tHasMore) {
					if (!listViewThree.isRefreshing()) {
						tCurMode = Mode.PULL_FROM_END;
						listViewThree.setCurrentMode(tCurMode);
						listViewThree.setLoadRefreshing();
					}
				}
			}
		});
	}

	/**
	 * investStatus "1" opens page 1, "2" opens page 2, and anything else, including a missing
	 * extra, opens page 0. Tab styling is set here by hand because setCurrentItem runs before the
	 * page-change listener is attached, so onPageSelected does not run for the starting page.
	 */
	private void initPager() {
		pageAdapter = new TransListPagerAdapter(pageViewList);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(pageAdapter);
		if ("1".equals(getIntent().getStringExtra("investStatus"))) {
			initIndex = 1;
			bidding.setBackgroundResource(R.drawable.activity_withdraw_corner_leftnormal);
			collectioning.setBackgroundResource(R.drawable.activity_withdraw_corner_middleed);
			collectioned.setBackgroundResource(R.drawable.activity_withdraw_corner_rightnormal);
			bidding.setTextColor(getResources().getColor(R.color.global_red_color));
			collectioning.setTextColor(getResources().getColor(R.color.white));
			collectioned.setTextColor(getResources().getColor(R.color.global_red_color));
		} else if ("2".equals(getIntent().getStringExtra("investStatus"))) {
			initIndex = 2;
			bidding.setBackgroundResource(R.drawable.activity_withdraw_corner_leftnormal);
			collectioning.setBackgroundResource(R.drawable.activity_withdraw_corner_middlenormal);
			collectioned.setBackgroundResource(R.drawable.activity_withdraw_corner_rightred);
			bidding.setTextColor(getResources().getColor(R.color.global_red_color));
			collectioning.setTextColor(getResources().getColor(R.color.global_red_color));
			collectioned.setTextColor(getResources().getColor(R.color.white));
		} else {
			initIndex = 0;
			bidding.setBackgroundResource(R.drawable.activity_withdraw_corner_leftred);
			collectioning.setBackgroundResource(R.drawable.activity_withdraw_corner_middlenormal);
			collectioned.setBackgroundResource(R.drawable.activity_withdraw_corner_rightnormal);
			bidding.setTextColor(getResources().getColor(R.color.white));
			collectioning.setTextColor(getResources().getColor(R.color.global_red_color));
			collectioned.setTextColor(getResources().getColor(R.color.global_red_color));
		}
		viewPager.setCurrentItem(initIndex);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Repeats the investStatus check and loads only the starting page after 500 ms; the other
	 * pages are loaded on first selection by onPageSelected.
	 */
	private void initContents() {
		if ("1".equals(getIntent().getStringExtra("investStatus"))) {
			initIndex = 1;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					listViewTwo.setLoadRefreshing();
				}
			}, 500);
		} else if ("2".equals(getIntent().getStringExtra("investStatus"))) {
			initIndex = 2;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					listViewThree.setLoadRefreshing();
				}
			}, 500);
		} else {
			initIndex = 0;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					listViewOne.setLoadRefreshing();
				}
			}, 500);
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

	/**
	 * createFlag comes from BaseActivity. The first start after creation only clears it; every
	 * later start resets the pull views of all three lists.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (!createFlag) {
			Tool.resetPullRefreshView(listViewOne);
			Tool.resetPullRefreshView(listViewTwo);
			Tool.resetPullRefreshView(listViewThree);
		} else {
			createFlag = false;
		}
	}

	/**
	 * flag 0 or 1 selects that page, and any other value is handled as page 2. The error layout
	 * replaces the list only when the page has no rows; otherwise the rows stay and only the pull
	 * view is reset. err true shows the error text, false the not-connected text.
	 */
	private void showNetView(int flag, boolean err) {
		if (flag == 0) {
			if (itemBiddingList.size() <= 0) {
				listViewOne.setVisibility(View.GONE);
				noDataLayoutH.setVisibility(View.GONE);
				errNetLayoutH.setVisibility(View.VISIBLE);
				networkTextH.setText(err ? "网络出错" : "网络未连接");
			} else {
				Tool.resetPullRefreshView(listViewOne);
			}
		} else if (flag == 1) {
			if (itemCollectioningList.size() <= 0) {
				listViewTwo.setVisibility(View.GONE);
				noDataLayoutD.setVisibility(View.GONE);
				errNetLayoutD.setVisibility(View.VISIBLE);
				networkTextD.setText(err ? "网络出错" : "网络未连接");
			} else {
				Tool.resetPullRefreshView(listViewTwo);
			}
		} else {
			if (itemCollectionedList.size() <= 0) {
				listViewThree.setVisibility(View.GONE);
				noDataLayoutT.setVisibility(View.GONE);
				errNetLayoutT.setVisibility(View.VISIBLE);
				networkTextT.setText(err ? "网络出错" : "网络未连接");
			} else {
				Tool.resetPullRefreshView(listViewThree);
			}
		}
	}

	/**
	 * Hides the list and the error layout so only the no-data layout shows; flag values other than
	 * 0 and 1 act as page 2.
	 */
	private void showNoDataView(int flag) {
		if (flag == 0) {
			listViewOne.setVisibility(View.GONE);
			errNetLayoutH.setVisibility(View.GONE);
			noDataLayoutH.setVisibility(View.VISIBLE);
		} else if (flag == 1) {
			listViewTwo.setVisibility(View.GONE);
			errNetLayoutD.setVisibility(View.GONE);
			noDataLayoutD.setVisibility(View.VISIBLE);
		} else {
			listViewThree.setVisibility(View.GONE);
			errNetLayoutT.setVisibility(View.GONE);
			noDataLayoutT.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Undoes showNetView and showNoDataView for one page by showing the list and hiding both
	 * message layouts; it is called before a retry refresh so the spinner is visible.
	 */
	private void showListView(int flag) {
		if (flag == 0) {
			listViewOne.setVisibility(View.VISIBLE);
			errNetLayoutH.setVisibility(View.GONE);
			noDataLayoutH.setVisibility(View.GONE);
		} else if (flag == 1) {
			listViewTwo.setVisibility(View.VISIBLE);
			errNetLayoutD.setVisibility(View.GONE);
			noDataLayoutD.setVisibility(View.GONE);
		} else {
			listViewThree.setVisibility(View.VISIBLE);
			errNetLayoutT.setVisibility(View.GONE);
			noDataLayoutT.setVisibility(View.GONE);
		}
	}
	
	
	
	/**
	 * 列表访问错误监听
	 * 
	 */
	private class DealListErrorListener implements Response.ErrorListener {

		/**
		 * Page index 0 to 2, the same flag value showNetView and the rollback below use.
		 */
		private int flag;

		public DealListErrorListener(int flag) {
			this.flag = flag;
		}

		/**
		 * A NoConnectionError shows the not-connected text and any other VolleyError the error
		 * text. Unlike the response listeners it rolls back a load-more page without checking a
		 * loaded flag, because reaching here always means the request failed.
		 */
		@Override
		public void onErrorResponse(VolleyError error) {
			if (NoConnectionError.class.isInstance(error)) {
				showNetView(flag, false);
			} else {
				showNetView(flag, true);
			}

			if (flag == 0) {
				Tool.resetPullRefreshView(listViewOne);
				if (hCurMode.equals(Mode.PULL_FROM_END)) {
					hPage--;
					hCurMode = Mode.PULL_FROM_START;
					listViewOne.setCurrentMode(hCurMode);
				}
			} else if (flag == 1) {
				Tool.resetPullRefreshView(listViewTwo);
				if (dCurMode.equals(Mode.PULL_FROM_END)) {
					dPage--;
					dCurMode = Mode.PULL_FROM_START;
					listViewTwo.setCurrentMode(dCurMode);
				}
			} else {
				Tool.resetPullRefreshView(listViewThree);
				if (tCurMode.equals(Mode.PULL_FROM_END)) {
					tPage--;
					tCurMode = Mode.PULL_FROM_START;
					listViewThree.setCurrentMode(tCurMode);
				}
			}
		}
	}
	
	
	
	
	
	
	/**
	 * A tab click only moves the pager; restyling and any first load follow from onPageSelected.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	};

	/**
	 * Only onPageSelected does any work; the scroll callbacks are left empty.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int index) {
			// Each case gives the selected tab its highlighted background with white text and the
			// other two their normal backgrounds with red text. It then loads the page after 500
			// ms if its list is still empty and Tool.isVisible accepts the list.
			switch (index) {
			case 0:
				bidding.setBackgroundResource(R.drawable.activity_withdraw_corner_leftred);
				collectioning.setBackgroundResource(R.drawable.activity_withdraw_corner_middlenormal);
				collectioned.setBackgroundResource(R.drawable.activity_withdraw_corner_rightnormal);
				bidding.setTextColor(getResources().getColor(R.color.white));
				collectioning.setTextColor(getResources().getColor(R.color.global_red_color));
				collectioned.setTextColor(getResources().getColor(R.color.global_red_color));

				// 初始化投标中列表
				if (itemBiddingList.size() <= 0 && Tool.isVisible(listViewOne)) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							listViewOne.setLoadRefreshing();
						}
					}, 500);
				}
				break;
			case 1:
				bidding.setBackgroundResource(R.drawable.activity_withdraw_corner_leftnormal);
				collectioning.setBackgroundResource(R.drawable.activity_withdraw_corner_middleed);
				collectioned.setBackgroundResource(R.drawable.activity_withdraw_corner_rightnormal);
				bidding.setTextColor(getResources().getColor(R.color.global_red_color));
				collectioning.setTextColor(getResources().getColor(R.color.white));
				collectioned.setTextColor(getResources().getColor(R.color.global_red_color));

				// 初始化待收列表
				if (itemCollectioningList.size() <= 0 && Tool.isVisible(listViewTwo)) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							listViewTwo.setLoadRefreshing();
						}
					}, 500);
				}
				break;
			case 2:
				bidding.setBackgroundResource(R.drawable.activity_withdraw_corner_leftnormal);
				collectioning.setBackgroundResource(R.drawable.activity_withdraw_corner_middlenormal);
				collectioned.setBackgroundResource(R.drawable.activity_withdraw_corner_rightred);
				bidding.setTextColor(getResources().getColor(R.color.global_red_color));
				collectioning.setTextColor(getResources().getColor(R.color.global_red_color));
				collectioned.setTextColor(getResources().getColor(R.color.white));

				// 初始化已收回列表
				if (itemCollectionedList.size() <= 0 && Tool.isVisible(listViewThree)) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							listViewThree.setLoadRefreshing();
						}
					}, 500);
				}
				break;
			// Only three pages exist, so any other index is ignored.
			default:
				break;
			}
		}
	};
	

}
