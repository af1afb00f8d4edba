/*
 * Inherits TitleLeftClickListener unchanged, so the title back button finishes the success screen
 * without logging out.
 */
package com.torlario.view.selfaccount.login;

import com.torlario.view.base.TitleLeftClickListener;

/**
 * 标题栏：返回，关闭重设成功页面
 */
public class UpdatePasswordSuccessTitleListener extends TitleLeftClickListener {
	public UpdatePasswordSuccessTitleListener(UpdatePasswordSuccessActivity activity) {
		super(activity);
	}
}
