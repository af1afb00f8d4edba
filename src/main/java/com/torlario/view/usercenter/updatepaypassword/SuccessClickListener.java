/*
 * Confirm button on the success screen; its closing behaviour comes wholly from LeftClickListener
 * bound to FindPayPasswrodThirdActivity.
 */
package com.torlario.view.usercenter.updatepaypassword;

import com.torlario.view.base.LeftClickListener;

/**
 * 点击“确定”：重设完成，关闭成功页面
 */
public class SuccessClickListener extends LeftClickListener {
    public SuccessClickListener(FindPayPasswrodThirdActivity activity) {
        super(activity);
    }
}
