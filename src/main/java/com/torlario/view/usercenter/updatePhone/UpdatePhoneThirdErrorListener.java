/*
 * Network-error listener for UpdatePhoneThirdActivity; all of its behaviour comes from
 * VolleyErrorListener.
 */
package com.torlario.view.usercenter.updatePhone;

import com.torlario.view.base.VolleyErrorListener;

/**
 * 网络错误提示
 */
public class UpdatePhoneThirdErrorListener extends VolleyErrorListener {
	public UpdatePhoneThirdErrorListener(UpdatePhoneThirdActivity activity) {
		super(activity);
	}
}
