/*
 * Shows a web page named by the Intent's "url" extra inside a pull-to-refresh WebView, with a
 * progress bar, session cookies and in-page hooks for login and sharing. onCreate reads the extras
 * and builds the address, initView injects cookies and starts the load, and initTitle wires the
 * back button. KdlcWebViewClient takes over every navigation: login-marker URLs open
 * LoginActivity, share-marker URLs open the share board, and all others are loaded by the code
 * itself. The current address and the error state are kept in the static fields
 * PullToRefreshWebView.url and PullToRefreshWebView.netErro, which onPageFinished and reload() use
 * to switch between the page and other_container.
 */
package com.torlario.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.torlario.domain.ShareInfo;
import com.torlario.widget.SaundProgressBar;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshWebView;
import com.torlario.util.LogUtil;
import com.torlario.util.NetUtils;
import com.torlario.util.Tool;
import com.torlario.util.UrlHelper;
import com.torlario.util.share.CustomShareBoard;
import com.torlario.util.share.ShareSetting;
import com.torlario.view.selfaccount.login.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.StringTokenizer;

public class WebViewActivity extends NetActivity {
	private PullToRefreshWebView mPullRefreshWebView;
	private SaundProgressBar progress_bar_horizontal;
	private Handler handler = new Handler();
	private WebView webview;
	private TitleView mTitle;
	private String url; // 实际加载的地址：getUrl 后加 "?=" 和时间戳
	private String getUrl; // 传递过来的未加入"?="的字符串
	private String title;
	private String titleshow;
	/** 加载失败时需要用到的other_container */
	private LinearLayout other_container;
	/**
	 * Set once about:blank has been loaded after an error, so the onPageFinished that about:blank
	 * itself triggers does not load it again; cleared on a successful finish or on reload().
	 */
	private boolean isBlankPage = false;
	private ImageView iv_jump;

	public static final int LOGIN_SUCCESS = 1;
	public static final int LOGIN_FAIL = 2;
	private final String unLoginTag = "m.unlogin.com";
	private final String shareTag = "m.share.com";
	/**
	 * Request code for LoginActivity, matched again in onActivityResult.
	 */
	private int LOGIN_CODE = 0;
	
