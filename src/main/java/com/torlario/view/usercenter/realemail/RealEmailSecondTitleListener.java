package com.torlario.view.usercenter.realemail;

import com.torlario.lib.ui.TitleView;

/**
 * 标题栏：返回，关闭RealEmailSecondActivity
 */
public class RealEmailSecondTitleListener implements TitleView.OnTitleClickListener {
    private RealEmailSecondActivity activity;

    public RealEmailSecondTitleListener(RealEmailSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftButtonClick() {
        activity.finish();
    }
}
