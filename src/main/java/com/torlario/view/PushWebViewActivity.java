/*
 * Shows a web page whose address and title come from Intent extras, inside a pull-to-refresh
 * WebView with a title bar, a progress bar and an error container. onCreate builds a timestamped
 * address, writes login cookies for it and starts loading while the WebView stays invisible until
 * a load finishes without error. Every link click passes through PushWebViewClient, which
 * re-encodes query values and then opens login, a share board, the main screen or the vouchers
 * list, or loads the page in place with fresh cookies. Load state is shared through the static
 * loadError and currentUrl fields of PullToRefreshWebView and the loadFailed flag. After login
 * returns result code 1, the current page is loaded again with session cookies.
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
import com.torlario.view.selfaccount.login.LoginActivity;
import com.torlario.view.vouchers.VouchersListActivity;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.StringTokenizer;

public class PushWebViewActivity extends NetActivity {

	WebView webView;
	/**
	 * The address actually loaded: originalUrl plus an extra empty-named parameter holding the
	 * current time in milliseconds.
	 */
	private String urlWithTimestamp;
	private String originalUrl;
	private SaundProgressBar progressBar;
	public static final int MODE_DEFAULT = 1;
	public static final int MODE_SHARE = 2;
	/**
	 * Used only in onActivityResult, to pass results of share-platform SSO authorization back to
	 * the matching handler.
	 */
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share"); // 分享组件
	private LinearLayout otherContainer;
	private String title;

	// webView 标题栏
	TitleView titleView;
	
	PullToRefreshWebView pullRefreshWebView;
	/** 
	                用户未登录的url 
	 */
	private final String UNLOGIN_URL = "http://m.unlogin.com";

	/**
	 * Posts the delayed WebView reload from reload() on the main thread.
	 */
	private Handler handler = new Handler();
	/**
	 * 是否加载失败
	 */
	private boolean loadFailed = false;
	/**
	 * shareHOST 才显示分享
	 */
	private final String SHARE_HOST = "m.share.com";
	/** 理财列表
	 */
	private final String FINANCE_LIST_SCHEME = "wap2app://app.launch/financelist";
	/**
	 * 红包列表
	 */
	private final String RED_LIST_SCHEME = "wap2app://app.launch/myRedList";
	/**
	 * Request code for LoginActivity; onActivityResult compares incoming results against this same
	 * value.
	 */
	private int loginRequestCode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// Order matters: initWebView reads urlWithTimestamp set by initUrl, and initTitleBar reads
		// title.
		initUrl();
		initWebView();
		initTitleBar();
	}

	private void initUrl() {
		Intent intent = getIntent();
		originalUrl = intent.getStringExtra("url");
		long timestamp = System.currentTimeMillis();
		// The "url" extra is required; a null value throws here. For "page?x=1" the result is
		// "page?x=1&=" followed by the millisecond time, and for "page" it is "page?=" followed by
		// that time.
		if (originalUrl.contains("?")) {
			urlWithTimestamp = originalUrl + "&=" + timestamp;
		} else {
			urlWithTimestamp = originalUrl + "?=" + timestamp;
		}
		title = intent.getStringExtra("title");
	}

	private void initTitleBar() {
		titleView = (TitleView) findViewById(R.id.alreadytitle);
		titleView.setTitle(title);
		titleView.setLeftTextButton("返回");
		titleView.setLeftTextColor(getResources().getColor(R.color.white));
		titleView.setTitleColor(getResources().getColor(R.color.white));
		titleView.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
		titleView.setLeftImageButton(R.drawable.back);
		titleView.setTitleClickListener(new PushWebViewTitleListener(this));
	}

	public void onBack(View view) {
		finish();
	}

	private void initWebView() {
		otherContainer = (LinearLayout) findViewById(R.id.other_container);
		progressBar = (SaundProgressBar) findViewById(R.id.progress_bar_horizontal);

		pullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
		pullRefreshWebView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Pull gestures are turned off, so a refresh only happens through reload().
		pullRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
		webView = pullRefreshWebView.getRefreshableView();
		
		//设置支持js
		webView.getSettings().setJavaScriptEnabled(true);
            
		// Static field shared with PullToRefreshWebView, kept in step with each address this
		// activity loads.
		PullToRefreshWebView.currentUrl = urlWithTimestamp;
		// Cookies are written before loadUrl below so the first request already carries them.
		applyCookies(urlWithTimestamp);
		
		webView.getSettings().setSupportZoom(true);// 设置是否支持缩放(前提是有用beifunctionsetbuildButton(true)这个方法才有效果的)
		webView.getSettings().setBuiltInZoomControls(true);// 设置是否出现缩放工具(就是那个放大缩小加减按钮)
		//设置此属性，可任意比例缩放。
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.loadUrl(urlWithTimestamp);
		Log.e("info", urlWithTimestamp);
		webView.setWebViewClient(new PushWebViewClient());
		webView.setWebChromeClient(new ProgressChromeClient());
		// Stays hidden until onPageFinished sees no load error.
		webView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		//设置下拉刷新文字
		Tool.resetPullRefreshView(pullRefreshWebView);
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
		public void onProgressChanged(WebView view, int newProgress) {//显示类（进度条）
			// Blank addresses, such as the about:blank page loaded after a failure, only log and
			// leave the progress bar unchanged.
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

	
	/**
	 * Rebuilds the address as its part before the first '?', then a fixed first parameter abc=123,
	 * then each non-empty key=value pair. Values containing '+' are copied as they are; others are
	 * URL-decoded and passed to UrlHelper.escapeDecodedValue. Example: "p?x=a%20b" gives
	 * "p?abc=123&x=" plus the escaped form of "a b". A pair with no '=' makes substring throw, and
	 * the caller then keeps its unmodified address.
	 */
	private String appendParams(String url) throws Exception{
		String[] list = url.split("\\?");
		url = list[0] + "?abc=123";
		if(list.length!=1){
			list = list[1].split("&");
			System.out.println(list);
			for(int i=0;i<list.length;i++){
				String tmp = list[i];
				if(tmp!=null&&!"".equals(tmp)){
					int index = tmp.indexOf("=");
					System.out.println(index);
					String key = tmp.substring(0, index);
					String value = tmp.substring(index+1, tmp.length());
					System.out.println(key);
					System.out.println(value);
					
					if(value.contains("+")){
						url+="&"+key+"="+value;
					}else{
						url+="&"+key+"="+UrlHelper.escapeDecodedValue(URLDecoder.decode(value,"UTF-8"));
					}
				}
				
			}
		}
		return url;
	}
	/**
	 * 添加cookie
	 * @param loadUrl
	 */
	private void applyCookies(String loadUrl){
		syncCookies(loadUrl);
	}

	/**
	 * True only when the host, lower-cased, equals the lending domain or ends with it as a
	 * subdomain; a null address or one with no host gives false.
	 */
	private boolean isCookieDomain(String url) {
		if (url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		return host.equals("lending.example") || host.endsWith(".lending.example");
	}

	/**
	 * 有会话时把登录信息写入cookie，否则清除全部cookie
	 */
	public void syncCookies(String loadUrl) {
		// The sync manager must exist before CookieSyncManager.getInstance() is called further
		// down.
		CookieSyncManager.createInstance(TorlaRioApplication.instance);
		CookieManager cookieManager = CookieManager.getInstance();
		LogUtil.log("oldCookie");
		// With a session, cookies are written only for the lending domain and left untouched for
		// other hosts; with no session, every cookie is removed whatever the address.
		if (!Tool.isBlank(TorlaRioApplication.instance.getSessionId())) {
			if (!isCookieDomain(loadUrl)) {
				return;
			}
			String sessionCookie = "JSESSIONID=" + TorlaRioApplication.instance.getSessionId();
			String uidCookie = "UID=" + TorlaRioApplication.instance.getPref("uid");
			String versionCookie = "VERSION=" + TorlaRioApplication.instance.getAppVersionName();
			String userNameCookie = "USERNAME=" + URLEncoder.encode(TorlaRioApplication.instance.getPref("username"));
			// Session cookies are cleared before the four values are written again.
			cookieManager.removeSessionCookie();
			// The Domain attribute makes each cookie apply to every subdomain of the lending
			// domain, not only the loaded host.
			cookieManager.setCookie(loadUrl, sessionCookie + ";Domain=.lending.example;Path=/");
			cookieManager.setCookie(loadUrl, uidCookie + ";Domain=.lending.example;Path=/");
			cookieManager.setCookie(loadUrl, versionCookie + ";Domain=.lending.example;Path=/");
			cookieManager.setCookie(loadUrl, userNameCookie + ";Domain=.lending.example;Path=/");
			CookieSyncManager.getInstance().sync();
			cookieManager.getCookie(loadUrl);
			LogUtil.log("替换后cookie");
		} else {
			cookieManager.removeAllCookie();
			LogUtil.log("cookie相同");
		}
	}

	public final class PushWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				// If appendParams throws, url keeps the address the WebView passed in.
				url = appendParams(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Markers are matched anywhere in the address and the first match wins, so one that
			// contains the unlogin address opens login even if it also contains a later marker.
			if (url.contains(UNLOGIN_URL)) {
				Intent intent = new Intent();
				intent.setClass(PushWebViewActivity.this, LoginActivity.class);
				intent.putExtra("fromWebView", true);
				startActivityForResult(intent, loginRequestCode);
			} else if(url.contains(SHARE_HOST)){
				initShareSdk();
				ShareInfo shareInfo = new ShareInfo();
				parseShareInfo(shareInfo,url);
				share(shareInfo,MODE_SHARE);
			}else if(url.contains(FINANCE_LIST_SCHEME)){
				Intent i = new Intent(PushWebViewActivity.this, MainActivity.class);  
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra(G_CONF.TO_FRAGMENT_KEY,1); 
				startActivity(i);
				
			}else if(url.contains(RED_LIST_SCHEME)){
				Intent intent = new Intent();
				intent.setClass(PushWebViewActivity.this, VouchersListActivity.class);
				startActivity(intent);
			} else {
				applyCookies(url);
				// The error flag is cleared before the new load so onPageFinished judges only this
				// page.
				PullToRefreshWebView.loadError = false;
				PullToRefreshWebView.currentUrl = url;
				view.loadUrl(url);
			}
			// Always returns true, so the WebView never follows a link on its own; only the last
			// branch loads a page.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LogUtil.log("onPageFinished");
			if(progressDialog!=null)
				progressDialog.dismiss();
			// onReceivedError sets loadError before this callback runs for the failed page.
			if (PullToRefreshWebView.loadError) {
				pullRefreshWebView.setVisibility(View.GONE);
				// An available network shows STATUS_ERR_NETWORK, no network shows
				// STATUS_NO_NETWORK.
				STATUS netStatus = AppUtil.isNetworkAvailable(PushWebViewActivity.this)?STATUS.STATUS_ERR_NETWORK:STATUS.STATUS_NO_NETWORK;
				setViewVisibility(otherContainer, netStatus);
				// Loading about:blank triggers this callback again while loadError is still true;
				// loadFailed stops a second blank load from starting.
				if (!loadFailed){//只加载一次failed
					// 加载空白页
					webView.loadUrl("about:blank");
					loadFailed = true;
				}
			} else {
				// A successful page clears loadFailed, so a later failure can load the blank page
				// once more.
				loadFailed = false;
				pullRefreshWebView.setVisibility(View.VISIBLE);
				webView.setVisibility(View.VISIBLE);
				if(pullRefreshWebView.isRefreshing())
				pullRefreshWebView.onRefreshComplete();
			}

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			LogUtil.log("onReceivedError"+errorCode+description+failingUrl);
			STATUS netStatus = AppUtil.isNetworkAvailable(PushWebViewActivity.this)?STATUS.STATUS_ERR_NETWORK:STATUS.STATUS_NO_NETWORK;
			setViewVisibility(otherContainer, netStatus);
			if(pullRefreshWebView.isRefreshing())
			pullRefreshWebView.onRefreshComplete();
			PullToRefreshWebView.loadError = true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history when there is any, and from then on a close button
		// lets the user leave at once.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			titleView.closeButton.setVisibility(View.VISIBLE);
			titleView.closeButton.setText("关闭");
			titleView.closeButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					finish();					
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
    @Override
    protected void reload() {
    			// Hides the error view; the reload runs only when no pull refresh is in progress,
    			// clearing both failure flags and hiding the WebView until onPageFinished shows it
    			// again.
    			setViewVisibility(otherContainer,STATUS.STATUS_OK);
    			if(!pullRefreshWebView.isRefreshing()){
    				loadFailed = false;
    				PullToRefreshWebView.loadError = false;
    				pullRefreshWebView.setVisibility(View.VISIBLE);
    				webView.setVisibility(View.INVISIBLE);
    				// The WebView reload is delayed by 100 ms on the main thread.
    				handler.postDelayed(new Runnable() {
    					@Override
    					public void run() {
    						webView.reload();
    					}
    				}, 100);
    			}
    }
	/**
	 * 直接分享
	 */
	private void share(ShareInfo shareInfo,int mode) {
		// Share content is set before the board is created, and the board then appears at the
		// bottom of the window.
		ShareSetting.getInstance().setShareContent(PushWebViewActivity.this, shareInfo, mode);
		CustomShareBoard menuWindow = new CustomShareBoard(PushWebViewActivity.this, null, mode);
		menuWindow.showAtLocation(PushWebViewActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	
	private void initShareSdk() {
		// Runs for every share link, before the ShareInfo is built and shown.
		ShareSetting.getInstance().addWXPlatform(this);// 第一次初始化配置
		ShareSetting.getInstance().addQQQZonePlatform(this);
		ShareSetting.getInstance().addSinaSSO();
		ShareSetting.getInstance().addSMS();
	}
	
	   @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		   super.onActivityResult(requestCode, resultCode, data);
		   /**使用SSO授权必须添加如下代码 */
			UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
			// Result code 1 with data loads the current page again. For a lending-domain address
			// without JSESSIONID, the session ID is added as a parameter and cookies are written
			// before the load.
			if(requestCode==loginRequestCode){
				switch (resultCode) {
				case 1:
					if(data!=null){
						String loadUrl = webView.getUrl();
						if(!loadUrl.contains("JSESSIONID") && isCookieDomain(loadUrl))
						{
							LogUtil.log("oldURL 不包含 SESSIONID");
							loadUrl = UrlHelper.concatParam(loadUrl, "JSESSIONID="+TorlaRioApplication.instance.getSessionId());
						}
						LogUtil.log("getUrl");
						applyCookies(loadUrl);
						PullToRefreshWebView.currentUrl = loadUrl;
						webView.loadUrl(loadUrl);
					}
					break;

				default:
					break;
				}
				
			}
		}
	    
	/**
	 * Splits everything after the first '?' on '&'; with no '?', indexOf gives -1 and the whole
	 * address is split. Keys are matched with contains, so "subtitle=x" also sets the title. Title
	 * and content are URL-decoded, while shareUrl, uId and uName are used as they are and stay
	 * empty when missing. Example: "?title=Hi&shareUrl=p1&uId=7" gives the title "Hi" and the link
	 * ending "activity/p1?uId=7&uName=".
	 */
	private void parseShareInfo(ShareInfo shareInfo, String url) {
			int starIndex = url.indexOf("?")+1;
			String subUrl = url.substring(starIndex);
			StringTokenizer st = new StringTokenizer(subUrl, "&");
			String token;
			String shareUrlPat = "";
			String uId = "";
			String uName = "";
			while (st.hasMoreTokens()) {
				token = st.nextToken();
				if(!Tool.isBlank(token)){
					if(token.contains("title=")){
						shareInfo.setTitle(URLDecoder.decode(token.replace("title=","").trim()));
					}else if(token.contains("content=")){
						shareInfo.setDesc(URLDecoder.decode(token.replace("content=","").trim()));
						shareInfo.setSummary(URLDecoder.decode(token.replace("content=","").trim()));
					}else if(token.contains("shareUrl=")){
						shareUrlPat = token.replace("shareUrl=","").trim();
					}else if(token.contains("uId=")){
						uId = token.replace("uId=","").trim();
					}else if(token.contains("uName=")){
						uName = token.replace("uName=","").trim();
					}
				}
			}
			shareInfo.setUrl("http://m2.lending.example/activity/"+shareUrlPat+"?uId="+uId+"&uName="+uName);
		}

}
