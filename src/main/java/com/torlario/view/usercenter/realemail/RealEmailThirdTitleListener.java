/*
 * Title-bar back button for RealEmailThirdActivity; all of its behaviour comes from
 * TitleLeftClickListener.
 */
package com.torlario.view.usercenter.realemail;

import com.torlario.view.base.TitleLeftClickListener;

/**
 * 标题栏：返回，关闭RealEmailThirdActivity
 */
public class RealEmailThirdTitleListener extends TitleLeftClickListener {
    public RealEmailThirdTitleListener(RealEmailThirdActivity activity) {
        super(activity);
    }
}
