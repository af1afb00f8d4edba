/*
 * Title-bar back button for RealEmailFirstActivity; all of its behaviour comes from
 * TitleLeftClickListener.
 */
package com.torlario.view.usercenter.realemail;

import com.torlario.view.base.TitleLeftClickListener;

/**
 * 标题栏：返回，关闭RealEmailFirstActivity
 */
public class RealEmailFirstTitleListener extends TitleLeftClickListener {
    public RealEmailFirstTitleListener(RealEmailFirstActivity activity) {
        super(activity);
    }
}
