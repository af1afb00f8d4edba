/*
 * Title-bar back button for ResetPasswordFirstActivity; all of its behaviour comes from
 * LeftClickListener.
 */
package com.torlario.view.usercenter.updatepassword;

import com.torlario.view.base.LeftClickListener;

/**
 * 标题栏返回：关闭ResetPasswordFirstActivity
 */
public class ResetPasswordFirstBackListener extends LeftClickListener {
	public ResetPasswordFirstBackListener(ResetPasswordFirstActivity activity) {
		super(activity);
	}
}
