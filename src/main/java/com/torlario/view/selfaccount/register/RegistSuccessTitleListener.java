package com.torlario.view.selfaccount.register;

import com.torlario.lib.ui.TitleView;

/**
 * 标题栏“取消”：关闭注册成功页面
 */
public class RegistSuccessTitleListener implements TitleView.OnTitleClickListener {
	private RegistSuccessActivity activity;

	public RegistSuccessTitleListener(RegistSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftButtonClick() {
		activity.finish();
	}
}
