package com.torlario.view.usercenter.realemail;

import com.torlario.lib.ui.TitleView;

/**
 * 标题栏：返回，关闭RealEmailThirdActivity
 */
public class RealEmailThirdTitleListener implements TitleView.OnTitleClickListener {
    private RealEmailThirdActivity activity;

    public RealEmailThirdTitleListener(RealEmailThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftButtonClick() {
        activity.finish();
    }
}
