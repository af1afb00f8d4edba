/*
 * Base for activities that show a paged list in a pull-to-refresh view and fill it from JSON GET
 * requests. A subclass sets listView, listAdapter, itemList and otherContainer, builds getListUrl
 * with one of the parseUrl methods, then calls initListView before initListContents. A pull from
 * the start reloads page 1 after a delay, while reaching the last item switches to PULL_FROM_END
 * and asks for the next page. getItemListListener merges each page through the subclass's
 * getItemList, and both listeners undo the page step on failure and go back to PULL_FROM_START.
 * When no rows are shown, otherContainer displays a no-data or network status in place of the
 * list.
 */
package com.torlario.view;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshListView;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ListViewActivity extends NetActivity {
    protected PullToRefreshListView listView;

    protected BaseAdapter listAdapter;

    protected LinearLayout otherContainer;

    /**
     * Rows behind listAdapter; it must be set before the first response, because the response
     * listener clears it and appends to it.
     */
    protected List itemList;

    /**
     * Page index, starting at 1, sent as the page parameter; it is raised before a load-more
     * request and lowered again if that request fails.
     */
    protected int curPage = 1;

    /**
     * Rows asked for per page (pernum); a page shorter than this ends paging.
     */
    protected int pageSize = 15;

    /**
     * Becomes false once a page returns fewer than pageSize rows, and only a pull from the start
     * sets it true again.
     */
    protected boolean hasMore = true;

    /**
     * Base request URL, possibly already carrying a query string, which decides whether page
     * parameters are joined with ? or &.
     */
    protected String getListUrl;

    /**
     * Records which end started the current load; PULL_FROM_END marks a next-page load whose page
     * step must be undone on failure.
     */
    protected PullToRefreshBase.Mode curMode = PullToRefreshBase.Mode.PULL_FROM_START;

    protected Handler mHandler = new Handler();

    /**
     * Sets the delay before a pull-from-start request: 500 ms when true, 50 ms when false.
     */
    protected boolean refreshDelay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 从其他activity返回是执行的重置和刷新
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Skips the reset on the first start after creation and clears createFlag, so only a later
        // start, such as coming back from another screen, resets the pull view.
        if (!createFlag) {
            Tool.resetPullRefreshView(listView);
        } else {
            createFlag = false;
        }
    }

    /**
     * 请求地址拼接1
     *
     * @param actionKey
     * @param defaultAction
     */
    protected void parseUrl(int actionKey, String defaultAction) {
        // Fills getListUrl only while it is blank, so a URL set earlier is kept unchanged.
        if (Tool.isBlank(getListUrl)) {
            getListUrl = defaultAction;
        }
    }

    /**
     * 请求地址拼接2
     *
     * @param actionKey
     * @param defaultAction
     * @param id
     */
    protected void parseUrlWithID(int actionKey, String defaultAction, String id) {
        if (Tool.isBlank(getListUrl)) {
            getListUrl = defaultAction;
        }
        // Adds id as the first query parameter; because the URL then contains ?id=, page
        // parameters are joined with &, e.g. list?id=7&page=1&pernum=15.
        getListUrl += "?id=" + id;
    }

    /**
     * 请求地址拼接3
     *
     * @param actionKey
     * @param defaultAction
     * @param date
     */
    protected void parseUrlWithDATE(int actionKey, String defaultAction, String date) {
        if (Tool.isBlank(getListUrl)) {
            getListUrl = defaultAction;
        }
        // The date parameter makes the URL contain "date", so page parameters are joined with &.
        getListUrl += "?date=" + date;
    }

    /**
     * 请求地址拼接4
     *
     * @param actionKey
     * @param defaultAction
     * @param list
     */
    protected void parseUrlWithMARK(int actionKey, String defaultAction, String list) {
        if (Tool.isBlank(getListUrl)) {
            getListUrl = defaultAction;
        }
        // The URL now contains "mark", so page parameters are joined with &.
        getListUrl += "?mark=" + list;
        Log.e("Info--", getListUrl);
    }

    protected void parseUrl(int actionKey, String actionParam, String defaultAction) {
        if (Tool.isBlank(getListUrl)) {
            getListUrl = defaultAction;
        }
    }

    /**
     * 请求条件:借款id
     *
     * @param actionKey
     * @param defaultAction
     * @param borrowId
     */
    protected void parseUrlWithBorrowId(int actionKey, String defaultAction, String borrowId) {
        // Once the global config is complete, the URL for actionKey replaces whatever getListUrl
        // held; defaultAction is used only if that leaves it blank.
        if (getApplicationContext().isGlobalConfCompleted()) {
            getListUrl = getApplicationContext().getActionUrl(actionKey);

        }
        if (Tool.isBlank(getListUrl)) {
            getListUrl = defaultAction;
        }
        // The URL now contains "borrowId", so page parameters are joined with &.
        getListUrl += "?borrowId=" + borrowId;
    }

    protected void initListContents() {
        // Puts the list into its loading state 500 ms later through mHandler; listView must be set
        // by then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setLoadRefreshing();
            }
        }, 500);
    }

    protected void initListView() {
        // Needs listView and listAdapter to be set already; the refresh listener below builds
        // every list request.
        listView.setAdapter(listAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                errorListener.setRefreshView(listView);
                // A refresh started from the end loads the next page; any other refresh starts
                // over from page 1.
                if (curMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) {
                    curPage++;

                    // The join character depends on whether getListUrl already holds one of these
                    // markers: base "list" gives list?page=2&pernum=15, while "list?id=7" gives
                    // list?id=7&page=2&pernum=15.
                    if(!getListUrl.contains("type")&&!getListUrl.contains("?id=")&&!getListUrl.contains("&project_id=")&&!getListUrl.contains("date")&&!getListUrl.contains("mark")&&!getListUrl.contains("borrowId")){
                        sendHttpGet(getListUrl + "?page=" + curPage + "&pernum="
                                       +    pageSize,
                                                              getItemListListener, listErrListener);
                    }else{
                        sendHttpGet(getListUrl + "&page=" + curPage + "&pernum="
                                + pageSize,
                                getItemListListener, listErrListener);
                    }
                   
                } else {
                    // Resetting to page 1 makes the response listener clear itemList, and setting
                    // hasMore lets load-more work again.
                    curPage = 1;
                    hasMore = true;
                    // Sends the page 1 request after 500 or 50 ms, chosen by refreshDelay, using
                    // the same joining rule as the load-more branch.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!getListUrl.contains("type")&&!getListUrl.contains("?id=")&&!getListUrl.contains("&project_id=")&&!getListUrl.contains("date")&&!getListUrl.contains("mark")&&!getListUrl.contains("borrowId")){
                            sendHttpGet(getListUrl + "?page=" + curPage + "&pernum="
                            + pageSize,getItemListListener, listErrListener);
                            }
                            else{
                                sendHttpGet(getListUrl + "&page=" + curPage + "&pernum="
                                        + pageSize,getItemListListener, listErrListener);
                            }

                        }
                    }, refreshDelay ? 500 : 50);
                }
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Loads more only when the last page was full and no load is running, so scrolling
                // at the end cannot start duplicate page requests.
                if (hasMore && !listView.isRefreshing()) {
                    // The mode is switched first so onRefresh sees PULL_FROM_END and requests the
                    // next page.
                    curMode = PullToRefreshBase.Mode.PULL_FROM_END;
                    listView.setCurrentMode(curMode);
                    listView.setLoadRefreshing();
                }
            }
        });
    }

    /**
     * Stops the refresh, takes back a load-more page step and returns to pull-from-start mode
     * before reporting the error.
     */
    public Response.ErrorListener listErrListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            listView.onRefreshComplete();
            if (curMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) {
                curPage--;
            }
            curMode = PullToRefreshBase.Mode.PULL_FROM_START;
            listView.setCurrentMode(curMode);
            // A missing connection and other errors get different messages; with rows already
            // shown only a toast appears, otherwise the list is hidden and otherContainer shows
            // the matching status.
            if (NoConnectionError.class.isInstance(volleyError)) {
                if (itemList != null && itemList.size() > 0) {
                    WzdDialog.showNetErrToast("网络未连接，请检查网络设置后再试");
                } else {
                    listView.setVisibility(View.GONE);
                    setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_NO_NETWORK);
                }
            } else {
                if (itemList != null && itemList.size() > 0) {
                    WzdDialog.showNetErrToast("网络出错，请稍后再试");
                } else {
                    listView.setVisibility(View.GONE);
                    setViewVisibility(otherContainer, NetActivity.STATUS.STATUS_ERR_NETWORK);
                }
            }
            volleyError.printStackTrace();
        }
    };

    /**
     * Merges each response page into itemList; if filterCode returns true, everything below,
     * including onRefreshComplete, is skipped.
     */
    private Response.Listener<JSONObject> getItemListListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject jsonObject) {
            try {
                Log.e("---------", jsonObject.toString());
                if (filterCode(jsonObject)) {
                    return;
                } else if (jsonObject.getInt("status") == 1) {
                    List pageList = null;
                    if (curPage == 1) {
                        itemList.clear();
                        pageList = getItemList(jsonObject, true);
                    } else {
                        pageList = getItemList(jsonObject, false);
                    }
                    // A null page counts as no data, even if rows are already shown.
                    if (pageList == null) {
                        listView.setVisibility(View.GONE);
                        setViewVisibility(otherContainer, STATUS.STATUS_NO_DATA);
                    } else {
                        itemList.addAll(pageList);
                        if (itemList.size() <= 0) {
                            listView.setVisibility(View.GONE);
                            setViewVisibility(otherContainer, STATUS.STATUS_NO_DATA);
                        }
                        // A short page marks the end: with pageSize 15, a page of 9 rows sets
                        // hasMore false and stops load-more, while a full page of 15 leaves it
                        // true.
                        if (pageList != null && pageList.size() < pageSize) {
                            hasMore = false;
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                } else if (jsonObject.getInt("status") == -99) {
                    if (curMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) {
                        curPage--;
                    }
                    dialog = WzdDialog.showLoginDialog(activity);
                    listView.setVisibility(View.GONE);
                    setViewVisibility(otherContainer, STATUS.STATUS_NO_DATA);
                } else {
                    if (curMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) {
                        curPage--;
                    }
                    if (itemList.size() <= 0) {
                        listView.setVisibility(View.GONE);
                        setViewVisibility(otherContainer, STATUS.STATUS_ERR_NETWORK);
                    }
                    dialog = WzdDialog.showInformDialog(activity, jsonObject.getString("detail"));
                }
            } catch (JSONException e) {
                // Unparseable data shows the error status when the list is empty, otherwise only a
                // toast.
                if (itemList.size() <= 0) {
                    listView.setVisibility(View.GONE);
                    setViewVisibility(otherContainer, STATUS.STATUS_ERR_NETWORK);
                } else {
                    WzdDialog.showBottomToast("");
                }
            }
            // Ends the refresh animation and goes back to pull-from-start, so the next last-item
            // event can switch the mode again.
            if (listView != null) {
                listView.onRefreshComplete();
                if (curMode.equals(PullToRefreshBase.Mode.PULL_FROM_END)) {
                    curMode = PullToRefreshBase.Mode.PULL_FROM_START;
                    listView.setCurrentMode(curMode);
                }
            }
        }
    };

    @Override
    protected void reload() {
        // Shows the list again, sets otherContainer to the OK status and starts a new load.
        listView.setVisibility(View.VISIBLE);
        setViewVisibility(otherContainer, STATUS.STATUS_OK);
        listView.setLoadRefreshing();
    }

    /**
     * Hook for subclasses to take over a response; returning true skips all default handling.
     */
    protected boolean filterCode(JSONObject response) {
        return false;
    }

    /**
     * Parses one page of rows, with isFirstPage true for page 1; returning null shows the no-data
     * status, and fewer than pageSize rows ends paging.
     */
    protected abstract List getItemList(JSONObject response, Boolean isFirstPage);

    public PullToRefreshListView getListView() {
        return listView;
    }

    public void setListView(PullToRefreshListView listView) {
        this.listView = listView;
    }

    public List getItemList() {
        return itemList;
    }

    public void setItemList(List itemList) {
        this.itemList = itemList;
    }

    public BaseAdapter getListAdapter() {
        return listAdapter;
    }

    public void setListAdapter(BaseAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    public LinearLayout getOtherContainer() {
        return otherContainer;
    }

    public void setOtherContainer(LinearLayout otherContainer) {
        this.otherContainer = otherContainer;
    }
}
