/*
 * Title-bar back button for ResetPasswordSecondActivity; all of its behaviour comes from
 * LeftClickListener.
 */
package com.torlario.view.usercenter.updatepassword;

import com.torlario.view.base.LeftClickListener;

/**
 * 标题栏返回：关闭ResetPasswordSecondActivity
 */
public class ResetPasswordSecondBackListener extends LeftClickListener {
	public ResetPasswordSecondBackListener(ResetPasswordSecondActivity activity) {
		super(activity);
	}
}
