package com.torlario.view.usercenter.updatepaypassword;

import android.view.View;

/**
 * 标题栏返回：关闭FindPayPasswrodThirdActivity
 */
public class ThirdTitleListener implements View.OnClickListener {
    private FindPayPasswrodThirdActivity activity;

    public ThirdTitleListener(FindPayPasswrodThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
