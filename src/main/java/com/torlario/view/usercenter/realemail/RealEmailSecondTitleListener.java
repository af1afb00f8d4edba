/*
 * Title-bar back button for RealEmailSecondActivity; all of its behaviour comes from
 * TitleLeftClickListener.
 */
package com.torlario.view.usercenter.realemail;

import com.torlario.view.base.TitleLeftClickListener;

/**
 * 标题栏：返回，关闭RealEmailSecondActivity
 */
public class RealEmailSecondTitleListener extends TitleLeftClickListener {
    public RealEmailSecondTitleListener(RealEmailSecondActivity activity) {
        super(activity);
    }
}
