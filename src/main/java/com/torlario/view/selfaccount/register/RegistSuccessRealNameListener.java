/*
 * Opens CertificationsActivity and finishes this screen, so going back from certification skips
 * the registration success page.
 */
package com.torlario.view.selfaccount.register;

import android.content.Intent;
import android.view.View;

import com.torlario.view.selfaccount.login.CertificationsActivity;

/**
 * 去认证：进入实名认证
 */
public class RegistSuccessRealNameListener implements View.OnClickListener {
    private RegistSuccessActivity activity;

    public RegistSuccessRealNameListener(RegistSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CertificationsActivity.class));
        activity.finish();
    }
}
