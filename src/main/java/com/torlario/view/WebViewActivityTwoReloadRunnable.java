/*
 * Puts the activity's pull-to-refresh view into its refreshing state. It reads the field when run,
 * so it must run on the UI thread after the view exists.
 */
package com.torlario.view;

/**
 * WebViewActivityTwo 加载失败后重试：下拉刷新重新打开当前页
 */
public class WebViewActivityTwoReloadRunnable implements Runnable {
    private WebViewActivityTwo activity;

    public WebViewActivityTwoReloadRunnable(WebViewActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pullRefreshWebView.setRefreshing(true);
    }
}
