package com.torlario.view.usercenter.updatepaypassword;

import android.view.View;

/**
 * 标题栏返回：关闭FindPayPasswordFirstActivity
 */
public class FirstTitleListener implements View.OnClickListener {
    private FindPayPasswordFirstActivity activity;

    public FirstTitleListener(FindPayPasswordFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
