/*
 * Shows one of four fixed loan pages in a pull-to-refresh WebView, chosen by the sign extra and,
 * for three of the pages, by the borrowId extra. onCreate resolves the url and title, initWebView
 * loads the page with only a progress-tracking chrome client, and initTitleBar shows the title.
 * Back navigation walks the page history before falling back to the activity, and reload hides the
 * WebView and reloads it after a short delay.
 */
package com.torlario.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.torlario.widget.SaundProgressBar;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshWebView;
import com.torlario.util.LogUtil;
import com.torlario.util.Tool;

/**
 * WebViewActivity 提供一个浏览器嵌入页面
 * 
 */
public class WebViewActivityForth extends NetActivity {

	WebView webView;
	private String url;
	private SaundProgressBar progressBar;
	private LinearLayout otherContainer;
	private Intent intent;
	private String title;
	private String sign;
	/**
	 * Inserted into three of the page URLs without encoding.
	 */
	private String borrowIdValue;

	// webView 标题栏
	TitleView titleView;

	// 下拉刷新
	PullToRefreshWebView refreshWebView;

	/**
	 * Handler built with the activity, used by reload to post the delayed WebView reload.
	 */
	private Handler handler = new Handler();
	/**
	 * 是否加载失败
	 */
	private boolean loadFailed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		intent = getIntent();
		borrowIdValue = intent.getStringExtra("borrowId");
		intent.getStringExtra("sign");
		// Each sign value fixes both the page and its title; a blank or unknown sign leaves url
		// and title null.
		if (!Tool.isBlank(intent.getStringExtra("sign"))) {

			if (intent.getStringExtra("sign").equals("borrowInfo")) {
				url = "http://m2.lending.example/invest/proInfo.html?borrowId=" + borrowIdValue + "&sourceFrom=app";
				title = "项目详情";
			} else if (intent.getStringExtra("sign").equals("userInfo")) {
				url = "http://m2.lending.example/invest/userInfo.html?borrowId=" + borrowIdValue + "&sourceFrom=app";
				title = "信用档案";
			} else if (intent.getStringExtra("sign").equals("investRecord")) {
				url = "http://m2.lending.example/invest/investRecord.html?borrowId=" + borrowIdValue + "&sourceFrom=app";
				title = "投资记录";
			} else if (intent.getStringExtra("sign").equals("prolicy")) {
				// The agreement page is the only one that takes no borrowId.
				url = "http://m2.lending.example/invest/borrowAgreement.html?sourceFrom=app";
				title = "示例平台借款协议";
			}
		}

		initWebView();
		initTitleBar();
	}

	private void initTitleBar() {
		titleView = (TitleView) findViewById(R.id.alreadytitle);
		titleView.setTitle(title);
		titleView.setLeftTextButton("返回");
		titleView.setLeftTextColor(getResources().getColor(R.color.white));
		titleView.setLeftImageButton(R.drawable.back);
		titleView.setTitleColor(getResources().getColor(R.color.white));
		titleView.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
		titleView.setTitleClickListener(new WebViewForthTitleListener(this));
	}

	private void initWebView() {
		otherContainer = (LinearLayout) findViewById(R.id.other_container);
		progressBar = (SaundProgressBar) findViewById(R.id.progress_bar_horizontal);
		refreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		refreshWebView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);

		webView = refreshWebView.getRefreshableView();
		// 设置支持js
		webView.getSettings().setJavaScriptEnabled(true);
		// Static current URL shared through PullToRefreshWebView, set from the resolved page.
		PullToRefreshWebView.currentUrl = url;
		webView.getSettings().setSupportZoom(true);// 设置是否支持缩放(前提是有用beifunctionsetbuildButton(true)这个方法才有效果的)
		webView.getSettings().setBuiltInZoomControls(true);// 设置是否出现缩放工具(就是那个放大缩小加减按钮)
		// 设置此属性，可任意比例缩放。
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.loadUrl(url);
		Log.e("info", url);
		// Only a chrome client is set, so onProgressChanged is what reveals the WebView and drives
		// the progress bar.
		webView.setWebChromeClient(new ProgressChromeClient());

	}

	@Override
	protected void onStart() {
		super.onStart();
		// 设置下拉刷新文字
		Tool.resetPullRefreshView(refreshWebView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	public final class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {// 显示类（进度条）
			// At 100 percent the WebView is revealed unless the last load was marked failed;
			// reload hides it and relies on this check to show it again.
			if (newProgress == 100 && !loadFailed && webView.getVisibility() != View.VISIBLE) {
				webView.setVisibility(View.VISIBLE);
			}
			// Blank addresses are only logged, so about:blank never moves the progress bar.
			if (Tool.isBlank(view.getUrl()) || "about:blank".equals(view.getUrl())) {
				LogUtil.log("url =" + view.getUrl());
			} else {
				LogUtil.log(view.getUrl() + newProgress);
				if (progressBar.getVisibility() != View.VISIBLE) {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setAnimProgress2(newProgress);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history and passes to the inherited handling only when there
		// is no history left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void reload() {
		// The status view is cleared at once, but nothing is reloaded while pull-to-refresh is
		// already running.
		setViewVisibility(otherContainer, STATUS.STATUS_OK);
		if (!refreshWebView.isRefreshing()) {
			loadFailed = false;
			refreshWebView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.INVISIBLE);
			// The reload runs 100 ms later through the handler, and the WebView stays invisible
			// until progress reaches 100.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					webView.reload();
				}
			}, 100);
		}
	}
}
