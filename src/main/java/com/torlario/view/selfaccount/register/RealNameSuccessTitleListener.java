/*
 * Inherits TitleLeftClickListener unchanged, so the title back button finishes the certification
 * success screen.
 */
package com.torlario.view.selfaccount.register;

import com.torlario.view.base.TitleLeftClickListener;

/**
 * 标题栏返回：关闭认证成功页面
 */
public class RealNameSuccessTitleListener extends TitleLeftClickListener {
	public RealNameSuccessTitleListener(RealNameSuccessActivity activity) {
		super(activity);
	}
}
