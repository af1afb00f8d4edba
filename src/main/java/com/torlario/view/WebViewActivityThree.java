/*
 * Shows a web page whose URL and title come from the launching intent, in a pull-to-refresh
 * WebView with a progress bar and a status container for load errors. Links tapped in the page are
 * intercepted: special URLs open login, a share board, the main screen's finance tab or the
 * vouchers list, and all others are re-encoded, given session cookies and loaded in place. Session
 * cookies are written only for hosts in the app's cookie domain, and all cookies are cleared when
 * there is no session. Load failure is passed from onReceivedError to onPageFinished through a
 * static flag on PullToRefreshWebView. Returning from login reloads the current page with fresh
 * cookies.
 */
package com.torlario.view;

import android.app.Activity;
import android.content.Context;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.torlario.application.TorlaRioApplication;
import com.torlario.domain.ShareInfo;
import com.torlario.util.global.G_CONF;
import com.torlario.widget.SaundProgressBar;
import com.torlario.lib.ui.TitleView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshBase;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshWebView;
import com.torlario.util.AppUtil;
import com.torlario.util.LogUtil;
import com.torlario.util.Tool;
import com.torlario.util.UrlHelper;
import com.torlario.util.share.CustomShareBoard;
import com.torlario.util.share.ShareSetting;
import com.torlario.view.selfaccount.Gesture.GestureVerifyActivity;
import com.torlario.view.selfaccount.login.LoginActivity;
import com.torlario.view.vouchers.VouchersListActivity;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.StringTokenizer;

public class WebViewActivityThree extends NetActivity {
	private TitleView titleView;
	