	/**
	 * Used only in onActivityResult, to find an SSO handler for the returned request code.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// initurl must run first because initView reads url to set cookies and start the load.
		initurl();
		initView();
		initTitle();
	}

	private void initurl() {
		Intent intent = getIntent();
		getUrl = intent.getStringExtra("url");
		long time = System.currentTimeMillis();
		url = getUrl + "?=" + time;
		titleshow = intent.getStringExtra("title");
	}

	private void initTitle() {
		mTitle = (TitleView) findViewById(R.id.alreadytitle);
		mTitle.setTitle(titleshow);
		mTitle.setLeftImageButton(R.drawable.bank);
		mTitle.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Walks back through WebView history first and closes the screen only when there
				// is no earlier page, matching onKeyDown.
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					finish();
				}

			}
		});
	}

	public void onBack(View v) {
		finish();

	}

	private void initView() {
		other_container = (LinearLayout)findViewById(R.id.other_container);
		progress_bar_horizontal = (SaundProgressBar)findViewById(R.id.progress_bar_horizontal);
		mPullRefreshWebView = (PullToRefreshWebView)findViewById(R.id.pull_refresh_webview);
		mPullRefreshWebView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
		webview = mPullRefreshWebView.getRefreshableView();
		webview.getSettings().setJavaScriptEnabled(true);
		PullToRefreshWebView.url = url;
		// Cookies are written before loadUrl so the first request already carries the session.
		addCookies(url);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.loadUrl(url);
		Log.e("info", url);
		webview.setWebViewClient(new KdlcWebViewClient());
		webview.setWebChromeClient(new KdlcWebChromeClient());
		// Kept invisible until onPageFinished succeeds and shows it, so a failed load is never
		// displayed.
		webview.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Tool.resetPullRefreshView(mPullRefreshWebView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		webview.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webview.onResume();
	}

	private void addCookies(String url) {
		setCookie(url);
	}

	public void setCookie(String url) {
		// createInstance must come before CookieSyncManager.getInstance() further down, which
		// needs an existing instance.
		CookieSyncManager.createInstance(TorlaRioApplication.wzdApp);
		CookieManager cm = CookieManager.getInstance();
		String oldCookie = cm.getCookie(url);
		LogUtil.info("oldCookie" + (oldCookie != null));
		// With a session, the combined string is only used to compare with the stored cookie; each
		// cookie is then written by its own setCookie call, since every call takes one cookie.
		// Without a session, all cookies are removed.
		if (!Tool.isBlank(TorlaRioApplication.wzdApp.getSessionId())) {
			String newCookie = "JSESSIONID="
					+ TorlaRioApplication.wzdApp.getSessionId() + ";UID="
					+ TorlaRioApplication.wzdApp.getSessionVal("uid");
			String newCookie1 = "JSESSIONID="
					+ TorlaRioApplication.wzdApp.getSessionId();
			String newCookie2 = "UID="
					+ TorlaRioApplication.wzdApp.getSessionVal("uid");
			LogUtil.info("newCookie");
			if(!newCookie.equals(oldCookie)){
				LogUtil.info("cookie不同替换之");
				cm.setCookie(url, newCookie1);
				cm.setCookie(url, newCookie2);
				CookieSyncManager.getInstance().sync();
				LogUtil.info("替换后cookie" + (cm.getCookie(url) != null));
			}
		}else{
			cm.removeAllCookie();	
			LogUtil.info("cookie相同");
		}
	}

	public final class KdlcWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress for a blank address or about:blank is ignored, so the blank error page does
			// not show the progress bar.
			if (!Tool.isBlank(view.getUrl())
					&& !"about:blank".equals(view.getUrl())) {
				LogUtil.info(view.getUrl() + newProgress);
				if (progress_bar_horizontal.getVisibility() != View.VISIBLE) {
					progress_bar_horizontal.setVisibility(View.VISIBLE);
				}
				progress_bar_horizontal.setAnimProgress2(newProgress);

			} else {
				LogUtil.info("url =" + view.getUrl());
			}
		}
	}

	public final class KdlcWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String rawUrl = url;
			try {
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (url.contains(unLoginTag)) {
				Intent intent = new Intent();
				intent.setClass(WebViewActivity.this, LoginActivity.class);
				intent.putExtra("fromWebView", true);
				startActivityForResult(intent, LOGIN_CODE);
			} else if (url.contains(shareTag)) {
				configPlatforms();
				ShareInfo shareInfo = new ShareInfo();
				splitUrl(shareInfo, rawUrl);
				postShare(shareInfo, 2); 
			} else {
				// Cookies are added only when the target host equals the host of the starting
				// address, so the session is not written for other hosts.
				String host = Uri.parse(rawUrl).getHost();
				if (host != null && host.equals(Uri.parse(getUrl).getHost())) {
					addCookies(rawUrl);
				}
				PullToRefreshWebView.url = rawUrl;
				view.loadUrl(rawUrl);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LogUtil.info("onPageFinished");
			// The dialog, if set, is dismissed on every finish, error or not.
			if (dialog != null) {
				dialog.dismiss();
			}
			// netErro is set by onReceivedError, which runs before the finish of a failed load;
			// the network check picks which error state other_container shows.
			if (PullToRefreshWebView.netErro) {
				mPullRefreshWebView.setVisibility(View.GONE);
				STATUS status;
				if (NetUtils.isNetworkAvailable(WebViewActivity.this)) {
					status = STATUS.STATUS_ERR_NETWORK;
				} else {
					status = STATUS.STATUS_NO_NETWORK;
				}
				setViewVisibility(other_container, status);
				if (!isBlankPage) {
					// Loading about:blank triggers another onPageFinished; isBlankPage stops that
					// from repeating.
					webview.loadUrl("about:blank");
					isBlankPage = true;
				}

			} else {
				isBlankPage = false;
				mPullRefreshWebView.setVisibility(View.VISIBLE);
				webview.setVisibility(View.VISIBLE);
				if (mPullRefreshWebView.isRefreshing()) {
					mPullRefreshWebView.onRefreshComplete();
				}
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			LogUtil.info("onReceivedError" + errorCode + description
					+ failingUrl);
			STATUS status;
			if (NetUtils.isNetworkAvailable(WebViewActivity.this)) {
				status = STATUS.STATUS_ERR_NETWORK;
			} else {
				status = STATUS.STATUS_NO_NETWORK;
			}
			setViewVisibility(other_container, status);
			if (mPullRefreshWebView.isRefreshing()) {
				mPullRefreshWebView.onRefreshComplete();
			}
			// Read by onPageFinished, which hides the page and keeps the error view shown.
			PullToRefreshWebView.netErro = true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 加载失败时重新刷新
	 */
	@Override
	protected void reload() {
		setViewVisibility(other_container, STATUS.STATUS_OK);
		// When not already refreshing, hides the error view, shows the pull container while
		// keeping the WebView invisible until the next successful finish, then starts a refresh
		// after 100 ms.
		if (!mPullRefreshWebView.isRefreshing()) {
			isBlankPage = false;
			mPullRefreshWebView.setVisibility(View.VISIBLE);
			webview.setVisibility(View.INVISIBLE);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullRefreshWebView.setRefreshing(true);
				}
			}, 100);
		}
	}

	private void postShare(ShareInfo shareInfo, int handleshare) {
		// handleshare is passed unchanged to both ShareSetting and CustomShareBoard; the board is
		// shown at the bottom of the whole window.
		ShareSetting.getInstance().setShareContent(this, shareInfo,
				handleshare);
		final CustomShareBoard customShareBoard = new CustomShareBoard(this,
				null, handleshare);
		customShareBoard.showAtLocation(getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	private void configPlatforms() {
		// Runs on each share link, before the share content is set.
		ShareSetting.getInstance().addWXPlatform(this);
		ShareSetting.getInstance().addQQQZonePlatform(this);
		ShareSetting.getInstance().addSinaSSO();
		ShareSetting.getInstance().addSMS();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SSO callback is forwarded for any request code, so platform logins started by the
		// share board get their result.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (requestCode == LOGIN_CODE) {
			switch (resultCode) {
			case LOGIN_SUCCESS:
				// Only a LOGIN_SUCCESS result with data reloads; LOGIN_FAIL and other codes leave
				// the page as it is. The current address gets a JSESSIONID parameter if it has
				// none, and cookies are refreshed before the load.
				if (data != null) {
					String oldURL = webview.getUrl();
					if (!oldURL.contains("JSESSIONID")) {
						LogUtil.info("oldURL 不包含 SESSIONID");
						oldURL = UrlHelper.concatParam(oldURL, "JSESSIONID="
								+ TorlaRioApplication.wzdApp.getSessionId());
					}
					LogUtil.info("getUrl");
					addCookies(oldURL);
					PullToRefreshWebView.url = oldURL;
					webview.loadUrl(oldURL);
				}
				break;
			}
		}
	}

	/**
	 * 解析分享出去是需要用到的URL信息
	 */
	private void splitUrl(ShareInfo shareInfo, String url) {
		// With no "?", index is -1 and the whole URL is treated as the query.
		int index = url.indexOf("?");
		String query = url.substring(index + 1);
		String getShareUrl = "";
		String getUId = "";
		String getUName = "";
		StringTokenizer tokenizer = new StringTokenizer(query, "&");
		while (tokenizer.hasMoreTokens()) {
			String temp = tokenizer.nextToken();
			try {
				temp = URLDecoder.decode(temp, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (!Tool.isBlank(temp)) {
				// Matching uses contains, so the first of title, content, shareUrl, uId, uName
				// found in a token wins. For "...?title=Hi&shareUrl=abc&uId=7&uName=Bo" the title
				// is "Hi" and the link becomes ".../activity/abc?uId=7&uName=Bo".
				if (temp.contains("title=")) {
					shareInfo.setTitle(temp.replace("title=", "").trim());
				} else if (temp.contains("content=")) {
					shareInfo.setDesc(temp.replace("content=", "").trim());
					shareInfo.setSummary(temp.replace("content=", "").trim());
				} else if (temp.contains("shareUrl=")) {
					getShareUrl = temp.replace("shareUrl=", "").trim();
				} else if (temp.contains("uId=")) {
					getUId = temp.replace("uId=", "").trim();
				} else if (temp.contains("uName=")) {
					getUName = temp.replace("uName=", "").trim();
				}
			}
		}
		// Missing parameters stay empty, giving ".../activity/?uId=&uName=".
		shareInfo.setUrl("http://m2.sharehost.example/activity/" + getShareUrl + "?"
				+ "uId=" + getUId + "&" + "uName=" + getUName);
	}
}
