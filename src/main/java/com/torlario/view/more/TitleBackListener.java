package com.torlario.view.more;

import android.app.Activity;

import com.torlario.lib.ui.TitleView;

/**
 * 标题栏左按钮：关闭页面
 */
public class TitleBackListener implements TitleView.OnTitleClickListener {
    private Activity activity;

    public TitleBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftButtonClick() {
        activity.finish();
    }
}
