/*
 * Title-bar back button for ResetPasswordThridActivity; all of its behaviour comes from
 * LeftClickListener.
 */
package com.torlario.view.usercenter.updatepassword;

import com.torlario.view.base.LeftClickListener;

/**
 * 标题栏返回：关闭ResetPasswordThridActivity
 */
public class ResetPasswordThirdBackListener extends LeftClickListener {
	public ResetPasswordThirdBackListener(ResetPasswordThridActivity activity) {
		super(activity);
	}
}
