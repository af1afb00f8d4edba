/*
 * Resend click on RealEmailThirdActivity: posts the email extra, which
 * RealEmailSecondResponseListener put in the launching intent, to sendEmailUrl. No error listener
 * is passed.
 */
package com.torlario.view.usercenter.realemail;

import android.view.View;

import com.torlario.lib.http.HttpParams;

/**
 * 重新发送验证邮件
 */
public class RealEmailThirdNextListener implements View.OnClickListener {
    private RealEmailThirdActivity activity;

    public RealEmailThirdNextListener(RealEmailThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HttpParams params = new HttpParams();
        params.add("email", activity.getIntent().getStringExtra("email"));
        activity.postSigned(activity.sendEmailUrl, params, activity.responseListener);
    }
}
