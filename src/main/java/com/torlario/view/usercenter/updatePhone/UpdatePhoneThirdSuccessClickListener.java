/*
 * The confirm button reuses LeftClickListener, so it behaves exactly like the page's back button.
 */
package com.torlario.view.usercenter.updatePhone;

import com.torlario.view.base.LeftClickListener;

/**
 * 点击“确定”：修改完成，关闭成功页面
 */
public class UpdatePhoneThirdSuccessClickListener extends LeftClickListener {
	public UpdatePhoneThirdSuccessClickListener(UpdatePhoneThirdActivity activity) {
		super(activity);
	}
}
