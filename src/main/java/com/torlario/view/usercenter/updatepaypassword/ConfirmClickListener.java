/*
 * Handles the confirm button on the second find-pay-password screen. It reads both password fields
 * from the activity and stops with a toast if they differ. Otherwise it posts both values through
 * the activity's signed request, and the reply goes to its resetResponseListener.
 */
package com.torlario.view.usercenter.updatepaypassword;

import android.view.View;

import com.torlario.lib.http.HttpParams;
import com.torlario.util.WzdDialog;

/**
 * 确认：两次输入一致时提交新交易密码
 */
public class ConfirmClickListener implements View.OnClickListener {
    private FindPayPasswordSecondActivity activity;

    public ConfirmClickListener(FindPayPasswordSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String password = activity.newPasswordInput.getText().toString();
        String confirm = activity.confirmPasswordInput.getText().toString();
        // The comparison is exact and case-sensitive, so two empty fields count as equal and pass.
        if (!password.equals(confirm)) {
            WzdDialog.showToast("两次输入的密码不一致");
            return;
        }
        HttpParams params = new HttpParams();
        params.add("payPassword", password);
        params.add("confirmPayPassword", confirm);
        activity.postSigned(activity.resetPasswordUrl, params, activity.resetResponseListener);
    }
}
