/*
 * Hosts one web page in a pull-to-refresh WebView and routes the links it follows. The page URL
 * and title come from the launching Intent, and session cookies are copied into the WebView before
 * each load. PageWebViewClient takes over every navigation: marker URLs open the login, share,
 * finance-tab or voucher screens, and any other link loads in place. onPageFinished,
 * onReceivedError and reload share the blankLoaded flag and the static error flag on
 * PullToRefreshWebView to switch between the page and the error view. A login started from a
 * marker link comes back through onActivityResult, which reloads the current page with the new
 * session.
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
import com.torlario.util.LogUtil;
import com.torlario.util.NetUtils;
import com.torlario.util.Tool;
import com.torlario.util.UrlHelper;
import com.torlario.util.share.CustomShareBoard;
import com.torlario.util.share.ShareSetting;
import com.torlario.view.selfaccount.login.LoginActivity;
import com.torlario.view.vouchers.VouchersListActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.StringTokenizer;

public class WebViewActivityTwo extends NetActivity {

    PullToRefreshWebView pullRefreshWebView;

    private SaundProgressBar progressBar;

    private String pageUrl;
    private String pageTitle;
    private LinearLayout otherContainer;

    private Handler handler = new Handler();

    /**
     * True once about:blank has been loaded over a failed page; onPageFinished clears it after a
     * good load and reload() clears it before retrying.
     */
    private boolean blankLoaded = false;

    private TitleView titleView;

    WebView webView;

    /**
     * The URL markers below are matched with contains() against the decoded link in
     * shouldOverrideUrlLoading, and the first match in the order unlogin, share, finance list, red
     * list wins.
     */
    private final String unloginUrl = "http://m.unlogin.com";
    private final String shareUrlMarker = "m.share.com";
    private final String financeListPage = "financelist.html";
    private final String redListPage = "myRedList.html";

    public static final int SHARE_TYPE_WEB = 2;

    /**
     * Request code for the login screen, checked again in onActivityResult to tell a login result
     * apart from other results.
     */
    private int loginRequestCode = 0;

    public static final int RESULT_CODE_RELOAD = 1;   //登录成功后刷新

    private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // parseIntent must run first, because initWebView loads pageUrl and initTitleView shows
        // pageTitle.
        parseIntent();
        initWebView();
        initTitleView();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        this.pageUrl = intent.getStringExtra("url");
        this.pageTitle = intent.getStringExtra("title");
    }

    private void initTitleView() {
        titleView = (TitleView) findViewById(R.id.alreadytitle);
        titleView.setTitle(pageTitle);
        titleView.setLeftImageButton(R.drawable.back);
        titleView.setTitleColor(getResources().getColor(R.color.white));
        titleView.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
        titleView.setOnReturnListener(new WebViewActivityTwoBackListener(this));
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * The WebView stays INVISIBLE until onPageFinished sees a load with no error, so a half-drawn
     * or failed page is never shown.
     */
    private void initWebView() {
        otherContainer = (LinearLayout) findViewById(R.id.other_container);
        progressBar = (SaundProgressBar) findViewById(R.id.progress_bar_horizontal);
        pullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
        pullRefreshWebView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        webView = pullRefreshWebView.getRefreshableView();
        webView.getSettings().setJavaScriptEnabled(true);
        // PullToRefreshWebView.currentUrl is updated before every load this activity starts, so it
        // always tracks the page most recently requested.
        PullToRefreshWebView.currentUrl = pageUrl;
        // Cookies are written before loadUrl so that the first request already carries the
        // session.
        syncCookiesFor(pageUrl);
        //设置缩放控件
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        //按页面宽度显示
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.loadUrl(pageUrl);
        Log.e("info", pageUrl);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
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

    private void syncCookiesFor(String pageUrl2) {
        syncCookies(pageUrl2);
    }

    /**
     * Compares only hosts, so another path or query on the starting site still counts as the same
     * host, while a null host, as in a relative or opaque URI, never matches.
     */
    private boolean isSameHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equals(Uri.parse(pageUrl).getHost());
    }


    /**
     * 通过WebViewClient监视
     */
    public final class PageWebViewClient extends WebViewClient {

        /**
         * Always returns true, so the WebView never navigates on its own. Links that match no
         * marker are loaded explicitly in the last branch, after the cookie sync.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String rawUrl = url;
            // Matching runs on the decoded URL so that percent-encoded markers still match. The
            // raw URL is kept for loading and for share parsing, which decodes each parameter
            // itself.
            try {
                //解码 url
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //跳转到登录界面
            if (url.contains(unloginUrl)) {
                // Opened for a result so that onActivityResult can reload the page once login
                // succeeds.
                Intent intent = new Intent();
                intent.setClass(WebViewActivityTwo.this, LoginActivity.class);
                intent.putExtra("fromWebView", true);
                startActivityForResult(intent, loginRequestCode);
            }
            //分享
            else if (url.contains(shareUrlMarker)) {
                // Share platforms are registered again before every share, then the query
                // parameters of the raw link fill a new ShareInfo.
                resetShareController();
                ShareInfo shareInfo = new ShareInfo();
                parseShareInfo(shareInfo, rawUrl);
                share(shareInfo, SHARE_TYPE_WEB);
            }
            //理财tab
            else if (url.contains(financeListPage)) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(G_CONF.TO_FRAGMENT_KEY, 1);
                intent.setClass(WebViewActivityTwo.this, MainActivity.class);
                startActivity(intent);
            }
            //可用红包
            else if (url.contains(redListPage)) {
                Intent intent = new Intent();
                intent.setClass(WebViewActivityTwo.this, VouchersListActivity.class);
                startActivity(intent);
            } else {
                // Cookies are only synced for links on the starting host, so the session is not
                // written for other sites.
                if (isSameHost(rawUrl)) {
                    syncCookiesFor(rawUrl);
                }
                PullToRefreshWebView.currentUrl = rawUrl;
                view.loadUrl(rawUrl);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.log("onPageFinished");

            //关闭对话框
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // The error flag is set by onReceivedError. When it is set, the refresh view is hidden
            // and the status view shows either a network-error or a no-network state, depending on
            // connectivity.
            if (PullToRefreshWebView.loadError) {
                pullRefreshWebView.setVisibility(View.GONE);
                STATUS status = NetUtils.isNetworkAvailable(WebViewActivityTwo.this) ? STATUS.STATUS_ERR_NETWORK : STATUS.STATUS_NO_NETWORK;
                setViewVisibility(otherContainer, status);
                // Loading about:blank clears the failed page but raises onPageFinished again.
                // blankLoaded keeps that second callback from loading the blank page once more.
                if (!blankLoaded) {
                    webView.loadUrl("about:blank");
                    blankLoaded = true;
                }
            } else {
                // On a good load, both the wrapper and the WebView are made visible, and any pull
                // refresh still in progress is ended.
                blankLoaded = false;
                pullRefreshWebView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                if (pullRefreshWebView.isRefreshing()) {
                    pullRefreshWebView.onRefreshComplete();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only records the error and swaps in the status view. The page itself is hidden
            // later, when onPageFinished sees the flag.
            LogUtil.log("onReceivedError" + errorCode + description + failingUrl);
            STATUS status = NetUtils.isNetworkAvailable(WebViewActivityTwo.this) ? STATUS.STATUS_ERR_NETWORK : STATUS.STATUS_NO_NETWORK;
            setViewVisibility(otherContainer, status);

            if (pullRefreshWebView.isRefreshing()) {
                pullRefreshWebView.onRefreshComplete();
            }
            PullToRefreshWebView.loadError = true;
        }
    }

    /**
     * 同步一下cookie
     *
     * @param pageUrl2
     */
    public void syncCookies(String pageUrl2) {
        // Called before the first load, for same-host links and after login. It writes the app's
        // session into the WebView cookie store for the given URL.
        String oldCookie;

        CookieManager cookieManager;
        CookieSyncManager.createInstance(TorlaRioApplication.instance);
        cookieManager = CookieManager.getInstance();
        oldCookie = cookieManager.getCookie(pageUrl2);
        LogUtil.log("oldCookie" + oldCookie);
        // With a session ID, JSESSIONID and UID are written as separate cookies, because setCookie
        // takes one cookie per call. The joined form is used only for comparison; for session
        // "abc" and uid "7" it is "JSESSIONID=abc;UID=7". Without a session, every WebView cookie
        // is removed.
        if (!Tool.isBlank(TorlaRioApplication.instance.getSessionId())) {

            String originCookie = "JSESSIONID=" + TorlaRioApplication.instance.getSessionId()
                    + ";" + "UID=" + TorlaRioApplication.instance.getPref("uid");
            String sessionId = "JSESSIONID=" + TorlaRioApplication.instance
                    .getSessionId();
            String uid = "UID=" + TorlaRioApplication.instance
                    .getPref("uid");

            LogUtil.log("newCookie" + originCookie);
            if (!originCookie.equals(oldCookie)) {
                LogUtil.log("cookie不同替换之");
                cookieManager.setCookie(pageUrl2, sessionId);
                cookieManager.setCookie(pageUrl2, uid);
                // Flushes the cookie changes so the WebView's next request sees them.
                CookieSyncManager.getInstance().sync();

                LogUtil.log("替换后cookie" + cookieManager.getCookie(pageUrl2));
            }

        } else {
            //移除cookie
            cookieManager.removeAllCookie();
            LogUtil.log("cookie相同");
        }
    }

    /**
     * 重写返回
     */
    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Back first walks the WebView's history and only leaves the activity when there is no
        // earlier page.
        if (keyCoder == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            //	视图可以回退
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCoder, event);
    }

    /**
     * 刷新
     */
    @Override
    protected void reload() {
        // The status view is reset to OK before retrying. If a pull refresh is already running,
        // nothing else happens, which avoids a second reload.
        setViewVisibility(otherContainer, STATUS.STATUS_OK);
        if (!pullRefreshWebView.isRefreshing()) {
            blankLoaded = false;
            pullRefreshWebView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.INVISIBLE);
            // The WebView is hidden again, as on first load, and the reload is handed to
            // WebViewActivityTwoReloadRunnable after 100 ms.
            handler.postDelayed(new WebViewActivityTwoReloadRunnable(this), 100);
        }
    }

    /**
     * 进度条
     */
    public final class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress for a blank URL or about:blank is ignored, so the blank page loaded after
            // an error does not move the progress bar.
            if (!Tool.isBlank(view.getUrl()) && !"about:blank".equals(view.getUrl())) {
                LogUtil.log(view.getUrl() + newProgress);
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setAnimProgress2(newProgress);
            } else {
                LogUtil.log("url =" + view.getUrl());
            }
        }
    }

    /**
     * 分享
     *
     * @param shareInfo
     * @param type       显示页面类型（详情或者web）
     */
    private void share(ShareInfo shareInfo, int type) {
        // The share content is set on ShareSetting before the board opens, and the board is
        // anchored to the bottom of the window's decor view.
        ShareSetting.getInstance().setShareContent(WebViewActivityTwo.this, shareInfo, type);
        CustomShareBoard shareWindow = new CustomShareBoard(WebViewActivityTwo.this, null,
                type);
        shareWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * 重置分享控制器
     */
    private void resetShareController() {
        ShareSetting.getInstance().addWXPlatform(this);
        ShareSetting.getInstance().addQQQZonePlatform(this);
        ShareSetting.getInstance().addSinaSSO();
        ShareSetting.getInstance().addSMS();
    }

    /**
     * 未登录下，在此进行返回登录成功后的登录同步
     *
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the social service's handler for this request code, if one exists,
        // before the login check below.
        UMSsoHandler ssoHandler = socialService.c()
                .a(requestCode);
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
        //未登录下，在此进行返回登录成功后的登录同步
        if (requestCode == loginRequestCode) {
            // Only RESULT_CODE_RELOAD with non-null data reloads the page. Any other result code
            // leaves the page as it is.
            switch (resultCode) {
                case RESULT_CODE_RELOAD:
                    if (data != null) {
                        String url = webView.getUrl();
                        // If the current URL has no JSESSIONID, the session is appended as a query
                        // parameter. Cookies are then synced for that URL, and it is loaded and
                        // recorded as currentUrl.
                        if (!url.contains("JSESSIONID")) {
                            LogUtil.log("oldURL 不包含 SESSIONID");
                            url = UrlHelper.concatParam(url, "JSESSIONID=" + TorlaRioApplication.instance
                                    .getSessionId());
                        }
                        LogUtil.log("getUrl" + url);
                        syncCookiesFor(url);
                        PullToRefreshWebView.currentUrl = url;
                        webView.loadUrl(url);

                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 分享内容解析
     *
     * @param shareInfo
     * @param url
     */
    private void parseShareInfo(ShareInfo shareInfo, String url) {
        // If there is no "?", indexOf gives -1, so the whole URL is split as parameters.
        String paramStr = url.substring(url.indexOf("?") + 1);
        StringTokenizer st = new StringTokenizer(paramStr, "&");
        String shareUrl = "";
        String uId = "";
        String uName = "";
        // Each "&" token is decoded on its own, so an encoded "&" inside a value stays in one
        // token. Blank tokens are skipped.
        while (st.hasMoreTokens()) {
            String param = st.nextToken();
            try {
                param = URLDecoder.decode(param, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (Tool.isBlank(param)) {
                continue;
            }
            // A token goes to the first key it contains, in the order title, content, shareUrl,
            // uId, uName. replace() then strips every copy of that key text from the token.
            if (param.contains("title=")) {
                shareInfo.setTitle(param.replace("title=", "").trim());
            } else if (param.contains("content=")) {
                shareInfo.setDesc(param.replace("content=", "").trim());
                shareInfo.setSummary(param.replace("content=", "").trim());
            } else if (param.contains("shareUrl=")) {
                shareUrl = param.replace("shareUrl=", "").trim();
            } else if (param.contains("uId=")) {
                uId = param.replace("uId=", "").trim();
            } else if (param.contains("uName=")) {
                uName = param.replace("uName=", "").trim();
            }
        }
        // Builds the share link from the fixed activity base path plus the parsed parts. For
        // example, "?title=Hi&content=Go%20now&shareUrl=abc&uId=7&uName=Li" gives title "Hi",
        // description and summary "Go now", and a URL ending "activity/abc?uId=7&uName=Li". Any
        // missing part stays an empty string, as in "?uId=&uName=".
        String defShareUrl = "http://m2.lending-site.example/activity/" + shareUrl + "?uId=" + uId + "&uName=" + uName;
        shareInfo.setUrl(defShareUrl);
    }

}
