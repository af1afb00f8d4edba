/*
 * Handles the send-code button. It posts only the saved phone preference to verifyCodeUrl; the
 * reply goes to verifyCodeResponseListener and failures to errorListener. The countdown starts
 * only after a successful reply.
 */
package com.torlario.view.usercenter.updatepaypassword;

import android.view.View;

import com.torlario.application.TorlaRioApplication;
import com.torlario.lib.http.HttpParams;

/**
 * 发送验证码：发往本地保存的手机号
 */
public class SendCodeClickListener implements View.OnClickListener {
    private FindPayPasswordFirstActivity activity;

    public SendCodeClickListener(FindPayPasswordFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HttpParams params = new HttpParams();
        params.add("phone", TorlaRioApplication.instance.getPref("phone"));
        activity.postSignedWithError(activity.verifyCodeUrl, params, activity.verifyCodeResponseListener, activity.errorListener);
    }
}
