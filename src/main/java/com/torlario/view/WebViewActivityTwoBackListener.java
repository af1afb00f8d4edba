/*
 * Title back button for WebViewActivityTwo: it calls goBack while web history exists and otherwise
 * finishes, without going through onKeyDown.
 */
package com.torlario.view;

import android.view.View;

/**
 * WebViewActivityTwo 标题栏返回：网页能后退时后退，否则关闭页面
 */
public class WebViewActivityTwoBackListener implements View.OnClickListener {
    private WebViewActivityTwo activity;

    public WebViewActivityTwoBackListener(WebViewActivityTwo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
