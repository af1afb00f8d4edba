package com.torlario.view.selfaccount.register;

import com.torlario.lib.ui.TitleView;

/**
 * 标题栏返回：关闭认证成功页面
 */
public class RealNameSuccessTitleListener implements TitleView.OnTitleClickListener {
	private RealNameSuccessActivity activity;

	public RealNameSuccessTitleListener(RealNameSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftButtonClick() {
		activity.finish();
	}
}
