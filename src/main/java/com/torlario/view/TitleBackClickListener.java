/*
 * Click listener that finishes the activity it holds, used for title-bar back buttons.
 */
package com.torlario.view;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回：关闭页面
 */
public class TitleBackClickListener implements View.OnClickListener {
    private Activity activity;

    public TitleBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
