/*
 * Shows the user's loans in three swipeable tabs and lets them repay a loan picked on the second
 * tab. Each tab is a pull-to-refresh list filled page by page from one endpoint, with the list
 * chosen by a mark parameter A, B or C. onCreate builds the title and tab labels, inflates the
 * three pages, binds them to the ViewPager, then schedules the first load for the tab named by the
 * borrowStatus intent extra. Each tab keeps its own page number, has-more flag and pull mode;
 * refresh listeners read them to pick between page 1 and the next page, and response and error
 * listeners update or roll them back.
 */
package com.torlario.view.selfaccount;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.torlario.adapter.BorrowCollectionedAdapter;
import com.torlario.adapter.BorrowCollectioningAdapter;
import com.torlario.adapter.BorrowDiddingAdapter;
import com.torlario.adapter.TransListPagerAdapter;
import com.torlario.domain.InvestmentCollectionedInfo;
import com.torlario.domain.InvestmentDiddingInfo;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase.Mode;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshListView;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 我的借款管理
 */
public class BorrowingManagementActivity extends BaseActivity
{

    //固定的title
    private TitleView titleView;
    /**
     * url is the base of all three list requests and urlHuan the base of the repayment request;
     * parseUrl fills both before any request is built.
     */
    private String url, urlHuan;
    //标签页对应的list
    private List<View> pageViewList = new ArrayList<View>();
    /**
     * listViewOne, Two and Three belong to tabs 0, 1 and 2, and the H, D and T suffixes below
     * follow the same order; pageViewList above receives the page roots in that order, so its
     * index is the ViewPager position.
     */
    private PullToRefreshListView listViewOne, listViewTwo, listViewThree;
    /**
     * mHandler only delays work on the main thread; it is separate from the handler field handed
     * to biddingAdapter, whose messages reload tab 0.
     */
    private Handler mHandler = new Handler();

    // 3个标签以及列表
    private ViewPager viewPager;
    /**
     * tv_rebate is the repay button on the second tab; it gets a click listener only after a
     * repayable row is tapped.
     */
    private TextView bidding, collectioning, collectioned, tv_rebate;
    private TransListPagerAdapter pageAdapter;
    /**
     * Tab shown first: 1 when the borrowStatus extra is "1", otherwise 0. initPager and
     * initContents each set it from the same test.
     */
    private int initIndex = 0;

    //投资中列表数据来源
    private List<InvestmentDiddingInfo> itemBiddingList = new ArrayList<InvestmentDiddingInfo>();
    /**
     * After a successful first page this list holds a summary entry built from repayTotal at index
     * 0, so real rows start at index 1 and row taps subtract accordingly.
     */
    private List<InvestmentDiddingInfo> itemCollectioningList = new ArrayList<InvestmentDiddingInfo>();
    /**
     * Unlike the other two lists, this one gets no leading entry, so after an empty first page it
     * is truly empty.
     */
    private List<InvestmentCollectionedInfo> itemCollectionedList = new ArrayList<InvestmentCollectionedInfo>();

    // 投资中适配器
    private BorrowDiddingAdapter biddingAdapter;
    /**
     * biddingInfo, collectioningInfo and collectionedInfo only hold the row just parsed; the lists
     * keep their own references, so reusing these fields does not alter earlier rows.
     */
    private InvestmentDiddingInfo biddingInfo;

    //待收适配器
    private BorrowCollectioningAdapter collectioningAdapter;
    private InvestmentDiddingInfo collectioningInfo;
    /**
     * rebate is the bar holding tv_rebate; a successful tab 1 load shows it, and every visibility
     * helper for tab 1 hides it.
     */
    private RelativeLayout recordList, rebate;
    private RelativeLayout collectioningList;

    //已收适配器
    private BorrowCollectionedAdapter collectionedAdapter;
    private InvestmentCollectionedInfo collectionedInfo;
    private RelativeLayout collectionedList;
    /**
     * Each tab page has its own error and no-data layouts; showNetView, showNoDataView and
     * showListView decide which of list, error and no-data is visible.
     */
    private RelativeLayout errNetLayoutH, errNetLayoutD, errNetLayoutT;
    private RelativeLayout noDataLayoutH, noDataLayoutD, noDataLayoutT;
    private TextView networkLoadH, networkLoadD, networkLoadT;
    private TextView networkTextH, networkTextD, networkTextT;
    private TextView noDataTextH, noDataTextD, noDataTextT;

    //列表中数据index
    private int hPage = 1, hPageSize = 15;
    /**
     * Paging for tab 0: hPage is the page last asked for, starting at 1, and hPageSize is sent as
     * pernum. hHasMore turns false once a page returns fewer than hPageSize rows and blocks
     * further load-more; a pull from the top sets it true again.
     */
    private boolean hHasMore = true;
    /**
     * PULL_FROM_START means the next refresh reloads page 1; PULL_FROM_END is set only while a
     * load-more is pending, and the response and error listeners put it back to PULL_FROM_START.
     */
    private Mode hCurMode = Mode.PULL_FROM_START;

