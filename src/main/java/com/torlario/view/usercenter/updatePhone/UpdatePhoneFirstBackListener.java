/*
 * Back button for UpdatePhoneFirstActivity; all click behaviour comes from LeftClickListener,
 * which is given the activity.
 */
package com.torlario.view.usercenter.updatePhone;

import com.torlario.view.base.LeftClickListener;

/**
 * 标题栏返回：关闭UpdatePhoneFirstActivity
 */
public class UpdatePhoneFirstBackListener extends LeftClickListener {
	public UpdatePhoneFirstBackListener(UpdatePhoneFirstActivity activity) {
		super(activity);
	}
}
