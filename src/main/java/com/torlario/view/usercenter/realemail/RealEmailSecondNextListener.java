/*
 * Next-button click on RealEmailSecondActivity: posts the typed email to sendEmailUrl through
 * postSigned. No error listener is passed, and responseListener handles only the replies.
 */
package com.torlario.view.usercenter.realemail;

import android.view.View;

import com.torlario.lib.http.HttpParams;

/**
 * 下一步：向填写的邮箱发送验证邮件
 */
public class RealEmailSecondNextListener implements View.OnClickListener {
    private RealEmailSecondActivity activity;

    public RealEmailSecondNextListener(RealEmailSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HttpParams params = new HttpParams();
        params.add("email", activity.emailInput.getText().toString());
        activity.postSigned(activity.sendEmailUrl, params, activity.responseListener);
    }
}
