/*
 * Title-bar back handler for the second screen; its behaviour comes wholly from LeftClickListener
 * bound to this activity.
 */
package com.torlario.view.usercenter.updatepaypassword;

import com.torlario.view.base.LeftClickListener;

/**
 * 标题栏返回：关闭FindPayPasswordSecondActivity
 */
public class SecondTitleListener extends LeftClickListener {
    public SecondTitleListener(FindPayPasswordSecondActivity activity) {
        super(activity);
    }
}
