/*
 * Base screen that loads one JSON document into a pull-to-refresh scroll view and swaps in a
 * status panel when loading fails. A subclass picks getInfoUrl with one of the parse or set
 * methods, attaches the refresh listener with initScrollView, then calls initContents or
 * getContents. Each GET answer goes to getInfoListener, which hands a successful body to the
 * subclass's getInfo, or to scrollErrListener. The dataInfo field stays null until a first
 * successful parse, and that decides whether later failures show a toast or replace the content
 * with the panel.
 */
package com.torlario.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.domain.BaseDomain;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshScrollView;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ScrollViewActivity extends NetActivity{
	protected PullToRefreshScrollView scrollView;
	protected LinearLayout otherContainer;
	protected BaseDomain dataInfo;
	protected Handler mHandler =new Handler();
	protected String getInfoUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// When createFlag is set, the flag is only cleared, so the pull view is reset through Tool
		// on every later start but not on the start that follows the flag being set.
		if (!createFlag) {
			Tool.resetPullRefreshView(scrollView);
		} else {
			createFlag = false;
		}
	}

	/*
	* 初始化URL
	* @param gckKey 
	 	常量GlobalConfKey(G.java) GCK_ 
 	 @param confKey
  			未取到配置时使用的默认URL
	 */
   protected void parseUrl(int gckKey,String confKey) {
		// The configured URL is taken only once the global config has finished loading. If the
		// config is not ready, getInfoUrl keeps whatever it already held, and the fallback applies
		// only when that value is blank.
		if (getApplicationContext().isGlobalConfCompleted()) {
			getInfoUrl = getApplicationContext().getActionUrl(gckKey);
		}
		if (Tool.isBlank(getInfoUrl)) {
			getInfoUrl = confKey;
		}
	}
    /*
     * 初始化URL,地址后加上mark参数
     * @param gckKey 
	 	常量GlobalConfKey(G.java) GCK_ 
 	 @param confUrl
  			未取到配置时使用的默认URL
     */
    protected void parseUrlWithMark(int gckKey, String confUrl, String key) {
		if (getApplicationContext().isGlobalConfCompleted()) {
			getInfoUrl = getApplicationContext().getActionUrl(gckKey);
		}
		if (Tool.isBlank(getInfoUrl)) {
			getInfoUrl = confUrl;
		}
		// The query is joined with "?", so the base URL must carry no query of its own, and key is
		// appended as-is. For example, a base of ".../list" with key "3" gives ".../list?mark=3".
		getInfoUrl = getInfoUrl + "?mark=" + key;
	}
    /*
     * 根据borrowId
     * @param gckKey 
	 	常量GlobalConfKey(G.java) GCK_ 
 	 @param confKey
  			未取到配置时使用的默认URL
     */
    protected void parseUrlWithBorrowId(int gckKey,String confKey,String borrowId){
    	if (getApplicationContext().isGlobalConfCompleted()) {
			getInfoUrl = getApplicationContext().getActionUrl(gckKey);
		}
		if (Tool.isBlank(getInfoUrl)) {
			getInfoUrl = confKey;
		}
		// Same rule as the mark variant: borrowId is appended unencoded after "?", so the base
		// must have no query.
		getInfoUrl = getInfoUrl + "?borrowId=" + borrowId;
    }
   
   protected void setUrl(String Url){
	   getInfoUrl = Url;
   }
	protected void initContents() {
		// Runs on mHandler after 500 ms and puts the view into its refreshing state, leaving the
		// request itself to the refresh listener.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollView.setLoadRefreshing();
			}
		}, 500);
	}
	protected void getContents() {
		// Sends the request directly, without showing the pull-refresh animation.
		sendHttpGet(getInfoUrl, getInfoListener, scrollErrListener);
	}
	
	protected void initScrollView() {
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The GET is delayed 500 ms after the gesture. Both listeners end the refresh with
				// onRefreshComplete.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						sendHttpGet(getInfoUrl, getInfoListener, scrollErrListener);
					}
				}, 500);
			}
		});
	}
	
	// 错误的监听器
	public Response.ErrorListener scrollErrListener = new Response.ErrorListener() {
		public void onErrorResponse(VolleyError error) {
			// Ends the refresh on every error and puts the view back to pull-from-start mode
			// before choosing how to report.
			scrollView.onRefreshComplete();
			scrollView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
			if (NoConnectionError.class.isInstance(error)) {
				// With data already shown, only a toast appears and the old content stays. With
				// nothing loaded yet, the scroll view is hidden and the panel shows the no-network
				// state; reload undoes this.
				if (dataInfo != null) {
					WzdDialog.showNetErrToast("\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u540e\u518d\u8bd5");
				} else {
					scrollView.setVisibility(View.GONE);
					setViewVisibility(otherContainer, STATUS.STATUS_NO_NETWORK);
				}
			} else {
				if (dataInfo != null) {
					WzdDialog.showNetErrToast("\u7f51\u7edc\u51fa\u9519\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
				} else {
					scrollView.setVisibility(View.GONE);
					setViewVisibility(otherContainer, STATUS.STATUS_ERR_NETWORK);
				}
			}
			error.printStackTrace();
		}
	};
	// 网络获取数据的监听器
	private Response.Listener<JSONObject> getInfoListener = new Response.Listener<JSONObject>() {
		public void onResponse(JSONObject response) {
			try {
				// Status 1 stores the subclass's parse result, and -2 opens the login dialog. Any
				// other status shows the server's "detail" text in a dialog, or the error panel if
				// the scroll view is not visible.
				if (response.getInt("status") == 1) {
					dataInfo = getInfo(response);
				} else if (response.getInt("status") == -2) {
					dialog = WzdDialog.showLoginDialog(activity);
				} else {
					if (!Tool.isVisible(scrollView)) {
						setViewVisibility(otherContainer, STATUS.STATUS_ERR_NETWORK);
					} else {
						// 操作错误
						dialog = WzdDialog.showInformDialog(activity, response.getString("detail"));
					}
				}
			} catch (JSONException e) {
				if (!Tool.isVisible(scrollView)) {
					setViewVisibility(otherContainer, STATUS.STATUS_ERR_NETWORK);
				} else {
					WzdDialog.showBottomToast("");
				}
			}
			// Runs after every branch, including the caught exception, so the refresh indicator
			// always stops.
			if (scrollView != null) {
				scrollView.onRefreshComplete();
			}
		}
	};
	
	/**
	 * Parses a status-1 body. The returned object becomes dataInfo, so returning null makes later
	 * failures hide the content instead of toasting.
	 */
	protected abstract BaseDomain getInfo(JSONObject data);
	
	@Override
	protected void reload() {
		// Restores the content view and hides the panel. It then re-enters the refreshing state so
		// the request is sent again.
		scrollView.setVisibility(View.VISIBLE);
		setViewVisibility(otherContainer, STATUS.STATUS_OK);
		scrollView.setLoadRefreshing();
	}
}
