/*
 * Next-button click: posts the phone number from the launching intent and the typed code to
 * checkUrl, and either checkResponse or errorListener5 receives the outcome.
 */
package com.torlario.view.usercenter.realemail;

import android.view.View;

import com.torlario.lib.http.HttpParams;

/**
 * 下一步：核对手机号和验证码
 */
public class RealEmailFirstNextListener implements View.OnClickListener {
    private RealEmailFirstActivity activity;

    public RealEmailFirstNextListener(RealEmailFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HttpParams params = new HttpParams();
        // getStringExtra gives null when the intent has no phone extra; the code is sent exactly
        // as typed, with no length check here.
        params.add("phone", activity.getIntent().getStringExtra("phone"));
        params.add("code", activity.codeInput.getText().toString());
        activity.postSignedWithError(activity.checkUrl, params, activity.checkResponse, activity.errorListener5);
    }
}
