/*
 * Inherits TitleLeftClickListener unchanged, so tapping the title's left button finishes the given
 * activity.
 */
package com.torlario.view.more;

import android.app.Activity;

import com.torlario.view.base.TitleLeftClickListener;

/**
 * 标题栏左按钮：关闭页面
 */
public class TitleBackListener extends TitleLeftClickListener {
    public TitleBackListener(Activity activity) {
        super(activity);
    }
}
