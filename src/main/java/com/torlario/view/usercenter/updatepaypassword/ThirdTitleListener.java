/*
 * Title-bar back handler for the success screen; its behaviour comes wholly from LeftClickListener
 * bound to this activity.
 */
package com.torlario.view.usercenter.updatepaypassword;

import com.torlario.view.base.LeftClickListener;

/**
 * 标题栏返回：关闭FindPayPasswrodThirdActivity
 */
public class ThirdTitleListener extends LeftClickListener {
    public ThirdTitleListener(FindPayPasswrodThirdActivity activity) {
        super(activity);
    }
}