    /**
     * Same paging state for tab 1, requested with mark=B.
     */
    private int dPage = 1, dPageSize = 15;
    private boolean dHasMore = true;
    private Mode dCurMode = Mode.PULL_FROM_START;

    /**
     * Same paging state for tab 2, requested with mark=C.
     */
    private int tPage = 1, tPageSize = 15;
    private boolean tHasMore = true;
    private Mode tCurMode = Mode.PULL_FROM_START;

    /**
     * True only until the first onStart, so the pull-view reset in onStart runs on later starts
     * only.
     */
    protected boolean createFlag = true;
    /**
     * One shared field: the confirm dialog and the login and inform dialogs opened by the list
     * listeners are all stored here, so cancel() in the repayment listeners acts on whichever
     * dialog was assigned last.
     */
    protected AlertDialog dialog = null;
    private boolean flag = true;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_borrowing_management);
        // Order matters: initTitle finds the tab labels that initPager styles, initListView fills
        // pageViewList before initPager hands it to the adapter, and initContents comes last so
        // the delayed first load finds every view in place.
        parseUrl();
        initTitle();
        initListView();
        initPager();
        initContents();
    }
    /**
     * url is always set here; urlHuan keeps any non-blank value and otherwise takes the same
     * address, so the repayment request differs from list requests only by its query parameters.
     */
    private void parseUrl()
    {
        url = "https://app.loan-service.example/app/member/loanManage.html";
        if (Tool.isBlank(urlHuan))
        {
            urlHuan = "https://app.loan-service.example/app/member/loanManage.html";
        }
    }

    /**
     * Sets the title, makes the left button finish the activity, and wires each tab label to move
     * the pager to its position.
     */
    private void initTitle()
    {
        titleView = (TitleView) this.findViewById(R.id.moneytitle);
        titleView.setTitle(R.string.borrowing_management_activity);
        titleView.showLeftButton(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                BorrowingManagementActivity.this.finish();
            }
        });
        titleView.setLeftImageButton(R.drawable.bank);
        bidding = (TextView) this.findViewById(R.id.bidding);
        collectioning = (TextView) this.findViewById(R.id.collectioning);
        collectioned = (TextView) this.findViewById(R.id.collectioned);
        // The index given to MyOnClickListener must match the page order in pageViewList.
        bidding.setOnClickListener(new MyOnClickListener(0));
        collectioning.setOnClickListener(new MyOnClickListener(1));
        collectioned.setOnClickListener(new MyOnClickListener(2));
    }

    /**
     * Inflates one page per tab, attaches each adapter and its refresh listeners, and adds each
     * page root to pageViewList in tab order. Each adapter shares its list object with the
     * response listeners, which change the list in place and then notify the adapter.
     */
    private void initListView()
    {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View viewH = mInflater.inflate(R.layout.investment_management_list_first, null);
        // The page root, not the list view, is what goes into the pager, so the error and no-data
        // layouts can swap with the list inside one page.
        recordList = (RelativeLayout) viewH.findViewById(R.id.recordlist);
        listViewOne = (PullToRefreshListView) viewH.findViewById(R.id.trasactionRecordlistview);
        // biddingAdapter receives the handler field; any message posted to it calls getData.
        biddingAdapter = new BorrowDiddingAdapter(this,
                R.layout.activity_investment_bidding_item,itemBiddingList, handler);
        listViewOne.setAdapter(biddingAdapter);
        setHListViewRefresh();
        errNetLayoutH = (RelativeLayout) viewH. findViewById(R.id.errNetLayout);
        noDataLayoutH = (RelativeLayout) viewH.findViewById(R.id.noDataLayout);
        networkLoadH = (TextView) viewH.findViewById(R.id.networkload);
        networkTextH = (TextView) viewH.findViewById(R.id.networktext);
        // Retry from the error layout empties the list, puts the list view back in place of the
        // error and no-data layouts, then starts a refresh of tab 0.
        networkLoadH.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                itemBiddingList.clear();
                showListView(0);
                listViewOne.setLoadRefreshing();
            }
        });
        // Tapping the no-data layout retries the same way.
        noDataLayoutH.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                itemBiddingList.clear();
                showListView(0);
                listViewOne.setLoadRefreshing();
            }
        });

        // Position 0 in the pager.
        pageViewList.add(recordList);

        View viewD = mInflater.inflate(R.layout.borrowing_management_list_second, null);
        collectioningList = (RelativeLayout) viewD.findViewById(R.id.collectioninglist);
        listViewTwo = (PullToRefreshListView) viewD.findViewById(R.id.collectioninglistview);
        rebate = (RelativeLayout) viewD.findViewById(R.id.rebate);
        tv_rebate = (TextView) viewD.findViewById(R.id.tv_rebate);
        collectioningAdapter = new BorrowCollectioningAdapter(this,
                R.layout.activity_collectioned_item,itemCollectioningList);
        listViewTwo.setAdapter(collectioningAdapter);
        listViewTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position is one ahead of the list index, as the subtraction shows, and list
                // index 0 is the repayTotal summary entry, so tapping position 1 does nothing
                // while position 3 picks itemCollectioningList.get(2).
                if (position-1!=0) {
                    final InvestmentDiddingInfo repayInfo = itemCollectioningList.get(position - 1);
                    // Each tap replaces the button's listener, so the repayment always targets the
                    // row tapped most recently.
                    tv_rebate.setClickable(true);
                    tv_rebate.setBackgroundResource(R.drawable.global_redclick_selector);
                    tv_rebate.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm dialog is kept in the shared dialog field so its own OK
                            // handler can cancel it before sending the request.
                            dialog = WzdDialog.showConfirmDialog(BorrowingManagementActivity.this, true, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    // The row is the one taken from the list when it was tapped,
                                    // so a reload in between does not change which loan is repaid.
                                    sendHttpGet(urlHuan + "?mark=repayment&borrow_id="+repayInfo.getRepayId(), responselistener, errListener);
                                }
                            }, "是否确定还款？");
                        }
                    });
                    // Hands the chosen list index to the adapter and redraws the rows.
                    collectioningAdapter.setSelected(position - 1);
                    collectioningAdapter.notifyDataSetChanged();
                }
            }
        });
        setDListViewRefresh();
        errNetLayoutD = (RelativeLayout) viewD. findViewById(R.id.errNetLayout);
        noDataLayoutD = (RelativeLayout) viewD.findViewById(R.id.noDataLayout);
        networkLoadD = (TextView) viewD.findViewById(R.id.networkload);
        networkTextD = (TextView) viewD.findViewById(R.id.networktext);
        networkLoadD.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                itemCollectioningList.clear();
                showListView(1);
                listViewTwo.setLoadRefreshing();
            }
        });
        noDataLayoutD.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                itemCollectioningList.clear();
                showListView(1);
                listViewTwo.setLoadRefreshing();
            }
        });
        pageViewList.add(collectioningList);

        View viewT = mInflater.inflate(R.layout.investment_management_list_third, null);
        collectionedList = (RelativeLayout) viewT.findViewById(R.id.collectionedlist);
        listViewThree = (PullToRefreshListView) viewT.findViewById(R.id.collectionedlistview);
        collectionedAdapter = new BorrowCollectionedAdapter(this,
                R.layout.activity_collectioning_item, itemCollectionedList);
        listViewThree.setAdapter(collectionedAdapter);
        setTListViewRefresh();
        errNetLayoutT = (RelativeLayout) viewT.findViewById(R.id.errNetLayout);
        noDataLayoutT = (RelativeLayout) viewT.findViewById(R.id.noDataLayout);
        networkLoadT = (TextView) viewT.findViewById(R.id.networkload);
        networkTextT = (TextView) viewT.findViewById(R.id.networktext);
        // Tab 2 retry does not empty the list first; a page-1 success clears it before adding
        // rows.
        networkLoadT.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showListView(2);
                listViewThree.setLoadRefreshing();
            }
        });
        noDataLayoutT.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showListView(2);
                listViewThree.setLoadRefreshing();
            }
        });
        pageViewList.add(collectionedList);
    }

    /**
     * Installs tab 0's listeners. A pull from the top resets paging and asks for page 1 after 500
     * ms; reaching the last row while more pages exist switches the mode to PULL_FROM_END and
     * starts a refresh, so onRefresh then takes the next-page branch.
     */
    private void setHListViewRefresh()
    {
        listViewOne.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // hCurMode is PULL_FROM_END only when the last-item listener below set it.
                if (hCurMode.equals(Mode.PULL_FROM_END))
                {
                    // The page is raised before the request; if it fails or brings a non-success
                    // status the listeners lower it again, so a failed load-more of page 3 leaves
                    // hPage at 2 and the next attempt asks for page 3 again.
                    hPage++;
                    sendHttpGet(url + "?page=" + hPage + "&pernum=" + hPageSize + "&mark=A", getListViewHListListener,
                            new DealListErrorListener(0));
                }
                else
                {
                    // The reset is immediate but the request is sent 500 ms later and reads hPage
                    // at that moment.
                    hPage = 1;
                    hHasMore = true;
                    mHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            sendHttpGet(url + "?page=" + hPage + "&pernum=" + hPageSize + "&mark=A", getListViewHListListener,
                                    new DealListErrorListener(0));
                        }
                    }, 500);
                }
            }
        });

        listViewOne.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
        {
            @Override
            public void onLastItemVisible()
            {
                // The isRefreshing check keeps a second load-more from starting while one is
                // pending, and hHasMore stops requests once a short page has arrived.
                if (hHasMore && !listViewOne.isRefreshing())
                {
                    // The mode is stored in the field and on the view, so the response listener
                    // knows the reply was a load-more.
                    hCurMode = Mode.PULL_FROM_END;
                    listViewOne.setCurrentMode(hCurMode);
                    listViewOne.setLoadRefreshing();
                }
            }
        });
    }

    /**
     * Same scheme as setHListViewRefresh for tab 1, using mark=B and the d fields.
     */
    private void setDListViewRefresh()
    {
        listViewTwo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                if (dCurMode.equals(Mode.PULL_FROM_END))
                {
                    dPage++;
                    sendHttpGet(url + "?page=" + dPage + "&pernum=" + dPageSize + "&mark=B", getListViewDListListener,
                            new DealListErrorListener(1));
                }
                else
                {
                    dPage = 1;
                    dHasMore = true;
                    mHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            sendHttpGet(url + "?page=" + dPage + "&pernum=" + dPageSize + "&mark=B", getListViewDListListener,
                                    new DealListErrorListener(1));
                        }
                    }, 500);
                }
            }
        });

        listViewTwo.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
        {
            @Override
            public void onLastItemVisible()
            {
                if (dHasMore && !listViewTwo.isRefreshing())
                {
                    dCurMode = Mode.PULL_FROM_END;
                    listViewTwo.setCurrentMode(dCurMode);
                    listViewTwo.setLoadRefreshing();
                }
            }
        });
    }

    /**
     * Same scheme for tab 2, using mark=C and the t fields.
     */
    private void setTListViewRefresh()
    {
        listViewThree.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                if (tCurMode.equals(Mode.PULL_FROM_END))
                {
                    tPage++;
                    sendHttpGet(url + "?page=" + tPage + "&pernum=" + tPageSize + "&mark=C", getListViewTListListener,
                            new DealListErrorListener(2));
                }
                else
                {
                    tPage = 1;
                    tHasMore = true;
                    mHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            sendHttpGet(url + "?page=" + tPage + "&pernum=" + tPageSize + "&mark=C", getListViewTListListener,
                                    new DealListErrorListener(2));
                        }
                    }, 500);
                }
            }
        });

        listViewThree.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
        {
            @Override
            public void onLastItemVisible()
            {
                if (tHasMore && !listViewThree.isRefreshing())
                {
                    tCurMode = Mode.PULL_FROM_END;
                    listViewThree.setCurrentMode(tCurMode);
                    listViewThree.setLoadRefreshing();
                }
            }
        });
    }

    //获取投资中的列表
    private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>()
    {
        // Used only through getData: parses a tab-0 page like getListViewHListListener but passes
        // the list to the adapter through getData, catches only JSONException, and leaves the pull
        // view and hCurMode untouched.
        @Override
        public void onResponse(JSONObject response)
        {
            try
            {
                JSONObject data_array = response.getJSONObject("data");
                int status = response.getInt("status");
                if (status == 1)
                {
                    // On page 1 the list is rebuilt with a leading entry made from 0.0 ahead of
                    // the parsed rows, so the adapter's first row is that entry.
                    if (hPage == 1)
                    {
                        itemBiddingList.clear();
                        itemBiddingList.add(new InvestmentDiddingInfo(0.0));
                    }
                    JSONArray array = data_array.getJSONArray("resultList");
                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject temp_item = array.getJSONObject(i);
                        biddingInfo = new InvestmentDiddingInfo(temp_item.getString("borrowId"),
                                temp_item.getString("name"), temp_item.getDouble("account"),
                                temp_item.getString("addtime"), temp_item.getString("progress"),
                                temp_item.getString("is_jin"), temp_item.getString("is_xin"), temp_item.getString("is_fast"));
                        itemBiddingList.add(biddingInfo);
                    }
                    //没有数据的情况
                    if (hPage == 1)
                    {
                        // The empty test on page 1 uses the array, since the list already holds
                        // the leading entry; an empty first page therefore shows the no-data
                        // layout.
                        if (array.length() <= 0)
                            showNoDataView(0);
                    }
                    else
                    {
                        if (itemBiddingList.size() <= 0)
                            showNoDataView(0);
                    }

                    //是否还有更多的数据
                    if (array.length() < hPageSize)
                    {
                        // With hPageSize 15, a page of 12 rows turns hHasMore false; exactly 15
                        // leaves it true, so one more request may come back empty.
                        hHasMore = false;
                    }
                    biddingAdapter.getData(itemBiddingList);
                }
                else
                {
                    WzdDialog.showInformDialog(BorrowingManagementActivity.this, response.getString("detail"));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                WzdDialog.showBottomToast("");
            }
        }
    };

    //获取投资中的列表
    private Response.Listener<JSONObject> getListViewHListListener = new Response.Listener<JSONObject>()
    {
        // Handles tab 0 list replies. loaded records whether the page was applied; the block after
        // the try uses it to undo the page increase of a failed load-more.
        @Override
        public void onResponse(JSONObject response)
        {
            boolean loaded = false;
            try
            {
                JSONObject data_array = response.getJSONObject("data");
                // data is read before status, so a reply without a data object throws and lands in
                // the catch branch whatever its status.
                int status = response.getInt("status");
                if (status == 1)
                {
                    if (hPage == 1)
                    {
                        itemBiddingList.clear();
                        itemBiddingList.add(new InvestmentDiddingInfo(0.0));
                    }
                    JSONArray array = data_array.getJSONArray("resultList");
                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject temp_item = array.getJSONObject(i);
                        biddingInfo = new InvestmentDiddingInfo(temp_item.getString("borrowId"),
                                temp_item.getString("name"), temp_item.getDouble("account"),
                                temp_item.getString("addtime"), temp_item.getString("progress"),
                                temp_item.getString("is_jin"), temp_item.getString("is_xin"), temp_item.getString("is_fast"));
                        itemBiddingList.add(biddingInfo);
                    }
                    //没有数据的情况
                    if (hPage == 1)
                    {
                        if (array.length() <= 0)
                            showNoDataView(0);
                    }
                    else
                    {
                        if (itemBiddingList.size() <= 0)
                            showNoDataView(0);
                    }

                    //是否还有更多的数据
                    if (array.length() < hPageSize)
                    {
                        hHasMore = false;
                    }
                    biddingAdapter.notifyDataSetChanged();
                    loaded = true;
                }
                else if (status == -99) {
                    // Status -99 opens the login dialog and leaves the list as it was; loaded
                    // stays false.
                    dialog = WzdDialog.showLoginDialog(BorrowingManagementActivity.this);
                } else
                {
                    // For any other status the error layout replaces the list only while nothing
                    // is loaded; otherwise the rows stay and only the detail message appears.
                    if (itemBiddingList.size() <= 0)
                        showNetView(0, true);
                    dialog = WzdDialog.showInformDialog(BorrowingManagementActivity.this, response.getString("detail"));
                }
                biddingAdapter.notifyDataSetChanged();
            }
            catch (Exception e)
            {
                // Any exception, including a missing field in one row, is handled like a failed
                // reply; rows added before the failing one stay in the list.
                if (itemBiddingList.size() <= 0)
                    showNetView(0, true);
                else
                    WzdDialog.showBottomToast("");
            }
            // Runs for every outcome: marks the refresh complete and, after a load-more, returns
            // the mode to PULL_FROM_START, lowering hPage first when nothing was loaded, so a
            // failed request for page 4 leaves hPage at 3.
            if (listViewOne != null)
            {
                listViewOne.onRefreshComplete();
                if (hCurMode.equals(Mode.PULL_FROM_END))
                {
                    if (!loaded)
                        hPage--;
                    hCurMode = Mode.PULL_FROM_START;
                    listViewOne.setCurrentMode(hCurMode);
                }
            }
        }
    };

    //获取待收的列表
    private Response.Listener<JSONObject> getListViewDListListener = new Response.Listener<JSONObject>()
    {
        @Override
        public void onResponse(JSONObject response)
        {
            boolean loaded = false;
            try
            {
                // Logs the whole reply at error level under the tag info.
                Log.e("info", response.toString());
                JSONObject data_array = response.getJSONObject("data");
                int status = response.getInt("status");
                if (status == 1)
                {
                    if (dPage == 1)
                    {
                        itemCollectioningList.clear();
                        // The summary entry comes from data.repayTotal, so a page-1 reply without
                        // repayTotal throws into the catch branch before any row is read.
                        itemCollectioningList.add(new InvestmentDiddingInfo(data_array.getDouble("repayTotal")));
                    }
                    JSONArray array = data_array.getJSONArray("resultList");
                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject temp_item = array.getJSONObject(i);
                        // Rows here also carry stages and repayId; repayId is what the repayment
                        // request later sends as borrow_id.
                        collectioningInfo = new InvestmentDiddingInfo(temp_item.getString("borrowId"),
                                temp_item.getString("name"), temp_item.getDouble("account"),
                                temp_item.getString("addtime"), temp_item.getString("stages"),
                                temp_item.getString("is_jin"), temp_item.getString("is_xin"), temp_item.getString("is_fast"),
                                temp_item.getString("repayId"));
                        itemCollectioningList.add(collectioningInfo);
                    }
                    //没有数据的情况
                    if (dPage == 1)
                    {
                        if (array.length() <= 0)
                            showNoDataView(1);
                    }
                    else
                    {
                        if (itemCollectioningList.size() <= 0)
                            showNoDataView(1);
                    }

                    //是否还有更多的数据
                    if (array.length() < dPageSize)
                    {
                        dHasMore = false;
                    }
                    // The repay bar is shown only after a successful parse; the visibility helpers
                    // for this tab hide it again.
                    rebate.setVisibility(View.VISIBLE);
                    collectioningAdapter.notifyDataSetChanged();
                    loaded = true;
                }
                else if (status == -99) {
                    dialog = WzdDialog.showLoginDialog(BorrowingManagementActivity.this);
                } else
                {
                    if (itemCollectioningList.size() <= 0)
                        showNetView(1, true);
                    dialog = WzdDialog.showInformDialog(BorrowingManagementActivity.this, response.getString("detail"));
                }
            }
            catch (Exception e)
            {
                if (itemCollectioningList.size() <= 0)
                    showNetView(1, true);
                else
                    WzdDialog.showBottomToast("");
            }
            if (listViewTwo != null)
            {
                listViewTwo.onRefreshComplete();
                if (dCurMode.equals(Mode.PULL_FROM_END))
                {
                    if (!loaded)
                        dPage--;
                    dCurMode = Mode.PULL_FROM_START;
                    listViewTwo.setCurrentMode(dCurMode);
                }
            }
        }
    };

    //获取已收的列表
    private Response.Listener<JSONObject> getListViewTListListener = new Response.Listener<JSONObject>()
    {
        // Tab 2 replies follow the same rules except that no leading entry is added, so one size
        // check covers page 1 and later pages.
        @Override
        public void onResponse(JSONObject response)
        {
            boolean loaded = false;
            try
            {
                JSONObject data_array = response.getJSONObject("data");
                int status = response.getInt("status");
                if (status == 1)
                {
                    if (tPage == 1)
                        itemCollectionedList.clear();
                    JSONArray array = data_array.getJSONArray("resultList");
                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject temp_item = array.getJSONObject(i);
                        collectionedInfo = new InvestmentCollectionedInfo(temp_item.getString("borrowId"),
                                temp_item.getString("name"), temp_item.getString("stages"),
                                temp_item.getDouble("account"), temp_item.getString("addtime"),
                                temp_item.getString("is_jin"), temp_item.getString("is_xin"), temp_item.getString("is_fast"));
                        itemCollectionedList.add(collectionedInfo);
                    }
                    //没有数据的情况
                    if (itemCollectionedList.size() <= 0)
                        showNoDataView(2);

                    //是否还有更多的数据
                    if (array.length() < tPageSize)
                    {
                        tHasMore = false;
                    }
                    collectionedAdapter.notifyDataSetChanged();
                    loaded = true;
                }
                else if (status == -99) {
                    dialog = WzdDialog.showLoginDialog(BorrowingManagementActivity.this);
                } else
                {
                    if (itemCollectionedList.size() <= 0)
                        showNetView(2, true);
                    dialog = WzdDialog.showInformDialog(BorrowingManagementActivity.this, response.getString("detail"));
                }
            }
            catch (Exception e)
            {
                if (itemCollectionedList.size() <= 0)
                    showNetView(2, true);
                else
                    WzdDialog.showBottomToast("");
            }
            if (listViewThree != null)
            {
                listViewThree.onRefreshComplete();
                if (tCurMode.equals(Mode.PULL_FROM_END))
                {
                    if (!loaded)
                        tPage--;
                    tCurMode = Mode.PULL_FROM_START;
                    listViewThree.setCurrentMode(tCurMode);
                }
            }
        }
    };

    /**
     * Handles the repayment reply sent from the confirm dialog.
     */
    private Response.Listener<JSONObject> responselistener = new Response.Listener<JSONObject>()
    {
        @Override
        public void onResponse(JSONObject response)
        {
            // Cancels the shared dialog field first, whatever the outcome.
            dialog.cancel();
            try
            {
                int status = response.getInt("status");
                if (status == 1)
                {
                    WzdDialog.showInformDialog(BorrowingManagementActivity.this, "还款成功");
                    // On success the second tab is refreshed after 500 ms so its list reflects the
                    // repayment.
                    mHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            listViewTwo.setLoadRefreshing();
                        }
                    }, 500);
                    // The button is disabled and greyed until another row tap enables it again.
                    tv_rebate.setClickable(false);
                    tv_rebate.setBackgroundResource(R.drawable.btn_gray_background);
                }
                else
                {
                    WzdDialog.showInformDialog(BorrowingManagementActivity.this, response.getString("detail"));
                }
            }
            catch (JSONException e) {
                // A parse failure only shows the toast; the button stays enabled.
                e.printStackTrace();
                WzdDialog.showBottomToast("");
            }

        }
    };

    /**
     * Network failures of the repayment request: NoConnectionError gives the not-connected
     * message, any other Volley error the generic one.
     */
    private ErrorListener errListener = new ErrorListener()
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            dialog.cancel();
            if (NoConnectionError.class.isInstance(error))
            {
                WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
            }
            else
            {
                WzdDialog.showBottomToast("网络出错，请稍后再试");
            }
        }
    };

    /**
     * Error listener for list requests; flag is the tab index 0 or 1, and any other value is
     * handled as tab 2.
     */
    private class DealListErrorListener implements ErrorListener
    {
        private int flag = 0;
        public DealListErrorListener(int flag)
        {
            this.flag = flag;
        }
        @Override
        public void onErrorResponse(VolleyError error)
        {
            // NoConnectionError passes err false, so the error layout shows the not-connected
            // text; other errors pass true for the generic text.
            if (NoConnectionError.class.isInstance(error))
            {
                showNetView(flag, false);
            }
            else
            {
                showNetView(flag, true);
            }
            // Same rollback as the response listeners, done without a loaded check because no page
            // arrived: a failed load-more of page 2 returns the page to 1.
            if (flag == 0)
            {
                Tool.resetPullRefreshView(listViewOne);
                if (hCurMode.equals(Mode.PULL_FROM_END))
                {
                    hPage--;
                    hCurMode = Mode.PULL_FROM_START;
                    listViewOne.setCurrentMode(hCurMode);
                }
            }
            else if (flag == 1)
            {
                Tool.resetPullRefreshView(listViewTwo);
                if (dCurMode.equals(Mode.PULL_FROM_END))
                {
                    dPage--;
                    dCurMode = Mode.PULL_FROM_START;
                    listViewTwo.setCurrentMode(dCurMode);
                }
            }
            else
            {
                Tool.resetPullRefreshView(listViewThree);
                if (tCurMode.equals(Mode.PULL_FROM_END))
                {
                    tPage--;
                    tCurMode = Mode.PULL_FROM_START;
                    listViewThree.setCurrentMode(tCurMode);
                }
            }
        }
    }

    /**
     * Reloads tab 0 at the current hPage through responseListener and returns the same list
     * object; the Volley request completes later, so the list has not changed yet when this
     * returns.
     */
    private List<InvestmentDiddingInfo> getData()
    {
        sendHttpGet(url + "?page=" + hPage + "&pernum=" + hPageSize + "&mark=A",
                responseListener);
        return itemBiddingList;
    }

    /**
     * Binds the pager to pageViewList and styles the labels for the first tab.
     */
    private void initPager()
    {
        // 绑定Adapter
        pageAdapter = new TransListPagerAdapter(pageViewList);
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        viewPager.setAdapter(pageAdapter);

        // Only the exact string "1" selects tab 1; a missing extra or any other value gives tab 0.
        if ("1".equals(this.getIntent().getStringExtra("borrowStatus")))
        {
            // 设置默认选项
            initIndex = 1;
            bidding.setBackgroundResource(R.drawable.activity_withdraw_corner_leftnormal);
            collectioning.setBackgroundResource(R.drawable.activity_withdraw_corner_middleed);
            collectioned.setBackgroundResource(R.drawable.activity_withdraw_corner_rightnormal);

            bidding.setTextColor(getResources().getColor(R.color.global_red_color));  //投资中
            collectioning.setTextColor(getResources().getColor(R.color.white));
            collectioned.setTextColor(getResources().getColor(R.color.global_red_color));
        }
        else
        {
            // 设置默认选项
            initIndex = 0;
            bidding.setBackgroundResource(R.drawable.activity_withdraw_corner_leftred);
            collectioning.setBackgroundResource(R.drawable.activity_withdraw_corner_middlenormal);
            collectioned.setBackgroundResource(R.drawable.activity_withdraw_corner_rightnormal);

            bidding.setTextColor(getResources().getColor(R.color.white));
            collectioning.setTextColor(getResources().getColor(R.color.global_red_color));
            collectioned.setTextColor(getResources().getColor(R.color.global_red_color));
        }
        // The page is set before the change listener is attached, so no callback fires; that is
        // why the labels are styled by hand above.
        viewPager.setCurrentItem(initIndex);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Schedules the first load 500 ms after creation for the tab chosen by borrowStatus; the other
     * tabs load when first selected through MyOnPageChangeListener.
     */
    private void initContents()
    {
        if ("1".equals(this.getIntent().getStringExtra("borrowStatus")))
        {
            initIndex = 1;
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    listViewTwo.setLoadRefreshing();
                }
            }, 500);
        }
        else
        {
            initIndex = 0;
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    listViewOne.setLoadRefreshing();
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // On the first start only createFlag is cleared; each later start resets all three pull
        // views with Tool.resetPullRefreshView.
        if (!createFlag)
        {
            Tool.resetPullRefreshView(listViewOne);
            Tool.resetPullRefreshView(listViewTwo);
            Tool.resetPullRefreshView(listViewThree);
        }
        else
        {
            createFlag = false;
        }
    }

    /**
     * Switches a tab to its error layout only while its list is empty; with rows present it just
     * resets the pull view so the loaded rows stay visible. err picks the generic network text
     * over the not-connected one.
     */
    private void showNetView(int flag, boolean err)
    {
        if (flag == 0)
        {
            if (itemBiddingList.size() <= 0)
            {
                listViewOne.setVisibility(View.GONE);
                noDataLayoutH.setVisibility(View.GONE);
                errNetLayoutH.setVisibility(View.VISIBLE);
                networkTextH.setText(err ? "网络出错" : "网络未连接");
            }
            else
                Tool.resetPullRefreshView(listViewOne);
        }
        else if (flag == 1)
        {
            if (itemCollectioningList.size() <= 0)
            {
                listViewTwo.setVisibility(View.GONE);
                rebate.setVisibility(View.GONE);
                noDataLayoutD.setVisibility(View.GONE);
                errNetLayoutD.setVisibility(View.VISIBLE);
                networkTextD.setText(err ? "网络出错" : "网络未连接");
            }
            else
                Tool.resetPullRefreshView(listViewTwo);
        }
        else
        {
            if (itemCollectionedList.size() <= 0)
            {
                listViewThree.setVisibility(View.GONE);
                noDataLayoutT.setVisibility(View.GONE);
                errNetLayoutT.setVisibility(View.VISIBLE);
                networkTextT.setText(err ? "网络出错" : "网络未连接");
            }
            else
                Tool.resetPullRefreshView(listViewThree);
        }
    }

    /**
     * Shows the no-data layout for the given tab, hiding its list and error layout; tab 1 also
     * hides the repay bar.
     */
    private void showNoDataView(int flag)
    {
        if (flag == 0)
        {
            listViewOne.setVisibility(View.GONE);
            errNetLayoutH.setVisibility(View.GONE);
            noDataLayoutH.setVisibility(View.VISIBLE);
        }
        else if (flag == 1)
        {
            listViewTwo.setVisibility(View.GONE);
            rebate.setVisibility(View.GONE);
            errNetLayoutD.setVisibility(View.GONE);
            noDataLayoutD.setVisibility(View.VISIBLE);
        }
        else
        {
            listViewThree.setVisibility(View.GONE);
            errNetLayoutT.setVisibility(View.GONE);
            noDataLayoutT.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the list for the given tab; for tab 1 the repay bar is hidden here as well and returns
     * only after a successful load.
     */
    private void showListView(int flag)
    {
        if (flag == 0)
        {
            listViewOne.setVisibility(View.VISIBLE);
            errNetLayoutH.setVisibility(View.GONE);
            noDataLayoutH.setVisibility(View.GONE);
        }
        else if (flag == 1)
        {
            listViewTwo.setVisibility(View.VISIBLE);
            rebate.setVisibility(View.GONE);
            errNetLayoutD.setVisibility(View.GONE);
            noDataLayoutD.setVisibility(View.GONE);
        }
        else
        {
            listViewThree.setVisibility(View.VISIBLE);
            errNetLayoutT.setVisibility(View.GONE);
            noDataLayoutT.setVisibility(View.GONE);
        }
    }

    /**
     * 标签点击事件
     */
    private class MyOnClickListener implements View.OnClickListener
    {
        /**
         * Pager position this label moves to.
         */
        private int index = 0;

        public MyOnClickListener(int i)
        {
            index = i;
        }

        /**
         * Only moves the pager; label styling and the first load happen in onPageSelected.
         */
        public void onClick(View v)
        {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * 标签滑动事件
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {
        /**
         * Restyles the labels so the selected one has the red background and white text, then
         * schedules a load after 500 ms if that tab's list is empty and Tool.isVisible passes for
         * its list view. The helpers set the list view GONE while the error or no-data layout
         * shows, and such a tab waits for a retry tap.
         */
        @Override
        public void onPageSelected(int position)
        {
            switch (position)
            {
                case 0:
                    bidding.setBackgroundResource(R.drawable.activity_withdraw_corner_leftred);
                    collectioning.setBackgroundResource(R.drawable.activity_withdraw_corner_middlenormal);
                    collectioned.setBackgroundResource(R.drawable.activity_withdraw_corner_rightnormal);

                    bidding.setTextColor(getResources().getColor(R.color.white));
                    collectioning.setTextColor(getResources().getColor(R.color.global_red_color));
                    collectioned.setTextColor(getResources().getColor(R.color.global_red_color));
                    // Tabs 0 and 1 keep a leading entry after any successful first page, so this
                    // check passes only before the first success or after a retry emptied the
                    // list.
                    if (itemBiddingList.size() <= 0 && Tool.isVisible(listViewOne))
                        mHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                listViewOne.setLoadRefreshing();
                            }
                        }, 500);
                    break;
                case 1:
                    bidding.setBackgroundResource(R.drawable.activity_withdraw_corner_leftnormal);
                    collectioning.setBackgroundResource(R.drawable.activity_withdraw_corner_middleed);
                    collectioned.setBackgroundResource(R.drawable.activity_withdraw_corner_rightnormal);

                    bidding.setTextColor(getResources().getColor(R.color.global_red_color));
                    collectioning.setTextColor(getResources().getColor(R.color.white));
                    collectioned.setTextColor(getResources().getColor(R.color.global_red_color));
                    if (itemCollectioningList.size() <= 0 && Tool.isVisible(listViewTwo))
                        mHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                listViewTwo.setLoadRefreshing();
                            }
                        }, 500);
                    break;
                case 2:
                    bidding.setBackgroundResource(R.drawable.activity_withdraw_corner_leftnormal);
                    collectioning.setBackgroundResource(R.drawable.activity_withdraw_corner_middlenormal);
                    collectioned.setBackgroundResource(R.drawable.activity_withdraw_corner_rightred);

                    bidding.setTextColor(getResources().getColor(R.color.global_red_color));
                    collectioning.setTextColor(getResources().getColor(R.color.global_red_color));
                    collectioned.setTextColor(getResources().getColor(R.color.white));
                    if (itemCollectionedList.size() <= 0 && Tool.isVisible(listViewThree))
                        mHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                listViewThree.setLoadRefreshing();
                            }
                        }, 500);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }
    }

    /**
     * Any message posted here calls getData, reloading tab 0 at the current hPage; initListView
     * gives this handler to biddingAdapter.
     */
    Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            getData();
        }

    };
}
