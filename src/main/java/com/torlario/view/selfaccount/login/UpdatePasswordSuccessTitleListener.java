package com.torlario.view.selfaccount.login;

import com.torlario.lib.ui.TitleView;

/**
 * 标题栏：返回，关闭重设成功页面
 */
public class UpdatePasswordSuccessTitleListener implements TitleView.OnTitleClickListener {
	private UpdatePasswordSuccessActivity activity;

	public UpdatePasswordSuccessTitleListener(UpdatePasswordSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftButtonClick() {
		activity.finish();
	}
}
