/*
 * Network-error listener for RealEmailFirstActivity; all of its behaviour comes from
 * VolleyErrorListener.
 */
package com.torlario.view.usercenter.realemail;

import com.torlario.view.base.VolleyErrorListener;

/**
 * 网络错误提示
 */
public class RealEmailFirstErrorListener extends VolleyErrorListener {
    public RealEmailFirstErrorListener(RealEmailFirstActivity activity) {
        super(activity);
    }
}
