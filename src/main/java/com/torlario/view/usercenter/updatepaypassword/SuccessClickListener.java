package com.torlario.view.usercenter.updatepaypassword;

import android.view.View;

/**
 * 点击“确定”：重设完成，关闭成功页面
 */
public class SuccessClickListener implements View.OnClickListener {
    private FindPayPasswrodThirdActivity activity;

    public SuccessClickListener(FindPayPasswrodThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
