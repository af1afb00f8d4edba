/*
 * Network-error listener for UpdatePhoneFirstActivity; all of its behaviour comes from
 * VolleyErrorListener.
 */
package com.torlario.view.usercenter.updatePhone;

import com.torlario.view.base.VolleyErrorListener;

/**
 * 网络错误提示
 */
public class UpdatePhoneFirstErrorListener extends VolleyErrorListener {
	public UpdatePhoneFirstErrorListener(UpdatePhoneFirstActivity activity) {
		super(activity);
	}
}
