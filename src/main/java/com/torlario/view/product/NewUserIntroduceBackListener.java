package com.torlario.view.product;

import com.torlario.lib.ui.TitleView;

/**
 * 新手标说明页标题栏：返回关闭页面
 */
class NewUserIntroduceBackListener implements TitleView.OnTitleClickListener {
	private NewUserIntroduceActivity activity;

	NewUserIntroduceBackListener(NewUserIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftButtonClick() {
		activity.finish();
	}
}
