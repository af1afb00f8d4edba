/*
 * Back button for UpdatePhoneThirdActivity; all click behaviour comes from LeftClickListener.
 */
package com.torlario.view.usercenter.updatePhone;

import com.torlario.view.base.LeftClickListener;

/**
 * 标题栏返回：关闭UpdatePhoneThirdActivity
 */
public class UpdatePhoneThirdBackListener extends LeftClickListener {
	public UpdatePhoneThirdBackListener(UpdatePhoneThirdActivity activity) {
		super(activity);
	}
}
