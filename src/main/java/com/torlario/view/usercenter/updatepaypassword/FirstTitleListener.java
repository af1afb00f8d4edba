/*
 * Title-bar back handler for the first screen; its behaviour comes entirely from LeftClickListener
 * bound to this activity.
 */
package com.torlario.view.usercenter.updatepaypassword;

import com.torlario.view.base.LeftClickListener;

/**
 * 标题栏返回：关闭FindPayPasswordFirstActivity
 */
public class FirstTitleListener extends LeftClickListener {
    public FirstTitleListener(FindPayPasswordFirstActivity activity) {
        super(activity);
    }
}
