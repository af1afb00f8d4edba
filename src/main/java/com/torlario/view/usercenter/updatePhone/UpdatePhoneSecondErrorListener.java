/*
 * Network-error listener for UpdatePhoneSecondActivity; all of its behaviour comes from
 * VolleyErrorListener.
 */
package com.torlario.view.usercenter.updatePhone;

import com.torlario.view.base.VolleyErrorListener;

/**
 * 网络错误提示
 */
public class UpdatePhoneSecondErrorListener extends VolleyErrorListener {
	public UpdatePhoneSecondErrorListener(UpdatePhoneSecondActivity activity) {
		super(activity);
	}
}
