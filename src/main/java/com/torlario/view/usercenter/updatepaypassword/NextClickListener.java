/*
 * Handles the next button on the first screen. It posts the saved phone preference and the typed
 * verification code to checkPhoneUrl; replies go to checkPhoneResponseListener and failures to
 * errorListener.
 */
package com.torlario.view.usercenter.updatepaypassword;

import android.view.View;

import com.torlario.application.TorlaRioApplication;
import com.torlario.lib.http.HttpParams;

/**
 * 下一步：核对手机号和验证码
 */
public class NextClickListener implements View.OnClickListener {
    private FindPayPasswordFirstActivity activity;

    public NextClickListener(FindPayPasswordFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HttpParams params = new HttpParams();
        // The phone comes from saved preferences, not from any field on this screen.
        params.add("phone", TorlaRioApplication.instance.getPref("phone"));
        params.add("code", activity.verificationInput.getText().toString());
        activity.postSignedWithError(activity.checkPhoneUrl, params, activity.checkPhoneResponseListener, activity.errorListener);
    }
}
