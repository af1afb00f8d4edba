/*
 * Reuses LeftClickListener, so the finish button closes the screen just as the title's back button
 * does.
 */
package com.torlario.view.selfaccount.register;

import com.torlario.view.base.LeftClickListener;

/**
 * 点击“完成”：返回
 */
public class RealNameSuccessClickListener extends LeftClickListener {
	public RealNameSuccessClickListener(RealNameSuccessActivity activity) {
		super(activity);
	}
}
