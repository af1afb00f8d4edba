/*
 * Back button for UpdatePhoneSecondActivity; all click behaviour comes from LeftClickListener.
 */
package com.torlario.view.usercenter.updatePhone;

import com.torlario.view.base.LeftClickListener;

/**
 * 标题栏返回：关闭UpdatePhoneSecondActivity
 */
public class UpdatePhoneSecondBackListener extends LeftClickListener {
	public UpdatePhoneSecondBackListener(UpdatePhoneSecondActivity activity) {
		super(activity);
	}
}
