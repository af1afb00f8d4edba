/*
 * Network-error listener for ResetPasswordSecondActivity; all of its behaviour comes from
 * VolleyErrorListener, which is given the activity.
 */
package com.torlario.view.usercenter.updatepassword;

import com.torlario.view.base.VolleyErrorListener;

/**
 * 网络错误提示
 */
public class ResetPasswordSecondErrorListener extends VolleyErrorListener {
	public ResetPasswordSecondErrorListener(ResetPasswordSecondActivity activity) {
		super(activity);
	}
}
