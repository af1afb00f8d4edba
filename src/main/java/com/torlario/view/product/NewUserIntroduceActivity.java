/*
 * Static information screen: onCreate loads its layout and sets up a title bar whose clicks are
 * handled by a NewUserIntroduceBackListener built with this activity.
 */
package com.torlario.view.product;

import android.os.Bundle;

import com.torlario.lib.ui.TitleView;
import com.torlario.view.R;
import com.torlario.view.base.BaseActivity;

public class NewUserIntroduceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_introduce);

        initTitleBar();
    }

    /**
     * Keeps the TitleView in a local variable, since nothing else in the class refers to it after
     * setup.
     */
    private void initTitleBar() {
        TitleView titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle("新手标详细说明");
        titleView.setLeftImageButton(R.drawable.back);
        titleView.setTitleColor(getResources().getColor(R.color.white));
        titleView.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
        titleView.setTitleClickListener(new NewUserIntroduceBackListener(this));
    }
}
