/*
 * Title-bar left button for RegistSuccessActivity; every click behaviour comes from
 * TitleLeftClickListener, which is given the activity.
 */
package com.torlario.view.selfaccount.register;

import com.torlario.view.base.TitleLeftClickListener;

/**
 * 标题栏“取消”：关闭注册成功页面
 */
public class RegistSuccessTitleListener extends TitleLeftClickListener {
    public RegistSuccessTitleListener(RegistSuccessActivity activity) {
        super(activity);
    }
}