	WebView webView;
	PullToRefreshWebView refreshWebView;
	private LinearLayout container;
	private SaundProgressBar progressBar;
	private String url;
	private String originalUrl;
	private String title;
	/**
	 * Matching is a substring test, so this text anywhere in an intercepted URL opens the login
	 * screen for a result.
	 */
	private final String UNLOGIN_URL = "http://m.unlogin.com";
	private final String SHARE_HOST = "m.share.com";
	private final String FINANCE_LIST_URL = "wap2app://app.launch/financelist";
	private final String RED_LIST_URL = "wap2app://app.launch/myRedList";
	/**
	 * Request code used to open login; onActivityResult compares against it to recognise the
	 * return.
	 */
	private int loginRequestCode = 0;
	/**
	 * Social SDK service used only in onActivityResult to route single-sign-on authorization
	 * results.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * Result code that counts as a successful login; only this code causes the page to be reloaded
	 * in onActivityResult.
	 */
	public static final int FIRST_REQUEST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// Must run before initWebView, which loads url, and before initTitleView, which shows
		// title.
		readIntentUrl();
		initWebView();
		initTitleView();
	}

	private void readIntentUrl() {
		Intent intent = getIntent();
		originalUrl = intent.getStringExtra("url");
		long tempStr = System.currentTimeMillis();
		// The "url" extra must not be null, since contains is called on it.
		if (originalUrl.contains("?")) {
			// Adds the current time as a parameter with an empty name so each opening gets a
			// distinct URL, e.g. "a.html?x=1" becomes "a.html?x=1&=<millis>" and "a.html" becomes
			// "a.html?=<millis>".
			url = originalUrl + "&=" + tempStr;
		}else {
			url = originalUrl + "?=" + tempStr;
		}
		title = intent.getStringExtra("title");
	}

	private void initTitleView() {
		titleView = (TitleView) findViewById(R.id.alreadytitle);
		titleView.setTitle(title);
		titleView.setLeftImageButton(R.drawable.back);
		titleView.setTitleColor(this.getResources().getColor(R.color.white));
		titleView.setBackgroundColor(this.getResources().getColor(R.color.global_top_title_color));
		titleView.setTitleClickListener(new TitleView.OnTitleClickListener() {

			@Override
			public void onLeftButtonClick() {
				// Reuses the hardware back handling, so the button steps back through web history
				// before leaving.
				onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
		});
	}

	private void initWebView() {
		container = (LinearLayout) findViewById(R.id.other_container);
		progressBar = (SaundProgressBar) findViewById(R.id.progress_bar_horizontal);
		
		refreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		refreshWebView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置下拉刷新
		// The start mode is set and then pulling is disabled, so pull-to-refresh stays off here.
		refreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);//禁用刷新
		webView = refreshWebView.getRefreshableView();
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The static currentUrl is kept in step with every page this screen loads directly.
		PullToRefreshWebView.currentUrl = url;
		// Cookies are written before loadUrl so the first request carries them.
		applyCookiesFor(url);
		
		webSettings.setSupportZoom(true);// 设置支持缩放
        webSettings.setBuiltInZoomControls(true);// 启用内置缩放装置
        webSettings.setLoadWithOverviewMode(true);// 适应屏幕:为较大容量网页适应屏幕 
        webSettings.setUseWideViewPort(true);// 适应屏幕:使页面支持缩放 
        
        webView.loadUrl(url);
        Log.e("info", url);
        webView.setWebViewClient(new UrlWebViewClient());

        webView.setWebChromeClient(new ProgressChromeClient());
        // Stays hidden until onPageFinished reports a load without errors.
        webView.setVisibility(View.INVISIBLE);
	}

	public final class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        	//空白页不显示进度
        	if(Tool.isBlank(view.getUrl())
        			|| "about:blank".equals(view.getUrl())){
        		LogUtil.log("url =" + view.getUrl());
        		return;
        	}
        	LogUtil.log(view.getUrl() + newProgress);
            //设置进度
        	if(progressBar.getVisibility() != View.VISIBLE){
        		progressBar.setVisibility(View.VISIBLE);
        	}
            progressBar.setAnimProgress2(newProgress);
        }
    }
	
	public final class UrlWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				// If decoding throws, the raw URL is used unchanged.
				url = decodeUrlParams(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(url.contains(UNLOGIN_URL)){
				Intent intent = new Intent();
				intent.setClass(WebViewActivityThree.this, LoginActivity.class);
				intent.putExtra("fromWebView", true);
				startActivityForResult(intent, loginRequestCode);
			}else if(url.contains(SHARE_HOST)){
				resetShareController();
				ShareInfo shareInfo = new ShareInfo();
				parseShareInfo(shareInfo, url);
				showShareDialog(shareInfo, SHARE_TYPE_WEB);
			}else if(url.contains(FINANCE_LIST_URL)){//判断是否跳转至理财列表页
				Intent startIntent = new Intent(WebViewActivityThree.this,
						MainActivity.class);
				startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startIntent.putExtra(G_CONF.TO_FRAGMENT_KEY, 1);
				startActivity(startIntent);
			}else if(url.contains(RED_LIST_URL)){//判断是否跳转至我的红包列表
				Intent intent = new Intent();
				intent.setClass(WebViewActivityThree.this, VouchersListActivity.class);
				startActivity(intent);
			}else {
				applyCookiesFor(url);
				//保存新的Url
				PullToRefreshWebView.currentUrl = url;
				view.loadUrl(url);
			}
			// Returning true for every URL means the WebView never navigates on its own; only the
			// last branch loads a page.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LogUtil.log("onPageFinished");
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// onPageFinished still fires after onReceivedError, which sets this flag.
			if (PullToRefreshWebView.loadFailed) {
				refreshWebView.setVisibility(View.GONE);
				
				STATUS statusOb = STATUS.STATUS_NO_NETWORK;
				if (AppUtil.isNetworkConnected(WebViewActivityThree.this)) {
					statusOb = STATUS.STATUS_ERR_NETWORK;
				}
				setViewVisibility(container, statusOb);
				// The blank page's own onPageFinished may arrive while loadFailed is still true;
				// this flag stops about:blank from being loaded again in a loop.
				if(!blankLoaded){
					webView.loadUrl("about:blank");
					blankLoaded = true;
				}
			} else {
				// Cleared on success so a later failure can blank the page again.
				blankLoaded = false;
				refreshWebView.setVisibility(View.VISIBLE);
				webView.setVisibility(View.VISIBLE);
				if(refreshWebView.isRefreshing()){
					refreshWebView.onRefreshComplete();
				}
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			LogUtil.log("onReceivedError" + errorCode + description + failingUrl);
			// With no connection the no-network view is shown; with a connection, the server-error
			// view.
			STATUS statusOb = STATUS.STATUS_NO_NETWORK;
			if (AppUtil.isNetworkConnected(WebViewActivityThree.this)) {
				statusOb = STATUS.STATUS_ERR_NETWORK;
			}
			setViewVisibility(container, statusOb);
			if(refreshWebView.isRefreshing()){
				refreshWebView.onRefreshComplete();
			}
			/**设置标记为页面加载失败，在 onPageFinished中进行处理always执行的业务**/
			PullToRefreshWebView.loadFailed = true;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Tool.resetPullRefreshView(refreshWebView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the WebView's processing along with the activity and resumes it in onResume.
		webView.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}
	
	//解析Url中的中文，不直接使用Url
	private String decodeUrlParams(String url) throws Exception {
		// Keeps the part before the first '?', adds the fixed pair abc=123, then appends each
		// key=value again. Text after a second '?' is dropped. For example, "p?t=a%20b" becomes
		// "p?abc=123&t=" followed by escapeDecodedValue("a b").
		String[] message = url.split("\\?");
		url = message[0] + "?abc=123";
		if (message.length != 1) {
			String[] segments = message[1].split("&");
			System.out.println(segments);
			for (int i = 0; i < segments.length; i++) {
				// 解析键值对
				String parameter = segments[i];
				if (parameter != null && !"".equals(parameter)) {
					// A non-empty segment without '=' gives -1 here, and substring then throws, so
					// the caller falls back to the raw URL.
					int equalIndex = parameter.indexOf("=");

					System.out.println(equalIndex);
					String key = parameter.substring(0, equalIndex);
					String value = parameter.substring(equalIndex + 1, parameter.length());
					System.out.println(key);
					System.out.println(value);
					// Values containing '+' are kept raw, since URLDecoder would turn '+' into a
					// space.
					if (value.contains("+")) {
						url = url + "&" + key + "=" + value;
					} else {
						url = url + "&" + key + "=" + UrlHelper.escapeDecodedValue(URLDecoder.decode(value, "UTF-8"));
					}
				}
			}
		}
		return url;
	}
	
	/**
	 * webview的加载之前应当进行cookie同步操作
	 */
	private void applyCookiesFor(String url) {
		syncCookies(url);
	}
	
	public void syncCookies(String url) {		
		// createInstance must come before the getInstance().sync() call below.
		CookieSyncManager.createInstance(TorlaRioApplication.instance);		
		CookieManager cookieManager = CookieManager.getInstance();// 获取当前cookie管理器		
		String oldCookie = cookieManager.getCookie(url);
		LogUtil.log("oldCookie" + (oldCookie != null));
		// 已有会话时写入登录cookie，否则清除全部cookie
		if (!Tool.isBlank(TorlaRioApplication.instance.getSessionId())) {
			// For hosts outside the cookie domain nothing is written or removed, and existing
			// cookies stay.
			if (!isCookieDomainUrl(url)) {
				return;
			}
			String cookieValue = "JSESSIONID=" + TorlaRioApplication.instance.getSessionId();
			String uidValue = "UID=" + TorlaRioApplication.instance.getPref("uid");
			String versionValue = "VERSION=" + TorlaRioApplication.instance.getAppVersionName();
			// The username is URL-encoded so spaces or ';' cannot break the cookie string.
			String usernameValue = "USERNAME=" + URLEncoder.encode(TorlaRioApplication.instance.getPref("username"));
			// Removes cookies that have no expiry, so old session values are replaced. The four
			// cookies set next also have no expiry.
			cookieManager.removeSessionCookie();// 移除当前的cookie的信息
			// The Domain attribute with a leading dot sends each cookie to the whole domain and
			// its subdomains.
			cookieManager.setCookie(url, cookieValue + ";Domain=.lending.example;Path=/");
			cookieManager.setCookie(url, uidValue + ";Domain=.lending.example;Path=/");
			cookieManager.setCookie(url, versionValue + ";Domain=.lending.example;Path=/");
			cookieManager.setCookie(url, usernameValue + ";Domain=.lending.example;Path=/");
			CookieSyncManager.getInstance().sync();
			String newCookie = cookieManager.getCookie(url);
			LogUtil.log("替换后cookie" + (newCookie != null));
		} else {
			// With no session every cookie is removed, so web pages see the user as logged out
			// too.
			cookieManager.removeAllCookie();
			LogUtil.log("cookie相同");
		}
	}

	private boolean isCookieDomainUrl(String url) {
		if (url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase();
		// Case-insensitive, matching the bare domain or any subdomain. A host that merely ends in
		// the same letters without the dot is rejected.
		return host.equals("lending.example") || host.endsWith(".lending.example");
	}
	
	// 监听back键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Steps back through web history first, and leaves the screen only when there is no
			// history left.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				// If gesture lock is not set to "0" and the user is logged in, gesture
				// verification comes next; otherwise the main screen. Either way this screen
				// finishes.
				if (!TorlaRioApplication.instance.isPrefMatching("gesture", "0")
						&& TorlaRioApplication.instance.isLoggedIn()) {
					startActivity(new Intent(WebViewActivityThree.this, GestureVerifyActivity.class));
					finish();
				} else {
					Intent intent = new Intent(WebViewActivityThree.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, msg);
		}
		return result;
	}

	@Override
	protected void reload() {
		// Resets the status view. Unless a pull refresh is running, it reloads the first
		// timestamped url after 100 ms, not the page navigated to since.
		setViewVisibility(container, STATUS.STATUS_OK);
		if (!refreshWebView.isRefreshing()) {
			blankLoaded = false;
			refreshWebView.setVisibility(View.VISIBLE);
			// The WebView stays hidden until onPageFinished shows it.
			webView.setVisibility(View.INVISIBLE);
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					webView.loadUrl(url);
				}
			}, 100);
		}
	}
	
	public final static int SHARE_TYPE_WEB = 2;
	private Handler handler = new Handler();
	private boolean blankLoaded = false;
	/***
	 * 显示分享弹窗
	 */
	private void showShareDialog(ShareInfo shareInfo, int type) {
		// The share content is set before the board that displays it is created.
		ShareSetting.getInstance().setShareContent(this, shareInfo, type);
		CustomShareBoard popupWindow = new CustomShareBoard(this, null, type);
		popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	// 重置分享控制器
	private void resetShareController() {

		// Platforms are registered again each time a share URL is intercepted.
		ShareSetting.getInstance().addWXPlatform(this);
		ShareSetting.getInstance().addQQQZonePlatform(this);
		ShareSetting.getInstance().addSinaSSO();
		ShareSetting.getInstance().addSMS();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Single-sign-on results are forwarded for any request code, before the login check.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		if (requestCode == loginRequestCode) {
			switch (resultCode) {
			case FIRST_REQUEST_CODE:
				if (data != null) {
					String oldUrl = webView.getUrl();
					// For pages in the cookie domain whose URL has no JSESSIONID, the session id
					// is also appended as a query parameter.
					if (!oldUrl.contains("JSESSIONID") && isCookieDomainUrl(oldUrl)) {
						LogUtil.log("oldURL 不包含 SESSIONID");
						oldUrl = UrlHelper.concatParam(oldUrl, "JSESSIONID" + "=" + TorlaRioApplication.instance.getSessionId());
					}
					LogUtil.log("getUrl");
					applyCookiesFor(oldUrl);
					// 返回后重新加载当前页面
					PullToRefreshWebView.currentUrl = oldUrl;
					webView.loadUrl(oldUrl);
				}
				break;
			default:
				break;
			}
		}
	}

	private void parseShareInfo(ShareInfo shareInfo, String oriURL) {
		// Without a '?', indexOf gives -1, so the whole URL is parsed as parameters.
		String params = oriURL.substring(oriURL.indexOf("?") + 1);
		String posterValue="";
		String uIdValue="";
		String uNameValue="";
		StringTokenizer st = new StringTokenizer(params, "&");
		while (st.hasMoreTokens()) {
			String tempStr = st.nextToken();
			if (Tool.isBlank(tempStr)) {
				continue;
			}
			// Checks use contains and run in order, so a token such as "subtitle=x" is read as the
			// title. Single-argument URLDecoder.decode uses the platform default charset.
			if (tempStr.contains("title=")) {
				shareInfo.setTitle(URLDecoder.decode(tempStr.replace("title=", "").trim()));
			} else if (tempStr.contains("content=")) {
				shareInfo.setDesc(URLDecoder.decode(tempStr.replace("content=", "").trim()));
				shareInfo.setSummary(URLDecoder.decode(tempStr.replace("content=", "").trim()));
			} else if (tempStr.contains("shareUrl=")) {
				// The link, user id and user name values are used raw, without URL decoding.
				posterValue = tempStr.replace("shareUrl=", "").trim();
			} else if (tempStr.contains("uId=")) {
				uIdValue = tempStr.replace("uId=", "").trim();
			} else if (tempStr.contains("uName=")) {
				uNameValue = tempStr.replace("uName=", "").trim();
			}
		}
		// Missing values stay empty, e.g. "shareUrl=p1&uId=7" gives
		// ".../activity/p1?uId=7&uName=".
		shareInfo.setUrl("http://m2.lending.example/activity/" + posterValue + "?uId=" + uIdValue + "&uName=" + uNameValue);
	}
}
