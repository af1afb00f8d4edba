package com.torlario.view.usercenter.realemail;

import com.torlario.lib.ui.TitleView;

/**
 * 标题栏：返回，关闭RealEmailFirstActivity
 */
public class RealEmailFirstTitleListener implements TitleView.OnTitleClickListener {
    private RealEmailFirstActivity activity;

    public RealEmailFirstTitleListener(RealEmailFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftButtonClick() {
        activity.finish();
    }
}
