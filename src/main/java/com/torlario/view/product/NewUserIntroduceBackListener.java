/*
 * Inherits TitleLeftClickListener unchanged, so the introduction screen's title back button
 * finishes that screen.
 */
package com.torlario.view.product;

import com.torlario.view.base.TitleLeftClickListener;

/**
 * 新手标说明页标题栏：返回关闭页面
 */
class NewUserIntroduceBackListener extends TitleLeftClickListener {
    NewUserIntroduceBackListener(NewUserIntroduceActivity activity) {
        super(activity);
    }
}
