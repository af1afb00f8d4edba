/*
 * Error listener for the success screen; all handling comes from VolleyErrorListener bound to this
 * activity.
 */
package com.torlario.view.usercenter.updatepaypassword;

import com.torlario.view.base.VolleyErrorListener;

/**
 * 请求失败：网络错误提示
 */
public class ThirdErrorListener extends VolleyErrorListener {
    public ThirdErrorListener(FindPayPasswrodThirdActivity activity) {
        super(activity);
    }
}
