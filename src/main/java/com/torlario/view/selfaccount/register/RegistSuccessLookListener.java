/*
 * Returns to MainActivity with CLEAR_TOP, which closes any screens stacked above an existing
 * MainActivity, and finishes this screen too so it is not left behind.
 */
package com.torlario.view.selfaccount.register;

import android.content.Intent;
import android.view.View;

import com.torlario.view.MainActivity;

/**
 * 去浏览：回到首页
 */
public class RegistSuccessLookListener implements View.OnClickListener {
    private RegistSuccessActivity activity;

    public RegistSuccessLookListener(RegistSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
