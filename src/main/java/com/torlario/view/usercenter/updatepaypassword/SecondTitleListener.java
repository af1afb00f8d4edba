package com.torlario.view.usercenter.updatepaypassword;

import android.view.View;

/**
 * 标题栏返回：关闭FindPayPasswordSecondActivity
 */
public class SecondTitleListener implements View.OnClickListener {
    private FindPayPasswordSecondActivity activity;

    public SecondTitleListener(FindPayPasswordSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
