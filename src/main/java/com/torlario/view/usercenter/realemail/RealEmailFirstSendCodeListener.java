/*
 * Send-code click: posts only the intent's phone number to sendCodeUrl, with sendCodeResponse for
 * replies and errorListener5, shared with the next button, for failures.
 */
package com.torlario.view.usercenter.realemail;

import android.view.View;

import com.torlario.lib.http.HttpParams;

/**
 * 发送验证码：发往页面收到的手机号
 */
public class RealEmailFirstSendCodeListener implements View.OnClickListener {
    private RealEmailFirstActivity activity;

    public RealEmailFirstSendCodeListener(RealEmailFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HttpParams params = new HttpParams();
        // This click does not disable the button, so every click sends another request.
        params.add("phone", activity.getIntent().getStringExtra("phone"));
        activity.postSignedWithError(activity.sendCodeUrl, params, activity.sendCodeResponse, activity.errorListener5);
    }
}
